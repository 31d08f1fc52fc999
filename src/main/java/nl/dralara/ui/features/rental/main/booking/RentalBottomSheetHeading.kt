/*
 * Carries the title, facility type and optional distance text for the top of a rental bottom
 * sheet, and writes them field by field into a Parcel.
 */
package nl.dralara.ui.features.rental.main.booking

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import nl.dralara.domain.A11yText

data class RentalBottomSheetHeading(
    val title: String,
    val facilityType: String,
    val distance: A11yText?,
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RentalBottomSheetHeading> = object : Parcelable.Creator<RentalBottomSheetHeading> {
            override fun createFromParcel(parcel: Parcel) =
                RentalBottomSheetHeading(
                    title = parcel.readString()!!,
                    facilityType = parcel.readString()!!,
                    distance = if (parcel.readInt() == 0) null else parcelableCreator<A11yText>().createFromParcel(parcel)
                )

            override fun newArray(size: Int): Array<RentalBottomSheetHeading?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(facilityType)
        // A nullable distance is written as a flag first: 1 followed by the A11yText's fields, or
        // only 0 when it is null. createFromParcel reads that flag and reads A11yText fields only
        // when the flag is non-zero.
        distance?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }
}
