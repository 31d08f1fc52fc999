/*
 * Location record that can travel both as JSON, through its generated adapter, and inside an
 * Android Parcel, implementing Parcelable by hand. writeToParcel and the nested Creator must stay
 * in lockstep, with each field written and read back in the same order and encoding. The static
 * CREATOR field is what Android looks up to rebuild instances.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import app.journey.LocationType
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiNormalLocation(
    override val type: ApiLocationType = ApiLocationType.Normal,
    val id: String,
    val category: String? = null,
    val place: String? = null,
    val icon: String,
    val isSaved: Boolean = false,
    override val label: String,
    override val displayLabel: String,
    override val latLong: LatLng? = null,
    val locationType: LocationType? = null
) : ApiLocation(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order must mirror createFromParcel exactly. The enum is stored by name, so renaming a
     * constant makes parcels written earlier fail in valueOf.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeString(id)
        dest.writeString(category)
        dest.writeString(place)
        dest.writeString(icon)
        dest.writeInt(if (isSaved) 1 else 0)
        dest.writeString(label)
        dest.writeString(displayLabel)
        dest.writeParcelable(latLong, flags)
        // A leading 0 or 1 marks whether a name follows, and createFromParcel reads that flag
        // before deciding whether to read the string.
        if (locationType === null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(locationType.name)
        }
    }

    class Creator : Parcelable.Creator<ApiNormalLocation> {
        /**
         * The !! reads rely on those fields having been written non-null by writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): ApiNormalLocation = ApiNormalLocation(
            ApiLocationType.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readParcelable(ApiNormalLocation::class.java.classLoader),
            if (parcel.readInt() == 0) null else LocationType.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<ApiNormalLocation?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiNormalLocation> = Creator()
    }
}
