/*
 * Holds a list of validity lines and one description string as a Parcelable. The list is written
 * before the string, and the reader depends on that order.
 */
package nl.dralara.ui.features.ticketing.domain

import android.os.Parcel
import android.os.Parcelable

data class TicketValidityText(
    val validityList: List<String>,
    val validityContentDescription: String,
): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(validityList)
        dest.writeString(validityContentDescription)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TicketValidityText> {
        override fun createFromParcel(parcel: Parcel): TicketValidityText =
            TicketValidityText(
                parcel.createStringArrayList()!!,
                parcel.readString()!!
            )

        override fun newArray(size: Int): Array<out TicketValidityText?> = arrayOfNulls(size)
    }
}
