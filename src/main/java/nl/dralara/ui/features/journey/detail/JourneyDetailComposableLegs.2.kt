package nl.dralara.ui.features.journey.detail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ui.components.nativecomposable.NTText
import controls.ExpandIcon
import nl.dralara.services.api.model.ApiJourneyStatus
import nl.dralara.services.api.model.ApiMessageType
import app.theme.AppTheme
import theme.Dimens

private val ColumnWidth: Dp = 70.dp

private val AlertIconSize: Dp = 18.dp

private val IconSize: Dp = 30.dp

private val LegLineInset: Dp = 12.dp

private val LegLineGap: Dp = 10.dp

// Warning row that toggles the leg's info alerts; the expanded state survives recreation.
@Composable
private fun JourneyDetailAlertToggle(
    list: List<JourneyItem.InfoAlert>,
    leg: LegLine,
    status: ApiJourneyStatus,
    onToggle: (Boolean) -> Unit,
    onAlertToggle: (Boolean) -> Unit,
    initiallyExpanded: Boolean = false,
) {
    Column {
        // Saved with rememberSaveable, so initiallyExpanded is read only on the first composition;
        // later changes to that argument do not reset the state.
        var expanded by rememberSaveable { mutableStateOf(initiallyExpanded) }

        JourneyDetailInfoAlertLegRow(
            leg,
            status,
            ApiMessageType.Warning,
            true,
            onClick = {
                val newValue = !expanded
                expanded = newValue
                onToggle(newValue)
            },
        ) {
            // weight(1f) gives the text the leftover width so ExpandIcon stays at the end;
            // animateContentSize eases the height change when the caption goes.
            Column(
                modifier = Modifier.weight(1f).animateContentSize(),
                verticalArrangement = Arrangement.spacedBy(Dimens.spacing),
            ) {
                NTText(
                    text = stringResource(if (expanded) 2132017970 else 2132017972),
                    style = AppTheme.typography.regularMedium,
                )
                if (!expanded) {
                    NTText(
                        modifier = Modifier.weight(1f, fill = false),
                        text = stringResource(2132017971),
                        style = AppTheme.typography.regularSmall,
                    )
                }
            }
            ExpandIcon(expanded, Modifier.padding(start = Dimens.spacing))
        }

        AnimatedVisibility(visible = expanded) {
            Column {
                // An empty list still shows the toggle row and expands to nothing.
                list.forEach {
                    journeyDetailInfoAlert(it, status, leg, false, onAlertToggle)
                }
            }
        }
    }
}
