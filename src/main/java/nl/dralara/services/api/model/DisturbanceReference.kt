/*
 * Pairs an id with a message. A generated Moshi adapter reads it from JSON, and as a Parcelable it
 * moves between Android components by writing and reading both strings.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DisturbanceReference(
    val id: String,
    val message: String
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisturbanceReference> =
            object : Parcelable.Creator<DisturbanceReference> {
                // The reads follow writeToParcel's order, id then message. A null in either place
                // makes the !! throw.
                override fun createFromParcel(parcel: Parcel): DisturbanceReference =
                    DisturbanceReference(parcel.readString()!!, parcel.readString()!!)

                override fun newArray(size: Int): Array<DisturbanceReference?> = arrayOfNulls(size)
            }
    }
}
