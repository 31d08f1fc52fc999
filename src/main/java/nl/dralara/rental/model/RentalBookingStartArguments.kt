/*
 * Holds the heading, order info and facility needed to start a rental booking, and writes them
 * into an Android Parcel so they can pass between components. writeToParcel and createFromParcel
 * must keep the same field order: heading, then order info, then facility.
 */
package nl.dralara.rental.model

import android.os.Parcel
import android.os.Parcelable

import nl.dralara.ui.models.RentalOrderFacility
import nl.dralara.ui.models.RentalOrderInfo

data class RentalBookingStartArguments (
    val heading: RentalBottomSheetHeading,
    val rentalOrderInfo: RentalOrderInfo,
    val rentalOrderFacility: RentalOrderFacility
): Parcelable {
    companion object CREATOR : Parcelable.Creator<RentalBookingStartArguments> {
        override fun createFromParcel(parcel: Parcel): RentalBookingStartArguments {
            // The heading is read by its own creator without a class marker, and both order
            // objects are asserted non-null, so a null written for either one fails on read.
            return RentalBookingStartArguments(
                RentalBottomSheetHeading.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(RentalBookingStartArguments::class.java.classLoader)!!,
                parcel.readParcelable(RentalBookingStartArguments::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<RentalBookingStartArguments?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        heading.writeToParcel(out, flags)
        out.writeParcelable(rentalOrderInfo, flags)
        out.writeParcelable(rentalOrderFacility, flags)
    }
}
