/*
 * Builds column content of four ShowLegAlertRow calls split by NTDivider, each with a different
 * style, alternating primary and secondary LegLine, and all with Normal journey status. Every
 * row's onAction and onShowDetails callbacks discard their argument, so invoking them has no
 * effect.
 */
package nl.dralara.ui.features.journey.detail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import ui.components.nativecomposable.NTDivider
import nl.dralara.services.api.model.ApiJourneyStatus
import nl.dralara.services.api.model.ApiMessageType

object JourneyLegsPreviewLambda2 {
    // Column content showing four leg alert rows separated by dividers
    val content: @Composable ColumnScope.() -> Unit = { renderPreviews(this) }

    /**
     * The receiver ColumnScope is passed in and reopened with with(scope), so the rows and
     * dividers are emitted into the caller's column rather than a new layout.
     */
    @Composable
    private fun renderPreviews(scope: ColumnScope) {
        with(scope) {
            ShowLegAlertRow(
                style = emptyLegStyle,
                journeyStatus = ApiJourneyStatus.Normal,
                line = LegLine.primaryLine,
                onAction = { ignoreStringC(it) },
                onShowDetails = { ignoreDetailD(it) },
            )
            NTDivider()
            // The second row copies emptyLegStyle and adds a multi-line label, a disturbance id
            // and the Warning message type, so it shows a filled warning alert.
            ShowLegAlertRow(
                style =
                    emptyLegStyle.copy(
                        label = "This train doesn't depart due to weather circumstances. NS will deploy busses. Additional travel time 30 - 45 minutes.\nMore info: www.test.com",
                        disturbanceId = "id",
                        messageType = ApiMessageType.Warning,
                    ),
                journeyStatus = ApiJourneyStatus.Normal,
                line = LegLine.secondaryLine,
                onAction = { ignoreStringA(it) },
                onShowDetails = { ignoreDetailA(it) },
            )
            NTDivider()
            // The third row uses cancelledLegStyle unchanged.
            ShowLegAlertRow(
                style = cancelledLegStyle,
                journeyStatus = ApiJourneyStatus.Normal,
                line = LegLine.primaryLine,
                onAction = { ignoreStringB(it) },
                onShowDetails = { ignoreDetailB(it) },
            )
            NTDivider()
            ShowLegAlertRow(
                style = legStopColor,
                journeyStatus = ApiJourneyStatus.Normal,
                line = LegLine.secondaryLine,
                onAction = { ignoreStringD(it) },
                onShowDetails = { ignoreDetailC(it) },
            )
        }
    }

    /**
     * These eight handlers match the String and FlexOvDetails callback types; each ignores its
     * value and returns Unit.
     */
    private fun ignoreStringA(value: String) = Unit

    private fun ignoreDetailA(value: JourneyItem.FlexOvDetails) = Unit

    private fun ignoreStringB(value: String) = Unit

    private fun ignoreDetailB(value: JourneyItem.FlexOvDetails) = Unit

    private fun ignoreStringC(value: String) = Unit

    private fun ignoreDetailC(value: JourneyItem.FlexOvDetails) = Unit

    private fun ignoreStringD(value: String) = Unit

    private fun ignoreDetailD(value: JourneyItem.FlexOvDetails) = Unit
}
