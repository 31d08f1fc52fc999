package app.android.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import logging.LogLevel
import logging.Logger
import nl.dralara.domain.Result

/**
 * Pairs the value of this result with the newest value of [other]: Loading, Empty and Error of
 * this one pass through; [other]'s value is null until it has succeeded.
 */
fun <A, B> LiveData<Result<A>>.zipSecondResult(other: LiveData<Result<B>>): LiveData<Result<Pair<A, B?>>> {
    val result = MediatorLiveData<Result<Pair<A, B?>>>()
    val update = {
        when (val first = value) {
            null -> Unit
            is Result.Success -> result.value = Result.Success(first.value to other.value?.value)
            is Result.Loading -> result.value = first
            is Result.Empty -> result.value = first
            is Result.Error -> result.value = first
        }
    }
    result.addSource(this) { update() }
    result.addSource(other) { update() }
    return result
}

/** True once a result has arrived and no new one is being loaded. */
fun <T> LiveData<Result<T>>.isLoadedAndNotLoading(): Boolean = value != null && value !is Result.Loading

/** Logs each Error with [message]; every result passes through. */
fun <T> LiveData<Result<T>>.logErrors(message: String): LiveData<Result<T>> {
    val result = MediatorLiveData<Result<T>>()
    result.addSource(this) {
        if (it is Result.Error) {
            Logger.writer?.let { writer -> Logger.log(writer, null, message, it.error, LogLevel.Warn) }
        }
        result.value = it
    }
    return result
}
