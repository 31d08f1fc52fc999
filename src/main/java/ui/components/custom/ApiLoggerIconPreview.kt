/*
 * Draws a single icon of type Log through NTIconOfType, with dimension03 padding on all four sides
 * and no surrounding container.
 */
package ui.components.custom

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.DimenTokens
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTIconOfType

internal object ApiLoggerIconPreview {

    @Composable
    fun Content() {
        NTIconOfType(
            iconType = IconType.Log,
            modifier = Modifier.padding(DimenTokens.dimension03),
        )
    }
}
