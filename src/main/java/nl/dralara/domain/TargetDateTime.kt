/*
 * Pairs a departure-or-arrival choice with a date-time, where null means now, and parcels both by
 * hand: the enum name first, then the serialized date-time.
 */
package nl.dralara.domain

import android.os.Parcel
import android.os.Parcelable
import java.time.OffsetDateTime

data class TargetDateTime(
    val type: TargetDateTimeType = TargetDateTimeType.Departure,
    val dateTime: OffsetDateTime? = null,
) : Parcelable {
    /**
     * Throws if the stored name is missing (via !!) or names no TargetDateTimeType constant (via
     * valueOf).
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!.let { TargetDateTimeType.valueOf(it) },
        parcel.readSerializable() as OffsetDateTime?,
    )

    val isDateTimeNow: Boolean
        get() = this.dateTime == null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeSerializable(dateTime)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TargetDateTime> {
        override fun createFromParcel(parcel: Parcel): TargetDateTime =
            TargetDateTime(parcel)

        override fun newArray(size: Int): Array<TargetDateTime?> = arrayOfNulls(size)
    }
}
