/*
 * Builds icon buttons on Material 3's IconButton. NTIconButton is the shared wrapper, and the
 * minus, plus and circle variants each pass it the composable drawn inside the button. The wrapper
 * hands the modifier's description to that composable through LocalIconButtonWord, so each
 * variant's icon can read it. The variants differ in which icon they draw and how they derive its
 * border and colours from their parameters.
 */
package ui.components.nativecomposable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import app.theme.DimenTokens
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ui.components.custom.NTCircleMinus
import ui.components.custom.NTCirclePlus

/**
 * Zero-width transparent stroke and the default border of circleIconButton. With borderWidth left
 * at 0.dp it reaches NTIconCircle unchanged.
 */
val iconSpacing: BorderStroke = BorderStroke(0.dp, Color.Transparent)

/**
 * Click, enablement and colours pass straight to IconButton. Only the content is wrapped, so the
 * provided value reaches icon and nothing outside it.
 */
@Composable
fun NTIconButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = { },
    colors: IconButtonColors = IconButtonDefaults.iconButtonColors(),
    icon: @Composable () -> Unit
) {
    // An icon of a type in it carries a word (its own description, the button's, or its name).
    IconButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = colors,
        content = { CompositionLocalProvider(LocalIconButtonWord provides (modifier.description() ?: ""), icon) }
    )
}

/**
 * One colour serves as both border and fill. Its default follows enabled, so a disabled button
 * defaults to iconInactive. Passing containerColor explicitly overrides the default in both
 * states.
 */
@Composable
fun minusIconButton(
    modifier: Modifier = Modifier,
    size: Dp = DimenTokens.dimension21,
    borderWidth: Dp = 1.dp,
    enabled: Boolean = true,
    containerColor: Color = if (enabled) AppTheme.colors.iconActive
    else AppTheme.colors.iconInactive,
    onClick: () -> Unit
) {
    NTIconButton(
        modifier = modifier,
        enabled = enabled,
        onClick = onClick,
        icon = {
            NTCircleMinus(
                size = size,
                border = BorderStroke(borderWidth, containerColor),
                color = containerColor
            )
        }
    )
}

/**
 * Mirrors minusIconButton but draws NTCirclePlus, with the same enabled-dependent colour default.
 */
@Composable
fun plusIconButton(
    modifier: Modifier = Modifier,
    size: Dp = DimenTokens.dimension21,
    borderWidth: Dp = 1.dp,
    enabled: Boolean = true,
    containerColor: Color = if (enabled) AppTheme.colors.iconActive
    else AppTheme.colors.iconInactive,
    onClick: () -> Unit
) {
    NTIconButton(
        modifier = modifier,
        enabled = enabled,
        onClick = onClick,
        icon = {
            NTCirclePlus(
                size = size,
                border = BorderStroke(borderWidth, containerColor),
                color = containerColor
            )
        }
    )
}

/**
 * Colours reach the icon through NTIconCircle, while the button keeps NTIconButton's default
 * colors. With the defaults, passing only borderWidth = 2.dp gives a 2.dp stroke that is still
 * transparent, so a visible border also needs a coloured border argument.
 */
@Composable
fun circleIconButton(
    iconType: IconType,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    size: Dp = DimenTokens.dimension15,
    iconModifier: Modifier = Modifier,
    iconSize: Dp = DimenTokens.dimension15,
    containerColor: Color = AppTheme.colors.surfaceVariant,
    contentColor: Color = AppTheme.colors.onSurfaceVariant,
    border: BorderStroke = iconSpacing,
    borderWidth: Dp = 0.dp,
    borderModifier: Modifier = Modifier
) {
    // size goes to the outer modifier, while iconSize goes to NTIconCircle. Both
    // default to dimension15, so changing one leaves the other as it was.
    NTIconButton(
        modifier = modifier.size(size),
        enabled = enabled,
        onClick = onClick,
        icon = {
            // A border width above zero replaces the border's own width.
            NTIconCircle(
                type = iconType,
                modifier = borderModifier,
                iconModifier = iconModifier,
                iconSize = iconSize,
                backgroundColor = containerColor,
                tint = contentColor,
                border = if (borderWidth > 0.dp) border.copy(width = borderWidth) else border,
            )
        }
    )
}
