/*
 * Turns color sources into Compose Color values during composition. A ColorRole picks either a
 * theme color or the surrounding content color, an ApiColor wraps its packed color int, and an Int
 * color resource is resolved through the current Android context.
 */
package app.android.util

import androidx.annotation.ColorRes
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import app.theme.AppTheme
import app.ui.extensions.ColorRole
import nl.dralara.services.moshi.ApiColor

@Composable
fun ColorRole.getColor(): Color {
    return when (this) {
        // Default follows whatever content color the enclosing composable provides, not a fixed
        // theme color.
        ColorRole.Default -> LocalContentColor.current
        ColorRole.Alert -> AppTheme.colors.error
        ColorRole.Info -> AppTheme.colors.surfaceProminentInfo
        ColorRole.Disabled -> AppTheme.colors.disabled
        ColorRole.Sub -> AppTheme.colors.textSubtle
    }
}

@Composable
fun ApiColor.toComposeColor(): Color {
    return Color(colorInt)
}

@Composable
fun @receiver:ColorRes Int.toComposeColor(): Color {
    // The receiver must be a color resource id, resolved against the current context's theme, not
    // a packed ARGB value.
    val context = LocalContext.current
    return Color(context.getColor(this))
}
