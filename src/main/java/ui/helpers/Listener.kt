/*
 * Two composable helpers that report changes to a callback: one exposes the lifecycle owner's
 * current state as Compose state, the other runs a callback from an effect keyed on a value.
 */
package ui.helpers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.distinctUntilChanged

@Composable
fun NTLifecycleListener(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onLifecycleChanged: (Lifecycle.State) -> Unit,
) {
    val lifecycleState by lifecycleOwner.lifecycle.currentStateFlow.collectAsState()
    // This runs directly during composition, so it fires on every recomposition of this function,
    // including repeats with an unchanged state.
    onLifecycleChanged(lifecycleState)
}

@Composable
fun <T> StateChangeListener(
    state: T,
    onNewStateStarted: (T) -> Unit
) {
    // The effect restarts whenever state differs from the previous composition, so the callback
    // receives the value on entry and after each change.
    LaunchedEffect(state) {
        snapshotFlow { state }
            .distinctUntilChanged()
            .collect { newState ->
                onNewStateStarted(newState)
            }
    }
}
