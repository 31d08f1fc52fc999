package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * The description of a vehicle leg: the kind of transport, its line, and where it heads. The code
 * and destination may be absent.
 */
@JsonClass(generateAdapter = true)
data class ApiVehicleLeg(
    val transportModeName: String,
    val serviceLine: String,
    val serviceCode: String? = null,
    val serviceDestination: String? = null,
) : Parcelable {

    // The write order must match createFromParcel.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(transportModeName)
        parcel.writeString(serviceLine)
        parcel.writeString(serviceCode)
        parcel.writeString(serviceDestination)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ApiVehicleLeg> {
        override fun createFromParcel(parcel: Parcel): ApiVehicleLeg = ApiVehicleLeg(
            transportModeName = parcel.readString()!!,
            serviceLine = parcel.readString()!!,
            serviceCode = parcel.readString(),
            serviceDestination = parcel.readString(),
        )

        override fun newArray(size: Int): Array<ApiVehicleLeg?> = arrayOfNulls(size)
    }
}
