package planner.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.android.util.formatValue
import app.android.util.findClosest
import app.android.util.roundDecimals
import app.theme.AppTheme
import app.theme.DimenTokens
import nl.dralara.R
import nl.dralara.database.entity.JourneyMileModality
import nl.dralara.database.entity.SettingSlider
import ui.components.custom.NTExpandableItem
import ui.components.nativecomposable.NTCard
import ui.components.nativecomposable.NTSlider
import ui.components.nativecomposable.NTSliderMinusPlusIndicators
import ui.components.nativecomposable.NTSwitch
import ui.components.nativecomposable.SliderDefaultValueIndicator
import ui.components.nativecomposable.getIndicatorSize
import ui.components.nativecomposable.NTText
import ui.helpers.DpSaver
import ui.helpers.sizeReportingBox
import ui.helpers.selectedA11yText
import ui.helpers.withContentDescription

/**
 * Card with one minutes slider per modality, taken from each modality's timeSlider, plus a switch
 * for allowing alternatives. The sliders appear in the map's iteration order. Each slider reports
 * its value together with its own modality, so one callback serves every slider.
 */
@Composable
fun PlannerOptionsCollapsibleMaxTimeSettingsCard(
    sliderSettings: Map<JourneyMileModality, Float>,
    allowAlternative: Boolean,
    onSliderChanged: (Float, JourneyMileModality) -> Unit,
    onAllowAlternativeChanged: (Boolean) -> Unit,
    expanded: Boolean = false
) {
    // The card's title is resolved here, while the subtitle is passed on as a resource id and
    // resolved inside the container.
    PlannerOptionsCollapsibleSettingsCard(
        title = stringResource(R.string.settings_max_time_title),
        expanded = expanded,
        content = {
            PlannerOptionsSpeedAndMaxTimeSettingsContentContainer(
                title = R.string.settings_max_time_subtitle,
                sliderContent = {
                    sliderSettings.forEach { (modality, sliderValue) ->
                        val slider = modality.timeSlider
                        // The map value only seeds the slider's local state. Later map updates for
                        // the same slider do not move it, because SettingsSlider remembers its
                        // first value.
                        SettingsSlider(
                            value = sliderValue.toFloat(),
                            slider = slider,
                            onValueChanged = { onSliderChanged(it, modality) },
                            unitRes = R.string.minutes_unit
                        )
                    }
                },
                additionalContent = {
                    SettingsSwitch(
                        text = stringResource(R.string.settings_allow_alternative_title),
                        checked = allowAlternative,
                        onCheckedChange = onAllowAlternativeChanged
                    )
                }
            )
        }
    )
}

/**
 * Shared shell for both settings cards: a full-width card with the theme's card colours, wrapping
 * an expandable item that holds the given content.
 */
@Composable
private fun PlannerOptionsCollapsibleSettingsCard(
    title: String,
    expanded: Boolean = false,
    content: @Composable () -> Unit,
) {
    val expandedValue = expanded
    NTCard(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        colors =
            CardDefaults.cardColors(
                containerColor = AppTheme.colors.cardBackground,
                contentColor = AppTheme.colors.onSurface,
            ),
    ) {
      // The expanded flag goes straight through to NTExpandableItem. This card keeps no expansion
      // state of its own.
      NTExpandableItem(text = title, expanded = expandedValue, content = content)
    }
}

/**
 * Speed counterpart of the max-time card. It uses each modality's speedSlider and the
 * kilometres-per-hour unit, and has no switch, so the container's additional content stays empty.
 */
@Composable
fun PlannerOptionsCollapsibleSpeedSettingsCard(
    sliderSettings: Map<JourneyMileModality, Float>,
    onSliderChanged: (Float, JourneyMileModality) -> Unit,
    expanded: Boolean = false
) {
    PlannerOptionsCollapsibleSettingsCard(
        title = stringResource(R.string.settings_speed_title),
        expanded = expanded,
        content = {
            PlannerOptionsSpeedAndMaxTimeSettingsContentContainer(
                title = R.string.settings_speed_subtitle,
                sliderContent = {
                    sliderSettings.forEach { (modality, sliderValue) ->
                        val slider = modality.speedSlider
                        SettingsSlider(
                            value = sliderValue.toFloat(),
                            slider = slider,
                            onValueChanged = { onSliderChanged(it, modality) },
                            unitRes = R.string.kilometers_per_hour_unit
                        )
                    }
                }
            )
        }
    )
}

/**
 * Lays out the subtitle, then the sliders in their own padded column, then any extra content below
 * them. All three are spaced by the default spacing.
 */
@Composable
private fun PlannerOptionsSpeedAndMaxTimeSettingsContentContainer(
    title: Int,
    sliderContent: @Composable ColumnScope.() -> Unit,
    additionalContent: @Composable ColumnScope.() -> Unit = {},
) {
    Column(
      verticalArrangement = Arrangement.spacedBy(DimenTokens.defaultSpacing),
    ) {
      NTText(
          textRes = title,
      )

      // The inner column adds top padding so the sliders sit apart from the subtitle, and it
      // spaces the sliders evenly among themselves.
      Column(
          modifier = Modifier.padding(top = DimenTokens.sectionSpacing),
          verticalArrangement = Arrangement.spacedBy(DimenTokens.defaultSpacing),
      ) {
        sliderContent()
      }

      // Placed outside the slider column, so a switch here takes no section padding.
      additionalContent()
    }
}

/**
 * One labelled slider whose range runs from the first to the last entry of slider.values. The
 * values are therefore expected in ascending order with at least two entries.
 */
@Composable
private fun SettingsSlider(
    value: Float,
    slider: SettingSlider,
    onValueChanged: (Float) -> Unit,
    unitRes: Int,
) {
    // Holds the live drag position, so moving the thumb recomposes only this slider. The parent
    // hears about the value only when the drag finishes.
    var sliderValue by remember { mutableStateOf(value) }
    val title = stringResource(slider.titleRes)
    Column {
      Row(
          horizontalArrangement = Arrangement.spacedBy(DimenTokens.itemSpacing),
          verticalAlignment = Alignment.CenterVertically,
      ) {
        NTText(
            text = title,
            maxLines = 2,
        )
        // Shows the entry of slider.values closest to the current position, formatted by
        // formatValue with 1, followed by the unit text.
        NTText(
            text = "${slider.values.findClosest(sliderValue)?.let { formatValue(it, 1) }} ${stringResource(unitRes)}",
            style = AppTheme.typography.boldMedium,
        )
      }

      NTSliderMinusPlusIndicators {
        // Measured slider width, used to lay out the step indicators
        var indicatorWidth by rememberSaveable(stateSaver = DpSaver) { mutableStateOf(0.dp) }
        // The offset passed in is half the indicator's width, so the indicator's centre, not its
        // left edge, lines up with its position on the track.
        SliderDefaultValueIndicator(slider, 4.dp, getIndicatorSize().width / 2, indicatorWidth)
        sizeReportingBox({ indicatorWidth = it }) {
          val sliderModifier =
              Modifier
                  .fillMaxWidth()
                  .withContentDescription(
                      "slider, ${stringResource(slider.titleRes)}, ${slider.values.findClosest(sliderValue)?.let { formatValue(it, 1) }} ${stringResource(unitRes)}",
                      true,
                  )
          NTSlider(
              sliderValue,
              { newValue -> sliderValue = roundDecimals(newValue, 1) },
              sliderModifier,
              { onValueChanged(sliderValue) },
              slider.values.first()..slider.values.last(),
              slider.values.size - 2,
          )
        }
      }
    }
}

@Composable
private fun SettingsSwitch(
    text: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    // The description combines the label with the selected-state text from selectedA11yText, so
    // the current on or off state is read aloud.
    val label = "$text, ${selectedA11yText(checked)}"
    Row(
        modifier =
            Modifier
                .clickable { onCheckedChange(!checked) }
                .withContentDescription(label, true),
        horizontalArrangement = Arrangement.spacedBy(DimenTokens.defaultSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
      // The weight lets the label take all the free width, which pushes the switch to the end of
      // the row.
      NTText(modifier = Modifier.weight(1f), text = text)
      NTSwitch(
          checked = checked,
          onCheckedChange = { onCheckedChange(it) },
      )
    }
}
