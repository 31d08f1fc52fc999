package util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/**
 * The size in whole pixels at the current density.
 */
@Composable
fun Dp.toPixels(): Int = with(LocalDensity.current) { roundToPx() }
