/*
 * Pins a full-width panel to the bottom of an enclosing Box, with a shadowed divider above a
 * surface-coloured, padded box that holds the caller's content. Because it is a BoxScope
 * extension, it can only be called inside a Box, whose align places it at the bottom.
 */
package ui.components.custom

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.theme.AppTheme
import app.theme.DimenTokens
import ui.components.nativecomposable.NTDividerWithShadow
import ui.helpers.MeasureHeight

@Composable
internal fun BoxScope.NTElevatedBottomOverlay(
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues = PaddingValues(all = DimenTokens.dimension16),
    onHeightChange: (Dp) -> Unit = {},
    content: @Composable BoxScope.() -> Unit,
) {
    // The caller's modifier comes first, so fillMaxWidth and the bottom alignment are chained
    // after whatever the caller sets.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .align(Alignment.BottomCenter),
    ) {
        NTDividerWithShadow()

        // Only the padded surface box is wrapped by MeasureHeight with onHeightChange; the divider
        // above it stays outside that wrapper.
        MeasureHeight(onHeightChange) {
            // Disabled clickable keeps touches from reaching the content underneath the overlay
            Box(
                modifier = Modifier
                    .background(AppTheme.colors.surface)
                    .clickable(enabled = false) { }
                    .padding(paddingValues),
                content = content,
            )
        }
    }
}
