/*
 * Builds the shimmering placeholder for a planner journey row while data loads, following the real
 * row's layout of two rows inside the shared container composables. Each helper sizes a
 * LoadingText or tints icons, and the count of data fields decides how many placeholders appear.
 */
package nl.dralara.ui.features.planner

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import components.LoadingText
import ui.helpers.loadingShimmer
import ui.helpers.withContentDescription
import app.theme.AppTheme

@Composable
private fun JourneyDataLoadingView() {
    LoadingText(
        modifier = Modifier.loadingShimmer(36.dp),
    )
}

@Composable
private fun DepartureArrivalTextRowLoadingView() {
    LoadingText(
        modifier = Modifier.loadingShimmer(150.dp),
        style = AppTheme.typography.regularMedium,
    )
}

@Composable
private fun ModalityIconsLoadingView() {
    CompositionLocalProvider(
        LocalContentColor provides Color.LightGray,
    ) {
        // Draws the modality icons from the light gray content color provided just above, so they
        // read as inactive.
        LocalContentColor.current.toModalityIcons()
    }
}

/**
 * Shows one placeholder per requested data field. With 0 fields there are none, with 1 there is
 * one beside the departure text, with 2 one more goes in the second row, and with 3 or more the
 * second row holds two.
 */
@Composable
fun PlannerListItemJourneyLoading(data: PlannerListItem.LoadingJourneyItem) {
    PlannerListItemJourneyContainer(Modifier.withContentDescription(null, true)) {
        PlannerListItemJourneyDefaultContentContainer {
            PlannerListItemJourneyDefaultContentContainerRow {
                DepartureArrivalTextRowLoadingView()

                if (data.numberOfJourneyDataFields >= 1) {
                    JourneyDataLoadingView()
                }
            }

            PlannerListItemJourneyDefaultContentContainerRow(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ModalityIconsLoadingView()

                JourneyDataViewContainer {
                    if (data.numberOfJourneyDataFields >= 2) {
                        JourneyDataLoadingView()
                    }

                    if (data.numberOfJourneyDataFields >= 3) {
                        JourneyDataLoadingView()
                    }
                }
            }
        }
    }
}
