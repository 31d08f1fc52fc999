/*
 * Holds an error category and its list of messages. Moshi can decode it from JSON, and it can be
 * passed between Android components as a Parcelable. Equality and hashing use both fields, and the
 * parcel stores the enum by its name.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

import android.os.Parcel
import android.os.Parcelable

@JsonClass(generateAdapter = true)
class ApiCartError(
    val errorType: ApiErrorType,
    val errorMessages: List<String>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiCartError) return false
        if (errorType != other.errorType) return false
        if (errorMessages != other.errorMessages) return false
        return true
    }

    override fun hashCode(): Int = errorType.hashCode() * 31 + errorMessages.hashCode()

    override fun toString(): String =
        "ApiCartError(errorType=$errorType, errorMessages=$errorMessages)"

    /**
     * The write order must match the reads in createFromParcel: first the enum name, then the
     * string list.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(errorType.name)
        parcel.writeStringList(errorMessages)
    }

    class Creator : Parcelable.Creator<ApiCartError> {
        /**
         * valueOf throws for a name not in ApiErrorType, and the !! assertions throw if the parcel
         * holds null at either position.
         */
        override fun createFromParcel(parcel: Parcel): ApiCartError =
            ApiCartError(
                errorType = ApiErrorType.valueOf(parcel.readString()!!),
                errorMessages = parcel.createStringArrayList()!!,
            )

        override fun newArray(size: Int): Array<ApiCartError?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiCartError> = Creator()
    }
}
