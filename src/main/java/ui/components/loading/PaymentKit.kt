package ui.components.loading

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A white spinning loading indicator of the given size (on the progress view's coloured circle). */
@Composable
fun loadingSpinnerWhite(size: Dp) {
    CircularProgressIndicator(
        modifier = Modifier.size(size),
        color = Color.White,
        strokeWidth = 2.dp,
    )
}
