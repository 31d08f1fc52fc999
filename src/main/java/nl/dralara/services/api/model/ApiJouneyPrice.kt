/*
 * Holds an optional base price and price information id, which Moshi serializes to JSON and
 * Android passes as a Parcel. The Parcel layout puts a 0/1 flag before basePrice so that null
 * survives the round trip, and then the string. createFromParcel must read the values in exactly
 * the order writeToParcel writes them.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiJouneyPrice(
    val basePrice: Int?,
    val priceInformationId: String?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiJouneyPrice> = Creator()
    }

    class Creator : Parcelable.Creator<ApiJouneyPrice> {
        override fun createFromParcel(parcel: Parcel) =
            ApiJouneyPrice(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                parcel.readString(),
            )

        override fun newArray(size: Int): Array<ApiJouneyPrice?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // For example, 250 is written as 1, 250, while null is written only as 0.
            if (basePrice == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(basePrice)
            }
            writeString(priceInformationId)
        }
    }
}
