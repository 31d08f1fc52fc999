/*
 * Holds the title, facility type and optional accessible distance text for a rental bottom sheet,
 * and parcels them in a fixed order: title, type, distance.
 */
package nl.dralara.rental.model

import android.os.Parcel
import android.os.Parcelable

import nl.dralara.commons.ui.models.A11yText

data class RentalBottomSheetHeading(
    val title: String,
    val facilityType: String,
    val distance: A11yText?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<RentalBottomSheetHeading> {
        override fun createFromParcel(parcel: Parcel): RentalBottomSheetHeading {
            // Both strings are asserted non-null on read, while distance may come back null to
            // match the nullable field.
            return RentalBottomSheetHeading(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable(RentalBottomSheetHeading::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<RentalBottomSheetHeading?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(facilityType)
        out.writeParcelable(distance, flags)
    }

}
