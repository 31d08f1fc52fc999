/*
 * Models an advertisement slot in the home route list that can be decoded from JSON and passed
 * through a Parcel as type name, id, then the nested parameters.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiHomeRouteAdvertisement(
    override val type: AbstractHomeRouteType = AbstractHomeRouteType.Advertisement,
    val id: String,
    val parameters: ApiAdvertisementParameters,
) : ApiAbstractHomeRoute(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeString(id)
        parameters.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<ApiHomeRouteAdvertisement> {
        override fun createFromParcel(parcel: Parcel): ApiHomeRouteAdvertisement {
            // Reads back in the write order, with the nested parameters rebuilt by their own
            // CREATOR from the same parcel position; a missing string throws at the non-null
            // assertion.
            return ApiHomeRouteAdvertisement(
                AbstractHomeRouteType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                ApiAdvertisementParameters.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<ApiHomeRouteAdvertisement?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiHomeRouteAdvertisement> = Creator()
    }
}
