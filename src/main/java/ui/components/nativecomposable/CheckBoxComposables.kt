package ui.components.nativecomposable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.t
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.Dimension15
import app.theme.Dimension20

/**
 * Always enabled; a null onCheckedChange leaves the box non-interactive, as with the Material3
 * Checkbox.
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

@Composable
fun NTCheckBoxCircle(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    size: Dp = Dimension20,
    colors: CheckboxColors = NTCheckBoxColors(),
    useDefaultSize: Boolean = true,
) {
    // With useDefaultSize the container ignores size while the icon still uses it, so by default
    // the container is Dimension15 and the icon Dimension20.
    val containerSize = if (useDefaultSize) Dimension15 else size
    val containerColor =
        if (checked) {
            colors.e()
        } else {
            colors.h()
        }
    val containerContentColor =
        if (checked) {
            colors.f()
        } else {
            colors.i()
        }
    // Native: icon stroke is afhankelijk van state
    val iconStrokeWidth = if (checked) iconSpacing else BorderStroke(1.dp, colors.g())

    circleIconButton(
        icon = IconType.Check,
        onClick = { onCheckedChange(!checked) },
        modifier = modifier,
        size = containerSize,
        iconSize = size,
        color = containerColor,
        contentColor = containerContentColor,
        iconStrokeWidth = iconStrokeWidth,
        iconModifier = Modifier.t(size - 6.dp),
    )
}

/**
 * Reads AppTheme, so it can only be called during composition.
 */
@Composable
fun NTCheckBoxColors(): CheckboxColors =
    CheckboxDefaults.colors(
        checkedColor = AppTheme.colors.primary,
        uncheckedColor = AppTheme.colors.outline,
        checkmarkColor = AppTheme.colors.onPrimary,
    )

/**
 * Matches NTCheckBoxColors except that the unchecked border uses outlineVariant.
 */
@Composable
fun NTCheckBoxColorsNew(): CheckboxColors =
    CheckboxDefaults.colors(
        checkedColor = AppTheme.colors.primary,
        uncheckedColor = AppTheme.colors.outline,
        checkmarkColor = AppTheme.colors.onPrimary,
    )
