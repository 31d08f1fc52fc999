package app.planner

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.DimenTokens
import nl.dralara.R
import nl.dralara.domain.JourneyMile
import nl.dralara.domain.JourneyPart
import ui.components.custom.PlannerFromTo
import ui.components.custom.ViaParameters
import ui.components.nativecomposable.NTText

/**
 * The planner's header in the top bar's colours: the from/to card (a tap on a field chooses that
 * journey part, the switch swaps the two, a via shows as a third row that can be cleared). Unless
 * collapsed, it is followed by the first and last mile of the journey (when they apply), the
 * departure/arrival time (a tap chooses another) and the options bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlannerOptionsHeader(
    data: PlannerHeaderData,
    isCollapsed: Boolean,
    colors: TopAppBarColors,
    onSelectFrom: (JourneyPart) -> Unit,
    onSelectVia: () -> Unit,
    onResetButtonPressed: () -> Unit,
    onSwapButtonPressed: () -> Unit,
    onSelectTime: (JourneyMilePosition) -> Unit,
    onDemoModeClicked: () -> Unit,
    onDateTimeClick: () -> Unit = {},
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.containerColor)
            .padding(DimenTokens.dimension05),
        verticalArrangement = Arrangement.spacedBy(DimenTokens.itemSpacing),
    ) {
        PlannerFromTo(
            fromText = data.from ?: stringResource(R.string.home_planner_from_hint),
            toText = data.to ?: stringResource(R.string.home_planner_to_hint),
            // The card tells its fields apart by their offset: the from field is the upper one.
            onFromOrToClick = { offset -> onSelectFrom(if (offset < 100.dp) JourneyPart.From else JourneyPart.To) },
            onSwitchClick = onSwapButtonPressed,
            viaParameters = data.via?.let { ViaParameters(text = it, onClick = onSelectVia, onClearClick = onResetButtonPressed) },
        )
        if (!isCollapsed) {
            if (data.showFirstLastMile) {
                Row(horizontalArrangement = Arrangement.spacedBy(DimenTokens.itemSpacing)) {
                    JourneyMileField(R.string.planner_start, data.firstMile, colors) { onSelectTime(JourneyMilePosition.Start) }
                    JourneyMileField(R.string.planner_end, data.lastMile, colors) { onSelectTime(JourneyMilePosition.End) }
                }
            }
            NTText(
                modifier = Modifier.clickable(onClick = onDateTimeClick),
                text = listOfNotNull(data.departureArrivalLabel, data.departureArrivalValue).joinToString(" "),
                color = colors.titleContentColor,
            )
            PlannerSettingsBar(onClick = onDemoModeClicked)
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun JourneyMileField(label: Int, journeyMile: JourneyMile, colors: TopAppBarColors, onClick: () -> Unit) {
    Column(modifier = Modifier.clickable(onClick = onClick).padding(DimenTokens.itemSpacing)) {
        NTText(textRes = label, color = colors.titleContentColor, style = AppTheme.typography.regularSmall)
        NTText(textRes = journeyMile.title, color = colors.titleContentColor)
    }
}
