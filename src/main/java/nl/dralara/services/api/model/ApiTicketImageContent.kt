/*
 * Holds a ticket image's url and type strings and parcels them as two strings, url first.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiTicketImageContent(
    val url: String,
    val type: String,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ApiTicketImageContent> {
            // Both reads use !! and throw if the parcel holds null at that spot; the read order
            // must match writeToParcel.
            override fun createFromParcel(parcel: Parcel) = ApiTicketImageContent(
                parcel.readString()!!,
                parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<ApiTicketImageContent?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(type)
    }
}
