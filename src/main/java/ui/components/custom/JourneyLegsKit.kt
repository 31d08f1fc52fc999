package ui.components.custom

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import ui.helpers.loadingShimmer

// journey-legs: the kit pieces the journey detail's leg rows use (JourneyDetailComposableLegs.kt).

/** A shimmering placeholder block while a row's content loads. */
@Composable
fun LoadingShimmerBox(modifier: Modifier = Modifier, shape: Shape) {
    Box(modifier.loadingShimmer(shape = shape))
}

/**
 * A small status dot after a leg's destination (shown when the leg has a vehicle position): filled
 * in the accent colour when [active], an outline otherwise.
 */
@Composable
fun StatusIndicator(active: Boolean, modifier: Modifier = Modifier) {
    val color = AppTheme.colors.accent
    Box(
        modifier
            .size(8.dp)
            .then(if (active) Modifier.background(color, CircleShape) else Modifier.border(1.dp, color, CircleShape)),
    )
}

/**
 * Moves a text drawn in [style] down so that its first line sits on the same centre line as the
 * first line of a text in [reference] beside it (a small time next to a larger stop name).
 */
fun Modifier.alignFirstLineWith(style: TextStyle, reference: TextStyle): Modifier = composed {
    val offset = with(LocalDensity.current) {
        val own = if (style.lineHeight.isSp) style.lineHeight.toDp() else style.fontSize.toDp()
        val other = if (reference.lineHeight.isSp) reference.lineHeight.toDp() else reference.fontSize.toDp()
        (other - own) / 2
    }
    if (offset > 0.dp) padding(top = offset) else this
}

/** The card look of a leg drawn as a card (a rental's leg): the card background in a bordered shape. */
fun Modifier.legCard(borderColor: Color?): Modifier = composed {
    val shape = MaterialTheme.shapes.medium
    background(AppTheme.colors.cardBackground, shape).border(1.dp, borderColor ?: AppTheme.colors.border, shape)
}
