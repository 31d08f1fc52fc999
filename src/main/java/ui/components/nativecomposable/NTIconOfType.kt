package ui.components.nativecomposable

import androidx.annotation.StringRes
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

/**
 * Draws the icon of a type in the content colour (or the given one). The type's own description
 * is read out unless the caller passes another one, or null for a decorative icon.
 */
@Composable
fun NTIconOfType(
    iconType: IconType,
    modifier: Modifier = Modifier,
    color: Color = LocalContentColor.current,
    @StringRes contentDescription: Int? = iconType.contentDescriptionRes,
) {
    Icon(
        painter = painterResource(id = iconType.iconRes),
        contentDescription = contentDescription?.let { stringResource(id = it) },
        modifier = modifier,
        tint = color
    )
}
