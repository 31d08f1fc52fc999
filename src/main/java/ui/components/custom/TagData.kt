package ui.components.custom

import app.platform.ResourceService
import nl.dralara.R
import ui.helpers.SurfaceSubtleColors

/**
 * What a tag shows: up to three lines of text in the colours of its kind, an optional timer text
 * after the first line (tagWithTimer) and, while something loads, a progress indicator.
 */
data class TagData(
    val colors: SurfaceSubtleColors,
    val firstLine: CharSequence,
    val secondLine: CharSequence? = null,
    val thirdLine: CharSequence? = null,
    val timerText: String? = null,
    val showLoader: Boolean = false,
) {
    /** True when one of the tag's lines holds the query, whatever its case. */
    fun matchesQuery(query: String): Boolean =
        listOfNotNull(firstLine, secondLine, thirdLine).any { it.contains(query, ignoreCase = true) }

    /**
     * The tags of a ticket or ticket group by its state: a lost ticket (expired, refunded, payment
     * failed) in the negative colours, one that is not in use (cancelled, not activated) in the
     * neutral ones, one under way (pending, partly activated) in the info colours, and a valid one
     * with the text of its current time slot in the positive colours.
     */
    companion object {
        fun expired(resourceService: ResourceService) =
            TagData(SurfaceSubtleColors.Negative, resourceService.formatString(R.string.ticket_tag_expired))

        fun refunded(resourceService: ResourceService) =
            TagData(SurfaceSubtleColors.Negative, resourceService.formatString(R.string.ticket_tag_refunded))

        fun paymentFailed(resourceService: ResourceService) =
            TagData(SurfaceSubtleColors.Negative, resourceService.formatString(R.string.ticket_tag_payment_failed))

        fun cancelled(resourceService: ResourceService) =
            TagData(SurfaceSubtleColors.Neutral, resourceService.formatString(R.string.ticket_tag_cancelled))

        fun notActivated(resourceService: ResourceService) =
            TagData(SurfaceSubtleColors.Neutral, resourceService.formatString(R.string.ticket_tag_not_activated))

        /**
         * A group's tag counts its tickets; a single ticket's does not.
         */
        fun pending(resourceService: ResourceService, isGroup: Boolean = false, count: Int = 1) =
            TagData(
                SurfaceSubtleColors.Info,
                if (isGroup) resourceService.quantityString(R.plurals.ticket_tag_pending_group, count)
                else resourceService.formatString(R.string.ticket_tag_pending),
                showLoader = true,
            )

        fun partiallyActivated(resourceService: ResourceService, activatedCount: Int, totalCount: Int) =
            TagData(
                SurfaceSubtleColors.Info,
                resourceService.formatString(R.string.ticket_tag_partially_activated, activatedCount, totalCount),
            )

        fun fromValidityText(resourceService: ResourceService, validityText: CharSequence, hasMultipleTimeSlots: Boolean) =
            TagData(
                SurfaceSubtleColors.Positive,
                validityText,
                secondLine = if (hasMultipleTimeSlots) resourceService.formatString(R.string.ticket_tag_more_time_slots) else null,
            )
    }
}
