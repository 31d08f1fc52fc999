/*
 * Wraps a message and an ActionButtonKind into NTSnackbarVisuals and shows them. showSnackbar
 * suspends until the snackbar is dismissed or its action is taken.
 */
package nl.dralara.ui.features.journey.detail

import androidx.compose.material3.SnackbarHostState
import ui.components.nativecomposable.ActionButtonKind
import ui.components.nativecomposable.NTSnackbarVisuals

internal suspend fun showMessageCoroutine(hostState: SnackbarHostState, message: String, ok: ActionButtonKind) {
    val snackbarVisuals = NTSnackbarVisuals(message = message, type = ok)
    hostState.showSnackbar(snackbarVisuals)
}
