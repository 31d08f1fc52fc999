/*
 * Wraps a packed ARGB color int so Moshi's generated adapter can build it and Android can pass it
 * through a Parcel. Equality and hash both rest on the int alone, so two instances with the same
 * color act as the same map key.
 */
package nl.dralara.services.moshi

import com.squareup.moshi.JsonClass
import android.os.Parcel
import android.os.Parcelable

@JsonClass(generateAdapter = true)
class ApiColor(
    val colorInt: Int
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        return other is ApiColor && colorInt == other.colorInt
    }

    override fun hashCode(): Int {
        return colorInt
    }

    override fun describeContents() = 0

    /**
     * Writes only the int, so createFromParcel must read back exactly one int.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(colorInt)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ApiColor> = ApiColorCreator()
    }

    class ApiColorCreator : Parcelable.Creator<ApiColor> {
        override fun createFromParcel(parcel: Parcel) = ApiColor(parcel.readInt())
        override fun newArray(size: Int) = arrayOfNulls<ApiColor>(size)
    }
}
