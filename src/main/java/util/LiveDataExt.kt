package util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.android.util.launchWithCallbacks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import nl.dralara.domain.Result

/**
 * The results without [Result.Loading], so the last finished result stays while a new one loads.
 */
fun <T> LiveData<Result<T>>.filterNotLoading(): LiveData<Result<T>> {
    val result = MediatorLiveData<Result<T>>()
    result.addSource(this) { if (it !is Result.Loading) result.value = it }
    return result
}

/**
 * Runs [block] in [scope] for every value, as app.android.util.switchMapLatest does (a new value
 * cancels the run for the value before it, so an older answer never replaces a newer one), but emits
 * [loadingValue] of the value while it runs (Result.Loading unless given), then Success or Error.
 */
fun <T, R> LiveData<T>.mapAsyncWithLoading(
    scope: CoroutineScope,
    loadingValue: (T) -> Result<R> = { Result.Loading },
    block: suspend (T) -> R,
): LiveData<Result<R>> {
    val result = MediatorLiveData<Result<R>>()
    var job: Job? = null
    result.addSource(this) { value ->
        job?.cancel()
        job = scope.launchWithCallbacks(
            block = { block(value) },
            onLoading = { result.value = loadingValue(value) },
            onSuccess = { result.value = Result.Success(it) },
            onError = { result.value = Result.Error(it) },
        )
    }
    return result
}

/**
 * Hands each value that is not null to [observer].
 */
fun <T : Any> LiveData<T?>.observeNonNull(owner: LifecycleOwner, observer: (T) -> Unit) {
    observe(owner) { if (it != null) observer(it) }
}
