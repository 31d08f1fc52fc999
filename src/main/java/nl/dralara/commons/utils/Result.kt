package nl.dralara.commons.utils

import android.os.Parcel
import android.os.Parcelable
import message.ResultMessage

/**
 * Represents a result of an operation.
 *
 * @param T type of result value
 */
sealed class Result<T> {

    /**
     * Result loading state.
     */
    object Loading : Result<Nothing>()

    /**
     * Result empty state.
     */
    data class Empty(val emptyResultMessage: ResultMessage?) : Result<Nothing>()

    /**
     * Successful result with a value.
     */
    data class Success<T>(override val value: T) : Result<T>()

    /**
     * Result error state.
     */
    data class Error(val error: Throwable) : Result<Nothing>(), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The Throwable goes through Java serialization, so its fields and cause chain must be
         * serializable too.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(error)
        }

        companion object CREATOR : Parcelable.Creator<Error> {
            override fun createFromParcel(parcel: Parcel): Error {
                // Reads back the single value written in writeToParcel.
                return Error(parcel.readSerializable() as Throwable)
            }

            override fun newArray(size: Int): Array<Error?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Null for Loading, Empty and Error. Only Success carries a value.
     */
    open val value: T?
        get() = when (this) {
            is Empty, Loading, is Error -> null
            is Success -> value
        }
}
