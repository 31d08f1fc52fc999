package app.components

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTIcon
import ui.components.nativecomposable.NTIconButton

/**
 * A round "+" button of the given size and colour; the description, if any, comes from [modifier].
 */
@Composable
fun NTAddButton(
    modifier: Modifier = Modifier,
    size: Dp,
    color: Color,
    onClick: () -> Unit,
) {
    NTIconButton(modifier = modifier.size(size), onClick = onClick) {
        NTIcon(IconType.Add, contentDescriptionRes = null, tint = color)
    }
}
