package ui.components.nativecomposable

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

/**
 * Draws the icon of a type in the given colour, or in the type's own (NTIcon). The type's own
 * description is read out unless the caller passes another one, or null for a decorative icon.
 */
@Composable
fun NTIconOfType(
    iconType: IconType,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    @StringRes contentDescription: Int? = iconType.contentDescriptionRes,
) {
    NTTypeIcon(iconType, modifier, contentDescription?.let { stringResource(id = it) }, color)
}
