/*
 * Holds a ticket type, its validity text and an optional conditions link as a Parcelable. The
 * nested TicketValidityText is written inline between the two strings, so it must be read back at
 * that same position.
 */
package nl.dralara.ui.features.ticketing.domain

import android.os.Parcel
import android.os.Parcelable

data class TicketValidityDetails(
    val ticketType: String,
    val validityText: TicketValidityText,
    val conditionsUrl: String?,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ticketType)
        // No presence flag is written because validityText is non-null, and its own creator reads
        // the same fields back.
        validityText.writeToParcel(dest, flags)
        dest.writeString(conditionsUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TicketValidityDetails> {
        override fun createFromParcel(parcel: Parcel): TicketValidityDetails =
            TicketValidityDetails(
                ticketType = parcel.readString()!!,
                validityText = TicketValidityText.createFromParcel(parcel),
                conditionsUrl = parcel.readString()
            )

        override fun newArray(size: Int): Array<out TicketValidityDetails?> = arrayOfNulls(size)
    }
}
