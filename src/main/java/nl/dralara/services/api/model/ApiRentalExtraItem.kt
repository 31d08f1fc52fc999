/*
 * Holds an optional title and description and can travel through an Android Parcel. writeToParcel
 * writes the two strings and CREATOR reads them back in the same order, so reordering either side
 * swaps the fields.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ApiRentalExtraItem(val title: String?, val description: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiRentalExtraItem> = object : Parcelable.Creator<ApiRentalExtraItem> {
            override fun createFromParcel(pc: Parcel): ApiRentalExtraItem {
                return ApiRentalExtraItem(
                    pc.readString(), pc.readString()
                )
            }

            override fun newArray(size: Int): Array<ApiRentalExtraItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
