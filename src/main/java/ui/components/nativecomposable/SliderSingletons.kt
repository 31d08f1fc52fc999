/*
 * Holds composable lambdas for slider pieces as object fields, so each lambda is created once and
 * the same instance is returned on every getter call. The track lambda draws a round, shadowed box
 * sized by getIndicatorSize and filled with the theme's slider thumb color.
 */
package ui.components.nativecomposable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

@OptIn(ExperimentalMaterial3Api::class)
object SliderSingletons {

  // Round thumb with a shadow, filled with the theme's slider thumb color
  private val trackContent: @Composable (SliderState) -> Unit = {
    Box(
      Modifier
        .size(getIndicatorSize())
        .padding(2.dp)
        .shadow(2.dp, CircleShape)
        .background(AppTheme.colors.sliderThumb, CircleShape)
    )
  }
  /**
   * Renders NTSlider at a constant 0.3 with an empty change handler, so the shown value stays at
   * 0.3.
   */
  private val thumbContent: @Composable () -> Unit = {
    NTSlider(
      value = 0.3f,
      onValueChange = { },
    )
  }
  /**
   * Same fixed sample with steps = 10, typed with a BoxScope receiver so it can be placed inside a
   * Box.
   */
  private val indicatorsContent: @Composable BoxScope.() -> Unit = {
    NTSlider(
      value = 0.3f,
      onValueChange = { },
      steps = 10,
    )
  }
  /**
   * Passes the indicators lambda, fetched through its getter, into NTSliderMinusPlusIndicators.
   */
  private val thumbOverlayContent: @Composable () -> Unit = {
    NTSliderMinusPlusIndicators(getIndicatorsContent())
  }

  fun getTrackContent(): @Composable (SliderState) -> Unit = trackContent
  fun getIndicatorsContent(): @Composable BoxScope.() -> Unit = indicatorsContent
}
