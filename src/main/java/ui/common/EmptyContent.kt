package ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A page with nothing on it, for the values a screen has no content of its own for.
 */
@Composable
fun EmptyContent() {
    Box(Modifier.fillMaxSize())
}
