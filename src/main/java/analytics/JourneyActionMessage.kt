/*
 * Pairs each journey action with a title string resource and a message string resource, read
 * through actionTitle and actionMessage.
 */
package analytics

import androidx.annotation.StringRes
import nl.dralara.R

/**
 * actionMessage defaults to journey_location_move, yet every entry passes it explicitly, and each
 * Edit and Reorder entry passes that same move message.
 */
enum class JourneyActionMessage(
    @StringRes val actionTitle: Int,
    @StringRes val actionMessage: Int = R.string.journey_location_move
) {

    /**
     * Each Add entry has its own message resource rather than the shared move message.
     */
    AddLocation(
        actionTitle = R.string.journey_location_add,
        actionMessage = R.string.journey_location_add_message
    ),

    EditLocation(
        actionTitle = R.string.journey_location_change,
        actionMessage = R.string.journey_location_move
    ),

    ReorderLocation(
        actionTitle = R.string.journey_location_reorder,
        actionMessage = R.string.journey_location_move
    ),

    AddStop(
        actionTitle = R.string.journey_stop_add,
        actionMessage = R.string.journey_stop_add_message
    ),

    EditStop(
        actionTitle = R.string.journey_stop_change,
        actionMessage = R.string.journey_location_move
    ),

    ReorderStop(
        actionTitle = R.string.journey_stop_reorder,
        actionMessage = R.string.journey_location_move
    ),

    AddRoute(
        actionTitle = R.string.journey_route_add,
        actionMessage = R.string.journey_route_add_message
    ),

    EditRoute(
        actionTitle = R.string.journey_route_change,
        actionMessage = R.string.journey_location_move
    ),

    ReorderRoute(
        actionTitle = R.string.journey_route_change,
        actionMessage = R.string.journey_location_move
    ),

    /**
     * SaveJourney and OrderTicket, like the Add entries, carry their own message instead of the
     * move message.
     */
    SaveJourney(
        actionTitle = R.string.journey_save_success,
        actionMessage = R.string.journey_save_success_message
    ),

    OrderTicket(
        actionTitle = R.string.journey_order_ticket,
        actionMessage = R.string.journey_order_ticket_message
    )
}
