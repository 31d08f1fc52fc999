/*
 * Provides two checkbox styles that share one CheckboxColors source. NTCheckBox wraps the Material
 * 3 Checkbox. NTCheckBoxCircle draws a round icon button whose fill, icon tint and border are
 * picked from that CheckboxColors by the checked flag. Neither composable keeps its own checked
 * state: the caller owns it and must feed back the value passed to the change callback.
 */
package ui.components.nativecomposable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.DimenTokens.dimension15
import app.theme.DimenTokens.dimension20

/**
 * Always passes enabled = true, so this checkbox has no disabled look; the interaction source is
 * remembered across recompositions unless the caller supplies one.
 */
@Composable
fun NTCheckBox(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    colors: CheckboxColors = NTCheckBoxColors(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    Checkbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = true,
        colors = colors,
        interactionSource = interactionSource,
    )
}

/**
 * Clicking calls onCheckedChange(!checked), so the circle only flips after the caller updates
 * checked.
 */
@Composable
fun NTCheckBoxCircle(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    size: Dp = dimension20,
    colors: CheckboxColors = NTCheckBoxColors(),
    useDefaultSize: Boolean = true,
) {
    // By default the container is dimension15 whatever size is given, while size still drives the
    // icon; with useDefaultSize = false and size 24.dp, the container is 24.dp and the icon
    // modifier is 18.dp.
    val containerSize = if (useDefaultSize) dimension15 else size
    val containerColor =
        if (checked) {
            colors.checkedBoxColor
        } else {
            colors.uncheckedBoxColor
        }
    val containerContentColor =
        if (checked) {
            colors.checkedCheckmarkColor
        } else {
            colors.uncheckedCheckmarkColor
        }
    // Native: icon stroke is afhankelijk van state
    val iconStrokeWidth = if (checked) iconSpacing else BorderStroke(1.dp, colors.uncheckedBorderColor)

    // When unchecked, the border is 1.dp in uncheckedBorderColor; when checked, it is iconSpacing.
    circleIconButton(
        iconType = IconType.Check,
        onClick = { onCheckedChange(!checked) },
        modifier = modifier,
        size = containerSize,
        iconSize = size,
        containerColor = containerColor,
        contentColor = containerContentColor,
        border = iconStrokeWidth,
        iconModifier = Modifier.size(size - 6.dp),
    )
}

@Composable
fun NTCheckBoxColors(): CheckboxColors =
    CheckboxDefaults.colors(
        checkedColor = AppTheme.colors.primary,
        uncheckedColor = AppTheme.colors.outline,
        checkmarkColor = AppTheme.colors.onPrimary,
    )

/**
 * Same as NTCheckBoxColors, except the unchecked colour comes from MaterialTheme's outlineVariant
 * rather than AppTheme.
 */
@Composable
fun NTCheckBoxColorsNew(): CheckboxColors =
    CheckboxDefaults.colors(
        checkedColor = AppTheme.colors.primary,
        uncheckedColor = MaterialTheme.colorScheme.outlineVariant,
        checkmarkColor = AppTheme.colors.onPrimary,
    )
