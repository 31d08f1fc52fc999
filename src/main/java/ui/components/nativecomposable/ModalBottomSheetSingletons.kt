package ui.components.nativecomposable

import C.c_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal object ModalBottomSheetSingletons {
    private val preview: @Composable c_2.() -> Unit = @Composable {
        // Remembered so the close button gets the same callback instance across recompositions.
        val onClose = remember { { emptyCallback() } }
        NTModalSheetCloseButton(onClose = onClose)
    }

    val content: @Composable () -> Unit = {}

    private fun emptyCallback() {}
}
