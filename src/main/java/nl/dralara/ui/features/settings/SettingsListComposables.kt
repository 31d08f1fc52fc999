/*
 * Draws a settings list as one scrolling column, with a row for each item kind, and hands changes
 * out through the two callbacks. Switch and slider rows keep local state keyed on the item, so
 * they answer a touch at once while the caller saves. A new item object from the view model
 * replaces that local state. A slider reports its value only when a drag finishes, not on every
 * move.
 */
package nl.dralara.ui.features.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.android.util.findClosest
import app.android.util.formatValue
import app.android.util.roundDecimals
import app.theme.AppTheme
import app.theme.DimenTokens
import ui.components.nativecomposable.NTDivider
import ui.components.nativecomposable.NTSlider
import ui.components.nativecomposable.NTSliderMinusPlusIndicators
import ui.components.nativecomposable.NTSwitch
import ui.components.nativecomposable.NTText
import ui.components.nativecomposable.getIndicatorSize
import ui.helpers.DpSaver
import ui.helpers.sizeReportingBox

/**
 * The items of a settings screen, top to bottom: summaries as text, switches, blocks of sliders
 * and dividers. A slider reports its value when the drag ends.
 */
@Composable
fun SettingsList(
    items: List<SettingsItem>,
    onSwitchChanged: (Boolean, SettingsItem.SettingsSwitch) -> Unit,
    onSliderChanged: (Float, SettingsItem.SettingSlider) -> Unit,
) {
    // A plain scrolling Column, not a lazy list, so every item is composed at once.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(all = DimenTokens.dimension16),
        verticalArrangement = Arrangement.spacedBy(DimenTokens.sectionSpacing),
    ) {
        items.forEach { item ->
            when (item) {
                is SettingsItem.SettingsSummary -> NTText(text = item.description)
                is SettingsItem.SettingsSwitch -> SettingsSwitchRow(item, onSwitchChanged)
                is SettingsItem.SettingsSliderBlock -> Column(
                    verticalArrangement = Arrangement.spacedBy(DimenTokens.defaultSpacing),
                ) {
                    // Sliders inside one block are spaced by defaultSpacing, while blocks are
                    // spaced by sectionSpacing.
                    item.sliders.forEach { slider -> SettingSliderRow(slider, onSliderChanged) }
                }
                is SettingsItem.SettingsDivider -> NTDivider()
                // No screen of this list shows a navigate button.
                is SettingsItem.SettingsNavigateButton -> Unit
            }
        }
    }
}

/**
 * A tap anywhere on the row and a tap on the switch both go through change, so the local state and
 * the callback stay in step.
 */
@Composable
private fun SettingsSwitchRow(
    setting: SettingsItem.SettingsSwitch,
    onSwitchChanged: (Boolean, SettingsItem.SettingsSwitch) -> Unit,
) {
    // Seeded from the item, so the switch follows a tap at once and a new item resets it.
    var checked by remember(setting) { mutableStateOf(setting.initChecked) }
    val change = { value: Boolean ->
        checked = value
        onSwitchChanged(value, setting)
    }
    Row(
        modifier = Modifier.clickable { change(!checked) },
        horizontalArrangement = Arrangement.spacedBy(DimenTokens.defaultSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The text takes all spare width, which pushes the switch to the row's end.
        NTText(modifier = Modifier.weight(1f), text = setting.description)
        NTSwitch(checked = checked, onCheckedChange = change)
    }
}

/**
 * A titled slider whose label shows the entry of values closest to the thumb, with a mark above
 * the default value.
 */
@Composable
private fun SettingSliderRow(
    setting: SettingsItem.SettingSlider,
    onSliderChanged: (Float, SettingsItem.SettingSlider) -> Unit,
) {
    // Starts at the item's startValue and resets when a new item arrives. A drag changes only this
    // local value until it ends.
    var value by remember(setting) { mutableFloatStateOf(setting.startValue) }
    // The entry of values nearest to the thumb, with one decimal.
    val shown = "${setting.values.findClosest(value)?.let { formatValue(it, 1) }} ${setting.unit}"
    Column {
        Row(
            horizontalArrangement = Arrangement.spacedBy(DimenTokens.itemSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            NTText(modifier = Modifier.weight(1f), text = setting.title, maxLines = 2)
            NTText(text = shown, style = AppTheme.typography.boldMedium)
        }
        NTSliderMinusPlusIndicators {
            // The slider's measured width places the mark above the default value, where the
            // thumb's centre stands at that value; until the first measure it is 0.
            var sliderWidth by rememberSaveable(stateSaver = DpSaver) { mutableStateOf(0.dp) }
            // indicatorOffset combines this mark width with half the thumb indicator's width and
            // the measured slider width to get the mark's start, in dp.
            val indicatorWidth = 4.dp
            val offset = setting.indicatorOffset(
                indicatorWidth.value,
                getIndicatorSize().width.value / 2,
                sliderWidth.value,
            )
            // Placed at the top start of the indicator box and shifted right by that offset.
            Box(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = offset.dp)
                    .height(12.dp)
                    .width(indicatorWidth)
                    .background(AppTheme.colors.inactiveIndicator),
            )
            // The measured width flows back into sliderWidth, which recomposes the mark at its
            // proper place.
            sizeReportingBox({ sliderWidth = it }) {
                // steps is lastStepIndex, so the range splits into lastStepIndex + 1 equal
                // intervals; for example, 0..10 with 9 steps gives stops 1 apart. Values are kept
                // to one decimal, and the spoken description repeats the shown value.
                NTSlider(
                    value = value,
                    onValueChange = { value = roundDecimals(it, 1) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .semantics { contentDescription = "${setting.title}, $shown" },
                    onValueChangeFinished = { onSliderChanged(value, setting) },
                    valueRange = setting.minValue..setting.maxValue,
                    steps = setting.lastStepIndex,
                )
            }
        }
    }
}
