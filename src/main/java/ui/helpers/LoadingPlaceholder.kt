package ui.helpers

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.DimenTokens

/**
 * A row whose content is not known yet: one full-width shimmering bar in its place.
 */
@Composable
fun LoadingPlaceholder(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = DimenTokens.dimension05, vertical = DimenTokens.dimension03)
            .loadingShimmer(height = 48.dp),
    )
}
