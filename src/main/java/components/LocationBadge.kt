package components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/**
 * The dot that marks a highlighted (new) saved item: a filled circle with a ring in the
 * background colour, so it stands out where it overlaps an icon.
 */
@Composable
fun LocationBadge(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .size(12.dp)
            .border(BorderStroke(2.dp, AppTheme.colors.background), CircleShape)
            .background(AppTheme.colors.accent, CircleShape),
    )
}
