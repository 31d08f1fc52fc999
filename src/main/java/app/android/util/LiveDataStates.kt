/*
 * Bridges saved state and LiveData to coroutine StateFlows. liveDataAsState mirrors a
 * SavedStateHandle entry into a MutableStateFlow and writes flow changes back. Equality checks on
 * both sides stop the two updates from echoing each other. The LiveData observer is removed when
 * collection in the given scope completes. mapState derives a StateFlow that is collected eagerly
 * in the given scope.
 */
package app.android.util

import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext

fun <T> SavedStateHandle.liveDataAsState(
    scope: CoroutineScope,
    key: String,
    initialValue: T,
): MutableStateFlow<T> {
    // initialValue is used only if the handle has no entry for key, but the flow still starts at
    // initialValue until the observer delivers the stored value.
    val liveData = getLiveData(key, initialValue)

    val state: MutableStateFlow<T> = MutableStateFlow(initialValue)
    val observer = Observer<T> { newValue ->
        if (state.value != newValue) {
            state.value = newValue
        }
    }
    // observeForever must run on the main thread, so this function must be called there. The
    // observer then pushes any stored value into the flow at once.
    liveData.observeForever(observer)
    // Keeps the saved state and the flow in sync in both directions until the scope ends
    state.onCompletion {
        // NonCancellable lets the observer removal finish even while the scope is being cancelled.
        withContext(NonCancellable + Dispatchers.Main.immediate) {
            liveData.removeObserver(observer)
        }
    }.onEach { newValue ->
        withContext(Dispatchers.Main.immediate) {
            if (liveData.value != newValue) {
                liveData.value = newValue
            }
        }
    }.launchIn(scope)
    return state
}

fun <T, R> StateFlow<T>.mapState(
    coroutineScope: CoroutineScope,
    mapper: (T) -> R,
): StateFlow<R> = map { mapper(it) }.stateIn(
    scope = coroutineScope,
    started = SharingStarted.Eagerly,
    initialValue = mapper(value),
)
