package ui.components.nativecomposable

import androidx.compose.foundation.layout.r_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import app.theme.DimenTokens
import h1.h_2
import t0.u0_2
import ui.components.custom.circleMinus
import ui.components.custom.circlePlus
import V.i0_2
import V.j0_2
import V.k0_2
import w.i_2

/**
 * Built once when the file is first loaded and shared as circleIconButton's default border.
 */
val iconSpacing: w.h_2 = i_2.a(h_2.p(0), u0_2.b.g())

@Composable
fun iconButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = { },
    colors: i0_2 = j0_2.b(),
    icon: @Composable () -> Unit
) {
    k0_2.a(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = colors,
        content = { icon() }
    )
}

/**
 * containerColor's default reads enabled, so passing only enabled = false switches to the inactive
 * color, while an explicit containerColor is used whatever enabled is. One value colors both the
 * border and the fill.
 */
@Composable
fun minusIconButton(
    modifier: Modifier = Modifier,
    size: Float = DimenTokens.dimension21,
    borderWidth: Float = h_2.p(1),
    enabled: Boolean = true,
    containerColor: Long = if (enabled) AppTheme.colors.iconActive()
    else AppTheme.colors.iconInactive(),
    onClick: () -> Unit
) {
    iconButton(
        modifier = modifier,
        enabled = enabled,
        onClick = onClick,
        icon = {
            circleMinus(
                size = size,
                border = i_2.a(borderWidth, containerColor),
                color = containerColor
            )
        }
    )
}

/**
 * Same rules as minusIconButton: the default color follows enabled, and one value colors both
 * border and fill.
 */
@Composable
fun plusIconButton(
    modifier: Modifier = Modifier,
    size: Float = DimenTokens.dimension21,
    borderWidth: Float = h_2.p(1),
    enabled: Boolean = true,
    containerColor: Long = if (enabled) AppTheme.colors.iconActive()
    else AppTheme.colors.iconInactive(),
    onClick: () -> Unit
) {
    iconButton(
        modifier = modifier,
        enabled = enabled,
        onClick = onClick,
        icon = {
            circlePlus(
                size = size,
                border = i_2.a(borderWidth, containerColor),
                color = containerColor
            )
        }
    )
}

@Composable
fun circleIconButton(
    iconType: IconType,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    size: Float = DimenTokens.dimension15,
    iconModifier: Modifier = Modifier,
    iconSize: Float = DimenTokens.dimension15,
    containerColor: Long = AppTheme.colors.iconBackground(),
    contentColor: Long = AppTheme.colors.iconForeground(),
    border: w.h_2 = iconSpacing,
    borderWidth: Float = h_2.p(0),
    borderModifier: Modifier = Modifier
) {
    // size goes to the outer modifier through r_2.t, while iconSize goes to IconCircle. Both
    // default to dimension15, so changing one leaves the other as it was.
    iconButton(
        modifier = r_2.t(modifier, size),
        enabled = enabled,
        onClick = onClick,
        icon = {
            IconCircle(
                iconType = iconType,
                modifier = iconModifier,
                iconSize = iconSize,
                containerColor = containerColor,
                contentColor = contentColor,
                border = border,
                borderWidth = borderWidth,
                borderModifier = borderModifier
            )
        }
    )
}
