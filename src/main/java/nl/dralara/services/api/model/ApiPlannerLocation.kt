/*
 * Carries a planner location as an optional id, a required label and optional coordinates, and
 * parcels the three in that order. toPlannerLocation turns it into a domain PlannerLocation.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonClass
import nl.dralara.domain.PlannerLocation

@JsonClass(generateAdapter = true)
data class ApiPlannerLocation(
    val id: String?,
    val label: String,
    val latLong: LatLng?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(label)
        dest.writeParcelable(latLong, flags)
    }

    /**
     * A null or empty id with coordinates gives Current; any non-empty id gives Location, with or
     * without coordinates; with neither, the result is null.
     */
    fun toPlannerLocation(): PlannerLocation? = when {
        id.isNullOrEmpty() && latLong != null -> PlannerLocation.Current(
            label = label,
            latLong = latLong
        )
        !id.isNullOrEmpty() -> PlannerLocation.Location(
            id = id,
            label = label,
            latLong = latLong
        )
        else -> null
    }

    companion object CREATOR : Parcelable.Creator<ApiPlannerLocation> {
        /**
         * The label is asserted non-null because writeToParcel writes it from a non-null property.
         */
        override fun createFromParcel(parcel: Parcel) = ApiPlannerLocation(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readParcelable(ApiPlannerLocation::class.java.classLoader)
        )

        override fun newArray(size: Int) = arrayOfNulls<ApiPlannerLocation>(size)
    }
}
