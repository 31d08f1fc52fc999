package ui.components.nativecomposable

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.SnackbarVisuals

/**
 * A snackbar of the app: its message in the colours and icon of its [type], and the action that
 * its action label (or close label) runs. Shown through NTSnackbarHost.
 */
data class NTSnackbarVisuals(
    override val message: String,
    override val actionLabel: String? = null,
    override val withDismissAction: Boolean = false,
    override val duration: SnackbarDuration =
        if (actionLabel == null) SnackbarDuration.Short else SnackbarDuration.Indefinite,
    val type: ActionButtonKind = ActionButtonKind.Neutral,
    val actionOnClick: (() -> Unit)? = null,
) : SnackbarVisuals

/**
 * Shows [message] as a snackbar of the given kind and waits until it is gone.
 */
suspend fun SnackbarHostState.showTypedSnackbar(message: String, type: ActionButtonKind): SnackbarResult =
    showSnackbar(NTSnackbarVisuals(message = message, type = type))
