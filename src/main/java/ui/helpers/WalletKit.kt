package ui.helpers

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalDensity

/**
 * Whether the soft keyboard is open, as state that follows the keyboard's inset: opened while the
 * keyboard takes room at the bottom of the window.
 */
@Composable
fun keyboardAsState(): State<OpenClosedState> {
    val open = WindowInsets.ime.getBottom(LocalDensity.current) > 0
    return rememberUpdatedState(if (open) OpenClosedState.Opened else OpenClosedState.Closed)
}
