/*
 * Wraps a list of AccountInfoType values so it can be passed as a Parcelable. Writing stores the
 * count followed by each constant's name. Reading consumes the same sequence and resolves each
 * name with valueOf, which throws on an unknown name.
 */
package nl.dralara.ui.models

import android.os.Parcel
import android.os.Parcelable

data class AccountInfoTypes(
    val infoTypes: List<AccountInfoType>
) : Parcelable {

    override fun describeContents(): Int =
        0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(infoTypes.size)
        infoTypes.forEach {
            out.writeString(it.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<AccountInfoTypes> {
        override fun createFromParcel(parcel: Parcel) =
            AccountInfoTypes(
                (0 until parcel.readInt())
                    .map { AccountInfoType.valueOf(parcel.readString()!!) }
            )

        override fun newArray(size: Int): Array<AccountInfoTypes?> =
            arrayOfNulls(size)
    }
}
