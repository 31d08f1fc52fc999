/*
 * Base view model that turns a ticket group plus its validity state into display tags. It uses
 * `ResourceService` for the tag text and `ScheduleFormatter` for the real-time dates and times.
 */
package app.items

import androidx.lifecycle.ViewModel
import app.platform.ResourceService
import app.platform.TicketValidityState
import app.text.ScheduleFormatter
import nl.dralara.domain.JourneyTicketGroup
import nl.dralara.domain.TicketGroup
import nl.dralara.services.api.model.ApiTicketValidity
import ui.components.custom.TagData

abstract class TicketTagViewModel(
    private val resourceService: ResourceService,
    private val formatter: ScheduleFormatter
) : ViewModel() {

    /**
     * `hasMultipleTimeSlots` defaults to the validity state's own flag, so callers override it
     * only when they need a different value.
     */
    protected fun createTagData(
        group: TicketGroup,
        validity: TicketValidityState,
        hasMultipleTimeSlots: Boolean = validity.hasMultipleTimeSlots
    ): TagData {
        // A cancelled public stop taxi returns the cancelled tag before the validity time slot is
        // read at all.
        if (group.isCancelledPublicStopTaxi) {
            return TagData.cancelled(resourceService)
        }

        val currentTimeSlot = validity.currentTimeSlot
        return TagData.fromValidityText(resourceService, currentTimeSlot.text, hasMultipleTimeSlots)
    }

    /**
     * Returns null unless the group is flagged earlier or delayed, is a `JourneyTicketGroup` with
     * real-time info, and has both a departure and an arrival after the fallback.
     */
    protected fun createRealTimeTagData(group: TicketGroup): RealTimeTagData? {
        return if (group.isEarlierOrDelayedPublicStopTaxi) {
            val realTimeInfo = (group as? JourneyTicketGroup)?.realTimeInfo

            if (realTimeInfo != null) {
                // This cast cannot fail: `realTimeInfo` being non-null means the earlier `as?`
                // already succeeded.
                val journeyGroup = group as JourneyTicketGroup
                // When the group has no tickets, the fallback window is null, so only the group's
                // own departure and arrival can be used.
                val ticketWindow = journeyGroup.tickets.firstOrNull()
                val validityWindow: ApiTicketValidity? = ticketWindow?.validityWindow

                // Fall back to the first ticket's validity window when the group has no times
                val departureTime = journeyGroup.departure ?: validityWindow?.from

                if (departureTime != null) {
                    // Arrival falls back separately from departure. A group with a departure but
                    // no arrival takes the arrival from the first ticket's window end.
                    val arrivalTime = journeyGroup.arrival ?: validityWindow?.to

                    if (arrivalTime != null) {
                        // The scheduled times are split into date and time, while the actual times
                        // come from `realTimeInfo` and are formatted as times only.
                        RealTimeTagData(
                            formatter.formatDate(departureTime),
                            formatter.formatTime(departureTime),
                            formatter.formatDate(arrivalTime),
                            formatter.formatTime(arrivalTime),
                            formatter.formatTime(realTimeInfo.actualDeparture),
                            formatter.formatTime(realTimeInfo.actualArrival)
                        )
                    }
                    else null
                }
                else null
            }
            else null
        }
        else null
    }

}
