/*
 * Holds optional background and foreground colors and writes them into a Parcel, marking each with
 * a presence flag so that a null color takes up only its flag.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass
import android.os.Parcel
import android.os.Parcelable
import nl.dralara.services.moshi.ApiColor

@JsonClass(generateAdapter = true)
data class ApiServiceColor(
    val backgroundColor: ApiColor?,
    val foregroundColor: ApiColor?
) : Parcelable {

    // Each color is preceded by a 0/1 flag telling whether it is present
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Background is written before foreground, and createFromParcel reads them in that same
        // order.
        if (backgroundColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            backgroundColor.writeToParcel(parcel, flags)
        }
        if (foregroundColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            foregroundColor.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ApiServiceColor> {
        override fun createFromParcel(parcel: Parcel): ApiServiceColor {
            // Any non-zero flag counts as present. ApiColor's creator must then consume exactly
            // what its writeToParcel wrote, or the foreground flag is read from the wrong
            // position. Example: a null background and a set foreground write 0, 1, then the
            // foreground color; reading that back gives null and the color.
            val hasBackgroundColor = parcel.readInt() != 0
            val backgroundColor = if (hasBackgroundColor) {
                ApiColor.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            val hasForegroundColor = parcel.readInt() != 0
            val foregroundColor = if (hasForegroundColor) {
                ApiColor.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            return ApiServiceColor(backgroundColor, foregroundColor)
        }

        override fun newArray(size: Int): Array<ApiServiceColor?> {
            return arrayOfNulls(size)
        }
    }
}
