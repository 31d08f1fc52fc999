/*
 * Holds a planned time and an optional delay, parcelled by hand, so writeToParcel and the Parcel
 * constructor must handle the same fields in the same order.
 */
package nl.dralara.domain

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import kotlinx.parcelize.parcelableCreator

data class StopTime(
    val planned: CharSequence,
    val delay: A11yText? = null,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
        parcel.let {
            // Reads the presence flag written by writeToParcel before deciding whether to decode
            // an A11yText.
            if (it.readInt() == 0) null else parcelableCreator<A11yText>().createFromParcel(it)
        },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        TextUtils.writeToParcel(planned, parcel, flags)
        // A leading int flag says whether a delay follows: 0 means null, 1 means an A11yText comes
        // next.
        if (delay == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            delay.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StopTime> {
        override fun createFromParcel(parcel: Parcel): StopTime =
            StopTime(parcel)

        override fun newArray(size: Int): Array<StopTime?> = arrayOfNulls(size)
    }
}
