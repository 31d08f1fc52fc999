/*
 * Holds singleton composable lambdas for the modal sheet: a private preview of the close button
 * with a no-op click handler, and an empty content slot.
 */
package ui.components.nativecomposable

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal object ModalBottomSheetSingletons {
    private val preview: @Composable BoxScope.() -> Unit = @Composable {
        val onClose = remember { { emptyCallback() } }
        NTModalSheetCloseButton(onClick = onClose)
    }

    val content: @Composable () -> Unit = {}

    private fun emptyCallback() {}
}
