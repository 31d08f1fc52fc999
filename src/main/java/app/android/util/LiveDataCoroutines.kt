package app.android.util

import logging.LogLevel
import logging.Logger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import nl.dralara.domain.ActionResult
import nl.dralara.domain.ActionType
import nl.dralara.domain.Result
import nl.dralara.commons.utils.extensions.ApiCallException

/**
 * Cancels the job; an unexpected exception while cancelling is logged as a warning.
 */
fun Job.cancelJobs() {
    try {
        cancel()
    } catch (e: Exception) {
        // A failure while cancelling is only logged, never rethrown.
        Logger.writer?.let {
            Logger.log(it, null, "Unexpected exception while cancelling coroutine jobs", e, LogLevel.Warn)
        }
    }

}

/**
 * Launch a function that returns an [ActionResult] as a livedata wrapped in [MutableLiveData].
 *
 * @param [type] of livedata call.
 * @param [liveData] to which we post the results on.
 * @param [isRefresh] is passed on to the [ActionResult.Success] result.
 * @param [context] will be applied which the coroutine is started on.
 * @param [start] is the [CoroutineStart] option of the launched coroutine.
 * @param [result] is set on [liveData] before launching; nothing is set when it is null.
 * @param [block] is the function whose result is posted to [liveData].
 *
 * @return [Job] of launched action.
 */
fun CoroutineScope.launchLiveData(
        type: ActionType,
        liveData: MutableLiveData<ActionResult<Any?>>,
        isRefresh: Boolean = true,
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        result: ActionResult<Any?>? = ActionResult.Loading(type),
        block: suspend CoroutineScope.() -> Any?
) = launchWithCallbacks(
        context = context,
        start = start,
        showLoading = result != null,
        block = block,
        onLoading = { liveData.postActionResult(result!!) },
        onSuccess = {
            liveData.postValue(
                    ActionResult.Success(
                            type = type,
                            value = it,
                            showConfirmation = isRefresh
                    )
            )
        },
        onError = { liveData.postValue(ActionResult.Error(type = type, error = it)) }
)

/**
 * Assigns the value directly rather than posting it, so the caller must be on the main thread, and
 * the state is visible before the launched coroutine posts a result.
 */
private fun MutableLiveData<ActionResult<Any?>>.postActionResult(result: ActionResult<Any?>) {
    this.value = result
}

/**
 * @param [context] of coroutine scope to launch.
 * @param [start] is the [CoroutineStart] option of the launched coroutine.
 * @param [showLoading] whether [onLoading] is called before launching.
 * @param [block] is the function which will be launched within scope.
 * @param [onLoading] is called before launching when [showLoading] is set.
 * @param [onSuccess] is called with the result of [block].
 * @param [onError] is called with the error; for an [ApiCallException] with its cause.
 *
 * @return [Job] of launched action.
 */
fun <T> CoroutineScope.launchWithCallbacks(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        showLoading: Boolean = true,
        block: suspend CoroutineScope.() -> T,
        onLoading: () -> Unit,
        onSuccess: suspend (T) -> Unit,
        onError: suspend (Throwable) -> Unit
): Job {
    // onLoading runs synchronously on the calling thread before the coroutine exists, so the
    // loading state is in place before any success or error can arrive.
    if (showLoading) onLoading()
    return launch(context, start) {
        try {
            // This catch comes before the catch-all, so a cancelled job posts no error and logs
            // nothing.
            onSuccess(block())
        } catch (e: CancellationException) {
            // Ignore
        } catch (e: ApiCallException) {
            // Observers get the wrapped cause rather than the wrapper, and this path is not
            // logged.
            onError(e.cause!!)
        } catch (throwable: Throwable) {
            // Logged only when a writer is active; onError is called either way.
            Logger.writer?.let {
                Logger.log(it, null, "Error getting result", throwable, LogLevel.Error)
            }
            onError(throwable)
        }
    }
}

/**
 * Launch a function that returns a [Result] as a livedata wrapped in [MutableLiveData].
 *
 * @param [liveData] to which we post the results on.
 * @param [context] will be applied which the coroutine is started on.
 * @param [start] is the [CoroutineStart] option of the launched coroutine.
 * @param [result] is set on [liveData] before launching; nothing is set when it is null.
 * @param [block] is the function whose result is posted to [liveData].
 *
 * @return [Job] of launched action.
 */
fun CoroutineScope.launchLiveDataResult(
        liveData: MutableLiveData<Result<Any?>>,
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        result: Result<Any?>? = Result.Loading,
        block: suspend CoroutineScope.() -> Any?
) = launchWithCallbacks(
        context = context,
        start = start,
        showLoading = result != null,
        block = block,
        onLoading = { liveData.postResult(result!!) },
        onSuccess = {
            liveData.postValue(
                    Result.Success(it)
            )
        },
        onError = { liveData.postValue(Result.Error(error = it)) }
)

/**
 * Assigned directly so the loading state precedes any posted success or error; the caller must be
 * on the main thread.
 */
private fun MutableLiveData<Result<Any?>>.postResult(result: Result<Any?>) {
    this.value = result
}

/**
 * Maps each value of this [LiveData] to a [Result] stored under its key in a [MutableMap]
 * held by [mutableLiveData], and emits copies of that map.
 *
 * @param [scope] in which the loading coroutines are launched.
 * @param [getId] returns the key for a value.
 * @param [mutableLiveData] holds the map of keys to [Result]s that is updated.
 * @param block loads the result for a value.
 *
 * @return livedata of copies of the map with key value properties.
 */
fun <E> LiveData<E>.switchMapResults(
        scope: CoroutineScope,
        getId: (E) -> Any?,
        mutableLiveData: MutableLiveData<MutableMap<Any?, Result<Any?>>?>,
        block: suspend (E) -> Any
) = this.switchMap { liveDataForKey(mutableLiveData, getId, scope, block, it) }
        .map { it!!.toMap() }

private fun <E> liveDataForKey(
        map: MutableLiveData<MutableMap<Any?, Result<Any?>>?>,
        getId: (E) -> Any?,
        scope: CoroutineScope,
        block: suspend (E) -> Any,
        value: E
): LiveData<MutableMap<Any?, Result<Any?>>?> {
    // The key is taken once, so a late result still lands under the value that started it.
    val id = getId(value)
    // Puts into the same map instance and reassigns it to notify observers; if the map is null,
    // nothing is stored. For ids 1 then 2, it goes {1=Loading}, {1=Loading, 2=Loading}, then each
    // entry becomes Success or Error as its load finishes.
    val onResult: (Result<Any?>) -> Unit = { result -> map.value = map.value?.apply { put(id, result) } }
    // Results are assigned with setValue, so the scope must dispatch on the main thread.
    scope.launchWithCallbacks(
            block = { block(value) },
            onLoading = { onResult(Result.Loading) },
            onSuccess = { onResult(Result.Success(it)) },
            onError = { onResult(Result.Error(error = it)) },
    )
    // The same live data is always returned, and earlier loads are not cancelled by a new value.
    return map
}
