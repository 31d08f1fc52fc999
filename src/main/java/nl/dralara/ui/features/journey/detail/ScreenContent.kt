/*
 * Places the app's snackbar host bound to the given SnackbarHostState, so messages shown on that
 * state appear here.
 */
package nl.dralara.ui.features.journey.detail

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import ui.components.nativecomposable.NTSnackbarHost

internal class ScreenContent(private val hostState: SnackbarHostState) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        NTSnackbarHost(hostState = hostState)
    }
}
