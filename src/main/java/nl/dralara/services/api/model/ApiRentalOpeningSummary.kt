/*
 * Carries a label, a value and a closed flag, and supports Android parceling. The two strings are
 * written first, then the flag as 1 or 0. CREATOR reads in the same order and treats any nonzero
 * int as true.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ApiRentalOpeningSummary(val label: String?, val value: String?, val isClosed: Boolean) : Parcelable {

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(label)
        out.writeString(value)
        out.writeInt(if (isClosed) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiRentalOpeningSummary> = object : Parcelable.Creator<ApiRentalOpeningSummary> {
            override fun createFromParcel(pc: Parcel): ApiRentalOpeningSummary {
                return ApiRentalOpeningSummary(
                    pc.readString(), pc.readString(), pc.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ApiRentalOpeningSummary?> {
                return arrayOfNulls(size)
            }
        }
    }
}
