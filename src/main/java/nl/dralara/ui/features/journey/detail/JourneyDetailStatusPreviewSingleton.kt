/*
 * Previews three journey stops drawn by drawJourneyStop, each from a getCardStyle copy. The stops
 * differ in the leg line before and at the stop, in journey status and in card fields. They cover,
 * in order, primary to primary with normal status, secondary to primary when cancelled, and hidden
 * to secondary with a message drawn. Every stop action is an empty lambda.
 */
package nl.dralara.ui.features.journey.detail

import C.i_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.extensions.ColorRole
import nl.dralara.domain.A11yText
import nl.dralara.domain.StopTime
import nl.dralara.services.api.model.ApiJourneyStatus

internal object JourneyDetailStatusPreviewSingleton {
    @Composable
    fun i_2.PreviewContent() {

            // The detail is set to null and both lines are primary, showing a plain stop with no
            // line change.
            drawJourneyStop(
                modifier = Modifier,
                cardStyle = getCardStyle().copy(detail = null),
                currentLegLine = LegLine.primaryLine,
                prevLegLine = LegLine.primaryLine,
                status = ApiJourneyStatus.Normal,
                drawMessage = false,
                onStopAction = {}
            )

            // StopTime takes a shown time and a separate A11yText, so the spoken value can differ
            // from the shown one. The alert colour is paired with cancelled status.
            drawJourneyStop(
                modifier = Modifier,
                cardStyle = getCardStyle().copy(
                    time = StopTime("9:52", A11yText("9:57")),
                    colorRole = ColorRole.Alert
                ),
                currentLegLine = LegLine.primaryLine,
                prevLegLine = LegLine.secondaryLine,
                status = ApiJourneyStatus.Cancelled,
                drawMessage = false,
                onStopAction = {}
            )

            // Only this stop has drawMessage set to true, and its previous line is hidden. It also
            // overrides the label and the click location.
            drawJourneyStop(
                modifier = Modifier,
                cardStyle = getCardStyle().copy(
                    time = StopTime("9:52", A11yText("9:57")),
                    clickLocationId = "",
                    label = A11yText("Bushalte CS Jaarbeurszijde, Utrecht"),
                    colorRole = ColorRole.Alert
                ),
                currentLegLine = LegLine.secondaryLine,
                prevLegLine = LegLine.hiddenLine,
                status = ApiJourneyStatus.Normal,
                drawMessage = true,
                onStopAction = {}
            )

    }
}
