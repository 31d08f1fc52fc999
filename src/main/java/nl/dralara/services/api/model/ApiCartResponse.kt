/*
 * Wraps the optional cart returned by the API and makes it parcelable. writeToParcel writes an int
 * flag, 0 for no cart and 1 for a cart, followed by the cart's own fields. The Parcel constructor
 * reads the flag first and only then asks parcelableCreator for ApiCart to read the rest, so both
 * sides must keep this layout.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class ApiCartResponse(
    val cart: ApiCart?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcelableCreator<ApiCart>().createFromParcel(parcel)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if(cart == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            cart.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ApiCartResponse> {
        override fun createFromParcel(parcel: Parcel): ApiCartResponse {
            return ApiCartResponse(parcel)
        }

        override fun newArray(size: Int): Array<ApiCartResponse?> {
            return arrayOfNulls(size)
        }
    }
}
