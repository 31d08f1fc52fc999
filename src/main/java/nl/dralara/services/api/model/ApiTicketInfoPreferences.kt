/*
 * Holds the passenger count and an optional class type for ticket info, and parcels them as an int
 * followed by a nullable string.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiTicketInfoPreferences(
    val numberOfPassengers: Int,
    val classType: String? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ApiTicketInfoPreferences> {
            // Reads in writeToParcel's order; readString may return null here, which matches the
            // nullable classType.
            override fun createFromParcel(parcel: Parcel) = ApiTicketInfoPreferences(
                parcel.readInt(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<ApiTicketInfoPreferences?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(numberOfPassengers)
        dest.writeString(classType)
    }
}
