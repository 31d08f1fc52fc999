package ui.components.nativecomposable

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import nl.dralara.database.entity.SettingSlider
import app.theme.AppTheme
import app.theme.DimenTokens

/**
 * 28 by 28 dp.
 */
private val indicatorSize = DpSize(28.dp, 28.dp)

/**
 * The app's slider: the theme's thumb and indicator colours, the round thumb of SliderSingletons
 * and a 2 dp track that draws no stop indicator and no ticks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NTSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    // The no-op callback is remembered, so later passes reuse the same instance.
    onValueChangeFinished: () -> Unit = remember { {} },
    // The default range is 0f..1f.
    valueRange: ClosedFloatingPointRange<Float> = 0.0f..1.0f,
    steps: Int = 0,
    enabled: Boolean = true,
    // The default interaction source is remembered the same way, so it survives recomposition.
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Five colors come from the theme; the disabled ones keep their defaults.
    val colors = SliderDefaults.colors(
        thumbColor = AppTheme.colors.sliderThumb,
        activeTrackColor = AppTheme.colors.activeIndicator,
        activeTickColor = AppTheme.colors.activeIndicator,
        inactiveTrackColor = AppTheme.colors.inactiveIndicator,
        inactiveTickColor = AppTheme.colors.inactiveIndicator,
    )
    // Captured so the track lambda sees the resolved enabled value.
    val trackEnabled = enabled
    Slider(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        onValueChangeFinished = onValueChangeFinished,
        colors = colors,
        interactionSource = interactionSource,
        steps = steps,
        thumb = SliderSingletons.getTrackContent(),
        track = { sliderState ->
            val drawStopIndicator = remember { { _: DrawScope, _: Offset -> } }
            SliderDefaults.Track(
                sliderState = sliderState,
                modifier = Modifier
                    .height(2.dp)
                    .clip(MaterialTheme.shapes.extraSmall),
                enabled = trackEnabled,
                colors = colors,
                drawStopIndicator = drawStopIndicator,
                drawTick = remember { NoOpTrackCallback },
                thumbTrackGapSize = 0.dp,
                trackInsideCornerSize = 0.dp,
            )
        },
        valueRange = valueRange,
    )
}

/**
 * A minus sign before and a plus sign after the slider, which takes the width between them.
 */
@Composable
fun NTSliderMinusPlusIndicators(sliderContent: @Composable BoxScope.() -> Unit) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(DimenTokens.indicatorSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        NTIconMinus()
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
            sliderContent()
        }
        NTIconPlus()
    }
}

/**
 * A 12 dp high bar in the inactive indicator colour above the setting's default value, centred on
 * where the thumb stands at that value.
 */
@Composable
fun SliderDefaultValueIndicator(
    setting: SettingSlider,
    indicatorWidth: Dp,
    thumbRadius: Dp,
    sliderWidth: Dp,
) {
    Box(
        modifier = Modifier.padding(
            start = setting.getPaddingStartIndicator(indicatorWidth, thumbRadius, sliderWidth),
        ),
    ) {
        Box(
            modifier = Modifier
                .height(12.dp)
                .width(indicatorWidth)
                .background(AppTheme.colors.inactiveIndicator),
        )
    }
}

fun getIndicatorSize() = indicatorSize
