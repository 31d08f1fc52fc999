/*
 * Draws a card with a from field, a to field and an optional via field next to a route icon, plus
 * an optional button that swaps from and to with an animation. Tapping the button sets a shared
 * switched flag. That flag drives an offset and an alpha animation that slide the texts right and
 * fade them out. When the slide finishes, the offset animation's finished listener swaps the two
 * A11yText states and clears the flag, so the texts slide back in. When that return slide
 * finishes, onSwitchClick is reported. The button's measured size is kept in a saved offset and
 * used as the end padding of the from and to texts.
 */
package ui.components.custom

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.ColorTokens
import app.theme.DimenTokens
import nl.dralara.R
import nl.dralara.domain.A11yText
import ui.helpers.DpSaver
import ui.helpers.sizeReportingBox
import ui.components.nativecomposable.NTCard
import ui.components.nativecomposable.TextFieldClearIcon
import ui.components.nativecomposable.NTDivider
import ui.components.nativecomposable.NTIconButton
import ui.components.nativecomposable.NTText

/**
 * onFromOrToClick gets a fixed Dp for each field: 21.dp for from and 109.dp for to. If
 * onSwitchClick is null, no switch button is drawn and offset keeps its default. containerColor is
 * provided as LocalContentColor, so the route icon's circles, lines and square are drawn in it. It
 * is also passed as the card's content color.
 */
@Composable
fun PlannerFromTo(fromText: String?, toText: String?, onFromOrToClick: (Dp) -> Unit, onSwitchClick: (() -> Unit)? = null, viaParameters: ViaParameters? = null, containerColor: Color = AppTheme.colors.onSurface) {
    CompositionLocalProvider(LocalContentColor provides containerColor) {
    Box(contentAlignment = Alignment.TopStart) {
        // Holds the size reported by the switch button and survives recreation through DpSaver.
        // Until the first report it is dimension01, the same value as PlannerFromToText's default
        // end padding.
        val offset = rememberSaveable(stateSaver = DpSaver) {
            mutableStateOf(DimenTokens.dimension01)
        }

        // Not saveable. It is true only while the texts move out, and is set back to false in the
        // finished listener or when the via field is cleared.
        val switched = remember {
            mutableStateOf(false)
        }

        // A null text gives an empty description here, and later a null A11yText, so the field
        // falls back to PlannerFromToText's s argument.
        val fromContentDescription = fromText?.let { stringResource(R.string.planner_from_content_description, it) } ?: ""
        val toContentDescription = toText?.let { stringResource(R.string.planner_to_content_description, it) } ?: ""

        // remember is keyed on the text, so a new location replaces this value. Between such
        // changes only the swap writes it.
        val fromA11y = remember(fromText, fromContentDescription) {
            mutableStateOf<A11yText?>(fromText?.let { A11yText(it, fromContentDescription) })
        }

        val toA11y = remember(toText, toContentDescription) {
            mutableStateOf<A11yText?>(toText?.let { A11yText(it, toContentDescription) })
        }

        // Trace of a tap: switched becomes true, the offset animates from 0 to 20 dp and alpha
        // from 1 to 0. On finish switched is true, so the states are swapped and switched becomes
        // false, which animates back from 20 to 0 dp. On that finish switched is false, so
        // onSwitchClick fires.
        val offSetAnimation by animateDpAsState(
            targetValue = if (switched.value) 20.dp else 0.dp,
            label = "offSetAnimationPlannerFromTo",
            finishedListener = {
                // Once the texts have moved away, swap them and move back; after that report the switch
                if (switched.value) {
                    // Both values are read before either is written. Otherwise the first write
                    // would overwrite from, and both fields would show the same location.
                    val to = toA11y.value
                    val from = fromA11y.value
                    fromA11y.value = to
                    toA11y.value = from
                    switched.value = !switched.value
                } else {
                    onSwitchClick?.invoke()
                }
            }
        )
        // Uses the default animation spec and has no listener. Only the offset animation decides
        // when the swap and the callback happen.
        val alphaAnimation by animateFloatAsState(
            targetValue = if (switched.value) 0.0f else 1.0f,
            label = "alphaAnimationPlannerFromTo"
        )

        NTCard(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(
                containerColor = AppTheme.colors.surface,
                contentColor = containerColor
            )) {

            Column(Modifier.fillMaxWidth()) {
                PlannerFromToDivider(modifier = Modifier)
                //Field 1
                Row(Modifier.fillMaxWidth()) {
                    // Each field passes a different Dp to onFromOrToClick, which is how the caller
                    // can tell a from tap from a to tap.
                    PlannerFromToText(
                        text = fromA11y.value,
                        s = "",
                        onClick = {
                            onFromOrToClick(
                                21.dp
                            )
                        },
                        modifier = Modifier.alpha(alphaAnimation),
                        offset = offSetAnimation,
                        endPadding = offset.value,
                    )
                }

                //Field 2
                Row(Modifier.fillMaxWidth()) {
                    PlannerFromToText(
                        text = toA11y.value,
                        s = "",
                        onClick = {
                            onFromOrToClick(
                                109.dp
                            )
                        },
                        modifier = Modifier.alpha(alphaAnimation),
                        offset = offSetAnimation,
                        endPadding = offset.value,
                    )
                }


                //Via (If present)
                if (viaParameters != null) {
                    PlannerFromToDivider(modifier = Modifier)
                    // VIA text field, if available
                    Row(Modifier.fillMaxWidth()) {

                    PlannerViaText(
                        modifier = Modifier.alpha(alphaAnimation),
                        offset = offSetAnimation,
                        text = viaParameters.text,
                        onClick = viaParameters.onClick,
                        onClearClick = {
                            switched.value = false
                            viaParameters.onClearClick()
                        }
                    )
                    }
                }

            }
        }
        // Drawn after the card so it sits on top of it, at the start. Here isSwitched means a via
        // field is present, which adds a second circle and line and raises the icon's height from
        // 60 to 110 dp.
        PlannerFromToIcon(isSwitched = viaParameters != null)
        if (onSwitchClick != null) {
            // Placed at the center end of the outer Box, over the card. Its reported size becomes
            // the texts' end padding, so they stop short of the button.
            sizeReportingBox(
                onSizeChanged = { offset.value = it },
                modifier = Modifier.align(Alignment.CenterEnd)
            ) {
                // The button only starts the animation. The swap itself happens in the offset
                // animation's finished listener.
                FromToSwitchIcon(onClick = {
                    switched.value = true
                })
            }
        }
    }
    }
}

@Composable
fun BoxScope.PlannerFromToIcon(modifier: Modifier = Modifier, isSwitched: Boolean = false) {
    FromToIcon(
        modifier = modifier
            .align(Alignment.CenterStart)
            .padding(start = DimenTokens.iconStartPadding)
            .height(if (isSwitched) 110.dp else 60.dp),
        isSwitched = isSwitched
    )
}


// Clickable single line text for a location
@Composable
private fun PlannerFromToText(
    text: A11yText?,
    s: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    offset: Dp,
    endPadding: Dp = DimenTokens.dimension01
) {
    // A null text falls back to s for both the shown string and the content description.
    val textString = text?.textString ?: s

    // The start padding (clear of the route icon, plus the animated offset) comes before the other
    // paddings, so the offset shifts only the text content, not the click target.
    NTText(
        modifier = modifier
            .clickable { onClick() }
            .semantics { contentDescription = text?.contentDescription ?: s }
            .height(DimenTokens.fieldHeight)
            .padding(start = DimenTokens.dimension11 + offset)
            .padding(vertical = DimenTokens.fieldVerticalPadding)
            .padding(end = endPadding)
            .wrapContentHeight(Alignment.CenterVertically),
        text = textString,
        color = AppTheme.colors.onSurface,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

@Composable
private fun PlannerViaText(
    modifier: Modifier,
    offset: Dp,
    text: String,
    onClick: () -> Unit,
    onClearClick: () -> Unit
) {
    Row(
        modifier = modifier
    ) {
        // With weight 1f the text takes the row width left over after the clear icon. No
        // endPadding is passed, so it gets the default dimension01.
        PlannerFromToText(
            text = A11yText(text, stringResource(R.string.planner_via_content_description, text)),
            s = "",
            onClick = onClick,
            modifier = Modifier.weight(1f),
            offset = offset
        )
        TextFieldClearIcon(
            onClick = onClearClick,
            contentDescriptionRes = R.string.planner_via_clear_content_description
        )
    }
}

/**
 * Filled 8 dp square in the current content color, drawn at the bottom of the route icon.
 */
@Composable
private fun FromToBox() {
    Box(
        modifier = Modifier
            .size(8.dp)
            .background(LocalContentColor.current)
    )
}

/**
 * Outlined 10 dp ring in the current content color.
 */
@Composable
private fun FromToCircle() {
    Box(
        modifier = Modifier
            .border(2.dp, LocalContentColor.current, CircleShape)
            .size(10.dp)
    )
}

@Composable
fun FromToIcon(modifier: Modifier, isSwitched: Boolean = false) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Circle
        FromToCircle()
        // Line
        FromToLine()
        // Extra circle and line
        if (isSwitched) {
            FromToCircle()
            FromToLine()
        }
        // Square
        FromToBox()
    }
}

/**
 * Needs ColumnScope for weight, so it only works inside FromToIcon's Column.
 */
@Composable
private fun ColumnScope.FromToLine() {
    // Takes the remaining height of the column
    Box(
        modifier = Modifier
            .width(2.dp)
            .weight(1f)
            .background(LocalContentColor.current)
    )
}

@Composable
private fun PlannerFromToDivider(modifier: Modifier) {
    NTDivider(
        modifier, color = ColorTokens.getColor46()
    )
}

@Composable
private fun FromToSwitchIcon(onClick: () -> Unit) {
    // Saved across recreation, so the icon keeps its turned angle.
    var rotationState by rememberSaveable { mutableStateOf(0f) }

    val rotation by animateFloatAsState(
        targetValue = rotationState, animationSpec = tween(
            durationMillis = 300,
            easing = FastOutSlowInEasing
        ),
        label = "Icon rotation animation"
    )

    // Enabled and disabled colors are the same, so disabling the button would not change how it
    // looks.
    val iconColors = IconButtonColors(
        containerColor = ColorTokens.getColor46(),
        contentColor = ColorTokens.getColor45(),
        disabledContainerColor = ColorTokens.getColor46(),
        disabledContentColor = ColorTokens.getColor45()
    )
    NTIconButton(
        modifier = Modifier
            .padding(end = DimenTokens.switchIconEndPadding)
            .size(DimenTokens.switchIconSize)
            .rotate(rotation),
        onClick = {
            rotationState = rotation + 180f
            onClick()
        },
        colors = iconColors
    ) {
        Icon(
            Icons.Default.SwapVert, contentDescription = null
        )
    }
}
