/*
 * Pairs a label with a value, both nullable strings, and supports Android parceling. writeToParcel
 * writes label then value and CREATOR reads them in that order, so both sides must change
 * together.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ApiRentalOpeningHour(val label: String?, val value: String?) : Parcelable {

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(label)
        out.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiRentalOpeningHour> = object : Parcelable.Creator<ApiRentalOpeningHour> {
            override fun createFromParcel(pc: Parcel): ApiRentalOpeningHour {
                return ApiRentalOpeningHour(
                    pc.readString(), pc.readString()
                )
            }

            override fun newArray(size: Int): Array<ApiRentalOpeningHour?> {
                return arrayOfNulls(size)
            }
        }
    }
}
