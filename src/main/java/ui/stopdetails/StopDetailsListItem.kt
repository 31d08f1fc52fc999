/*
 * Defines the two kinds of row a stop's departure list can hold. One is an advertisement carrying
 * only its request parameters. The other is a departure with preformatted text, an optional
 * message and platform with their colour roles, a cancellation flag, and the identifiers used to
 * request that journey's timetable.
 */
package ui.stopdetails

import androidx.annotation.DrawableRes
import app.ui.extensions.ColorRole
import nl.dralara.domain.StopTime
import nl.dralara.services.api.model.ApiAdvertisementParameters
import nl.dralara.services.api.model.ApiTimetableRequest

sealed class StopDetailsListItem {
    data class Advertisement(
        val advertisementParameters: ApiAdvertisementParameters,
    ) : StopDetailsListItem()

    data class Departure(
        val time: StopTime,

        val title: CharSequence,

        val detail: CharSequence,

        val message: CharSequence?,
        val messageColor: ColorRole = ColorRole.Default,

        @param:DrawableRes val messageIcon: Int?,

        val platform: CharSequence?,

        val platformColor: ColorRole = ColorRole.Default,
        val isCancelled: Boolean,
        val timetableRequest: ApiTimetableRequest,
        val clusterCode: String?,
    ) : StopDetailsListItem()
}
