/*
 * Draws a trip's leg icons in one row, fitting them to the width the row gives it. If the
 * estimated width of all legs is too large, only legs from both ends are kept, with a
 * ManyModalities marker between them. The same per-leg widths drive both the estimate and the
 * rendering. Bicycle and moped legs get extra room, and cancelled legs are tinted with the theme
 * error color.
 */
package ui.components.custom

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material3.LocalContentColor
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTIconOfType
import ui.components.nativecomposable.isBicycleOrMoped
import ui.components.nativecomposable.isCancelled

private val iconGap = 8.dp
private val iconWidth = 28.dp
/**
 * A bicycle or moped leg budgets a 32dp icon with a gap on each side, 48dp in all.
 */
private val transferWidth = 32.dp + iconGap + iconGap
/**
 * A plain leg budgets one gap plus the icon width, 36dp.
 */
private val plainWidth = iconGap + iconWidth
private val dotSize = 2.dp
private val connectorWidth = 24.dp

@Composable
fun RowScope.LegIconsRow(icons: List<IconType>, color: Color = LocalContentColor.current) {
    val legCount = icons.size
    val plainCount = icons.count { !it.isBicycleOrMoped }
    val transferCount = icons.count { it.isBicycleOrMoped }

    BoxWithConstraints(modifier = Modifier.weight(1f)) {
        val maxLegs = with(LocalDensity.current) { constraints.maxWidth.toDp() }
        // The estimate adds a dot per gap between legs and subtracts the outer gaps. An empty list
        // gives a negative total, so it takes the else branch and never reaches icons.first().
        // Example: five plain legs need 5*36 + 4*2 - 16 = 172dp, which overflows a 150dp row.
        val maxIcons =
            if (plainWidth * plainCount + transferWidth * transferCount + dotSize * (legCount - 1) - (iconGap * 2) >
                maxLegs
            ) {
                val left = mutableListOf(icons.first())
                val right = mutableListOf(icons.last())

                // Take icons alternately from the start and the end until the next one no longer fits.
                while (true) {
                    val totalWidth = totalWidth(left) + connectorWidth + totalWidth(right) - (iconGap * 2)
                    val next =
                        (if (left.size == right.size) icons else icons.reversed()).getOrNull(right.size) ?: break

                    if (totalWidth + legWidth(next) + (dotSize) <= maxLegs) {
                        if (left.size == right.size) left.add(next) else right.add(0, next)
                    } else break
                }

                left + IconType.ManyModalities + right
            } else {
                icons
            }
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            maxIcons.forEachIndexed { index, it ->
                val isFirst = index == 0
                // True for every item after the first except the one right after ManyModalities,
                // so the marker is never preceded by a dot and nothing separates it from the next
                // icon.
                val isLastLeg = !isFirst && maxIcons[index - 1] != IconType.ManyModalities

                if (isLastLeg && !isFirst) {
                    Spacer(Modifier.height(32.dp).width(iconGap))
                }

                if (isLastLeg && it != IconType.ManyModalities) NTIconOfType(IconType.Dot, color = color)
                if (!isFirst && it.isBicycleOrMoped) Spacer(Modifier.height(32.dp).width(iconGap))

                // Only plain, non-first icons get the fixed 28dp width. The first icon, the marker
                // and bicycle or moped icons take their natural width.
                val modifier =
                    Modifier.size(if (!isFirst && it != IconType.ManyModalities && !it.isBicycleOrMoped) iconWidth else Dp.Unspecified, 32.dp)
                val iconColor = if (it.isCancelled()) AppTheme.colors.textError else color
                Box(modifier, if (it == IconType.ManyModalities) Alignment.Center else Alignment.CenterStart) {
                    NTIconOfType(it, color = iconColor)
                }
            }
        }
    }
}

/**
 * The sum is taken as Double because Dp cannot be summed directly. Each gap between legs adds one
 * dot.
 */
private fun totalWidth(legs: List<IconType>): Dp =
    legs.sumOf { legWidth(it).value.toDouble() }.toFloat().dp + dotSize * (legs.size - 1)

private fun legWidth(leg: IconType): Dp = if (leg.isBicycleOrMoped) transferWidth else plainWidth

private val previewLegs =
    listOf(
        IconType.Walking,
        IconType.PublicElectricBicycle,
        IconType.Train,
        IconType.Walking,
        IconType.Bus,
        IconType.WalkingTransfer,
        IconType.Ferry,
        IconType.Train,
        IconType.BusCancelled,
        IconType.PrivateMoped,
    )
