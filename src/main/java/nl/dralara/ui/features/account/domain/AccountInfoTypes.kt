/*
 * Wraps a list of AccountInfoType values so it can travel in a Parcel, writing the count and then
 * each constant's name, and reading them back in the same order.
 */
package nl.dralara.ui.features.account.domain

import android.os.Parcel
import android.os.Parcelable

data class AccountInfoTypes(
    val infoTypes: List<AccountInfoType>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(infoTypes.size)
        infoTypes.forEach { type -> dest.writeString(type.name) }
    }

    companion object CREATOR : Parcelable.Creator<AccountInfoTypes> {
        override fun createFromParcel(parcel: Parcel): AccountInfoTypes {
            val size = parcel.readInt()
            return AccountInfoTypes(
                infoTypes =
                    buildList(size) {
                        // valueOf throws on a name that no constant matches, and the !! throws on
                        // a null string.
                        repeat(size) { add(AccountInfoType.valueOf(parcel.readString()!!)) }
                    },
            )
        }

        override fun newArray(size: Int): Array<AccountInfoTypes?> = arrayOfNulls(size)
    }
}
