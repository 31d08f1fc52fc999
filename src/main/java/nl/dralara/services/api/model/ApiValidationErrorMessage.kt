/*
 * Holds one validation error message from the API. A generated Moshi adapter reads it from JSON,
 * and as a Parcelable it moves between Android components by writing and reading its single
 * string.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiValidationErrorMessage(
    val errorMessage: String
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(errorMessage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiValidationErrorMessage> =
            object : Parcelable.Creator<ApiValidationErrorMessage> {
                // Reads the one string written by writeToParcel. If the parcel holds null there,
                // the !! throws.
                override fun createFromParcel(parcel: Parcel): ApiValidationErrorMessage =
                    ApiValidationErrorMessage(parcel.readString()!!)

                override fun newArray(size: Int): Array<ApiValidationErrorMessage?> =
                    arrayOfNulls(size)
            }
    }
}
