package widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/** A header that tells its height, in dp, whenever its size changes. */
@Composable
fun MeasuredHeader(
    onHeightChanged: (Dp) -> Unit,
    content: @Composable () -> Unit,
) {
    val density = LocalDensity.current
    Box(Modifier.onSizeChanged { with(density) { onHeightChanged(it.height.toDp()) } }) {
        content()
    }
}
