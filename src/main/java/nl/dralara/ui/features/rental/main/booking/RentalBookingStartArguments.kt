/*
 * Bundles the heading, order info and facility needed to start a rental booking into one
 * Parcelable. Each part writes its own fields into the same parcel one after another, with no
 * length or marker between them. createFromParcel therefore has to read heading, order info and
 * facility in exactly the order writeToParcel wrote them, or every later field is misread.
 */
package nl.dralara.ui.features.rental.main.booking

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import nl.dralara.ui.features.rental.domain.RentalOrderFacility
import nl.dralara.ui.features.rental.domain.RentalOrderInfo

data class RentalBookingStartArguments(
    val heading: RentalBottomSheetHeading,
    val rentalOrderInfo: RentalOrderInfo,
    val rentalOrderFacility: RentalOrderFacility,
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RentalBookingStartArguments> = object : Parcelable.Creator<RentalBookingStartArguments> {
            override fun createFromParcel(parcel: Parcel): RentalBookingStartArguments {
                return RentalBookingStartArguments(
                    heading = RentalBottomSheetHeading.CREATOR.createFromParcel(parcel),
                    rentalOrderInfo = parcelableCreator<RentalOrderInfo>().createFromParcel(parcel),
                    rentalOrderFacility = parcelableCreator<RentalOrderFacility>().createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<RentalBookingStartArguments?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        heading.writeToParcel(dest, flags)
        rentalOrderInfo.writeToParcel(dest, flags)
        rentalOrderFacility.writeToParcel(dest, flags)
    }

}
