/*
 * Represents a load outcome as success, error, loading or empty, with shared error and value
 * accessors.
 */
package nl.dralara.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class Result<out T> {
    /**
     * Null for every case except Error; value below likewise is null except for Success.
     */
    open val error: Throwable?
        get() = (this as? Error)?.error
    open val value: T?
        get() = (this as? Success)?.value

    @Parcelize
    data class Error(override val error: Throwable) : Result<Nothing>(), Parcelable
    data class Success<out T>(override val value: T) : Result<T>()

    data object Loading : Result<Nothing>()

    data class Empty(val emptyResultMessage: EmptyResultMessage?) : Result<Nothing>()
}

/**
 * Null for Success, otherwise the receiver itself, now typed Result<Nothing>.
 */
fun Result<Any?>.mapNotSuccessOrNull(): Result<Nothing>? =
    when (this) {
        is Result.Success -> null
        is Result.Loading -> this
        is Result.Empty -> this
        is Result.Error -> this
    }
