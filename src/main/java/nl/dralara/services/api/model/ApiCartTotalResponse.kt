/*
 * Carries a total item count reported by the API, parcelled as a single int.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass
import android.os.Parcel
import android.os.Parcelable

@JsonClass(generateAdapter = true)
data class ApiCartTotalResponse(
    val totalNumberOfItems: Int
) : Parcelable {
    /**
     * This reads the one int that writeToParcel writes. The field is a non-null Int, so unlike
     * ApiCartPerson.age it carries no presence flag.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(totalNumberOfItems)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ApiCartTotalResponse> {
        override fun createFromParcel(parcel: Parcel): ApiCartTotalResponse {
            return ApiCartTotalResponse(parcel)
        }

        override fun newArray(size: Int): Array<ApiCartTotalResponse?> {
            return arrayOfNulls(size)
        }
    }
}
