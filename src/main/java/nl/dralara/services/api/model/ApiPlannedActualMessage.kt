/*
 * Holds an optional label, message type and remark, all defaulting to null, and can be parcelled.
 * writeToParcel writes the two strings directly. It writes the enum as a presence flag followed by
 * the constant's name. Creator reads the fields back in that exact order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

import android.os.Parcel
import android.os.Parcelable

@JsonClass(generateAdapter = true)
data class ApiPlannedActualMessage(
    val label: String? = null,
    val type: ApiMessageType? = null,
    val remark: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(label)

        // For example, type = null writes only the int 0, so the reader sees 0, skips the name and
        // reads remark next; a non-null type writes 1 and then its name.
        type?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)

        // remark has to stay last, because the reader takes it only after the type flag and any
        // name.
        dest.writeString(remark)
    }

    class Creator : Parcelable.Creator<ApiPlannedActualMessage> {
        override fun createFromParcel(parcel: Parcel): ApiPlannedActualMessage {
            // valueOf throws IllegalArgumentException if the parcelled name matches no current
            // ApiMessageType constant.
            return ApiPlannedActualMessage(parcel.readString(), if (parcel.readInt() == 0) null else ApiMessageType.valueOf(parcel.readString()!!), parcel.readString())
        }

        override fun newArray(size: Int): Array<ApiPlannedActualMessage?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiPlannedActualMessage> = Creator()
    }
}
