/*
 * Holds optional front and back content of a ticket image and writes it to Android Parcels, front
 * then back. Each side becomes an int flag, 0 for null and 1 for present, followed by that
 * content's own fields only when present.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiTicketImage(
    val front: ApiTicketImageContent?,
    val back: ApiTicketImageContent?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ApiTicketImage> {
            // Flag and content must be read in exactly the order writeToParcel wrote them, or back
            // would be read from front's bytes.
            override fun createFromParcel(parcel: Parcel) = ApiTicketImage(
                if(parcel.readInt() == 0) null else ApiTicketImageContent.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else ApiTicketImageContent.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<ApiTicketImage?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        front.let {
            dest.writeInt(if(it == null) 0 else 1)
            it?.writeToParcel(dest, flags)
        }
        back.let {
            dest.writeInt(if(it == null) 0 else 1)
            it?.writeToParcel(dest, flags)
        }
    }
}
