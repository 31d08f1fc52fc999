package indicators

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.AppTheme

/**
 * The spinning indicator shown while something loads, in the theme's primary colour unless told.
 */
@Composable
fun LoadingIndicator(
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.primary,
) {
    CircularProgressIndicator(modifier = modifier, color = color)
}
