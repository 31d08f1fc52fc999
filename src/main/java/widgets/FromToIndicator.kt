package widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The from-to mark beside a saved route's or recent plan's two places: a ring for the origin, a
 * line that takes the height the modifier gives, and a square for the destination, all in the
 * content colour.
 */
@Composable
fun FromToIndicator(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(Modifier.size(10.dp).border(2.dp, LocalContentColor.current, CircleShape))
        Box(Modifier.width(2.dp).weight(1f).background(LocalContentColor.current))
        Box(Modifier.size(8.dp).background(LocalContentColor.current))
    }
}
