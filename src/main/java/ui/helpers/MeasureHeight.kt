package ui.helpers

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/**
 * Lays out [content] in a Box and reports the Box's height in dp each time it changes.
 */
@Composable
fun MeasureHeight(
    onHeightMeasured: (Dp) -> Unit,
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    content: @Composable BoxScope.() -> Unit,
) {
    val density = LocalDensity.current
    Box(
        modifier = modifier.onSizeChanged { size -> onHeightMeasured(with(density) { size.height.toDp() }) },
        contentAlignment = contentAlignment,
        content = content,
    )
}

/**
 * Lays out [content] in a Box and reports the Box's width in dp each time it changes.
 */
@Composable
fun sizeReportingBox(
    onSizeChanged: (Dp) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    val density = LocalDensity.current
    Box(
        modifier = modifier.onSizeChanged { size -> onSizeChanged(with(density) { size.width.toDp() }) },
        content = content,
    )
}
