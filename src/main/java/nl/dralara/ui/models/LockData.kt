/*
 * Holds one lock's type, name, address and two key strings, and flattens them into a Parcel as
 * five strings. createFromParcel must read the fields in exactly the order writeToParcel writes
 * them. The lock type travels as its enum name and is restored with valueOf, and every string must
 * be non-null on read.
 */
package nl.dralara.ui.models

import android.os.Parcel
import android.os.Parcelable
import nl.dralara.services.api.model.ApiReservationLockType

data class LockData(
    val lockType: ApiReservationLockType,
    val name: String,
    val bdAddress: String,
    val eKey: String,
    val passKey: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(lockType.name)
        writeString(name)
        writeString(bdAddress)
        writeString(eKey)
        writeString(passKey)
    }

    companion object CREATOR : Parcelable.Creator<LockData> {
        override fun createFromParcel(parcel: Parcel): LockData = parcel.run {
            LockData(
                lockType = ApiReservationLockType.valueOf(readString()!!),
                name = readString()!!,
                bdAddress = readString()!!,
                eKey = readString()!!,
                passKey = readString()!!,
            )
        }

        override fun newArray(size: Int): Array<LockData?> = arrayOfNulls(size)
    }
}
