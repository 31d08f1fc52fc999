/*
 * Parcelable rental facility for a booking, carrying modality, party, operator name and two colour
 * ints. Enums travel as their names and are restored with valueOf, so renaming a constant makes
 * parcels written earlier fail to read, while the colours are written as raw ints.
 */
package nl.dralara.ui.models

import android.os.Parcel
import android.os.Parcelable
import nl.dralara.services.api.model.ApiReservationParty

open class RentalBookingFacility(
    override val modality: RentalModality,
    override val party: ApiReservationParty,
    val operatorName: String,
    override val operatorColor: Int,
    override val iconColor: Int,
) : AbstractRentalFacility {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(modality.name)
        out.writeString(party.name)
        out.writeString(operatorName)
        out.writeInt(operatorColor)
        out.writeInt(iconColor)
    }

    companion object CREATOR : Parcelable.Creator<RentalBookingFacility> {
        /**
         * Always builds a plain RentalBookingFacility, reading the fields in the same order
         * writeToParcel wrote them.
         */
        override fun createFromParcel(parcel: Parcel) = RentalBookingFacility(
            RentalModality.valueOf(parcel.readString()!!),
            ApiReservationParty.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
        )

        override fun newArray(size: Int): Array<RentalBookingFacility?> {
            return arrayOfNulls(size)
        }
    }

}
