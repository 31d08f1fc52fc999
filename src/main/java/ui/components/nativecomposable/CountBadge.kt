package ui.components.nativecomposable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/**
 * A round badge with a count, as on the home menu button. Nothing is drawn for zero or less; a
 * count above [maxCount] shows as "[maxCount]+".
 */
@Composable
fun CountBadge(count: Int, maxCount: Int, modifier: Modifier = Modifier) {
    if (count <= 0) return
    val text = if (count > maxCount) "$maxCount+" else count.toString()
    Box(
        modifier = modifier
            .defaultMinSize(minWidth = 18.dp, minHeight = 18.dp)
            .background(AppTheme.colors.error, CircleShape)
            .padding(horizontal = 4.dp),
        contentAlignment = Alignment.Center,
    ) {
        NTText(
            text = text,
            style = AppTheme.typography.boldXS,
            color = AppTheme.colors.onPrimary,
            textAlign = TextAlign.Center,
        )
    }
}
