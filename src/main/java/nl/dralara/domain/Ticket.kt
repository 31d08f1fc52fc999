/*
 * Base for ticket types: subclasses supply status, validity data and images, and this class
 * derives the image to show and an up-to-date status from a given instant. An empty slot list
 * falls back to the single validity window, and gaps between consecutive slots count as not valid.
 */
package nl.dralara.domain

import android.os.Parcelable
import nl.dralara.services.api.model.ApiTicketImage
import nl.dralara.services.api.model.ApiTicketValidity
import nl.dralara.services.api.model.ApiWalletItemStatus
import java.time.Instant

sealed class Ticket : Parcelable {
    abstract val name: String?
    abstract val status: ApiWalletItemStatus
    abstract val validTo: Instant?
    abstract val validityWindow: ApiTicketValidity?
    abstract val validitySlots: List<ApiTicketValidity>
    abstract val validTicket: ApiTicketImage?
    abstract val virginTicket: ApiTicketImage?
    abstract val expiredTicket: ApiTicketImage?
    abstract val conditionsUrl: String?
    abstract val isUpdateRequired: Boolean

    /**
     * Any status not listed here, including Expired, shows the expired image.
     */
    val ticketImage: ApiTicketImage?
        get() = when (status) {
            ApiWalletItemStatus.Virgin,
            ApiWalletItemStatus.Delayed,
            ApiWalletItemStatus.Pending,
            ApiWalletItemStatus.Delivered,
            ApiWalletItemStatus.NotActivated,
            -> virginTicket
            ApiWalletItemStatus.Activated,
            ApiWalletItemStatus.Retrieved,
            ApiWalletItemStatus.Valid,
            -> validTicket

            else -> expiredTicket
        }

    val validityWithFallback: List<ApiTicketValidity>
        get() = validitySlots.ifEmpty { listOfNotNull(validityWindow) }

    fun isBetweenTimeSlots(now: Instant): Boolean {
        val validitySlots = validityWithFallback

        // Gaps between consecutive validity slots
        val betweenSlots = validitySlots.zipWithNext { last, current ->
            ApiTicketValidity(last.to, current.from)
        }

        // Strictly inside a gap: slots 9–10 and 11–12 give gap 10–11, so 10:30 is true but 10:00
        // or 11:00 is false.
        return betweenSlots.any { it.from < now && now < it.to }
    }

    /**
     * First slot in list order that starts strictly after now, or null if there is none.
     */
    fun getNextValidTimeSlot(now: Instant): ApiTicketValidity? =
        validityWithFallback.firstOrNull { it.from > now }

    /**
     * Expired once now is past the window end; otherwise only a JourneyTicket whose window
     * contains now is re-derived, and every other ticket keeps its status.
     */
    fun getUpdatedStatus(now: Instant): ApiWalletItemStatus =
        if (validityWindow != null && now.isAfter(validityWindow?.to)) {
            ApiWalletItemStatus.Expired
        } else if (this is JourneyTicket && validityWindow?.contains(now) == true)
            when {
                // The gap check comes first, so a ticket between slots reads Virgin even if it
                // could become Valid.
                isBetweenTimeSlots(now) -> ApiWalletItemStatus.Virgin
                status.canBeUpdatedToValidAutomatically() -> ApiWalletItemStatus.Valid
                else -> status
            }
        else {
            status
        }
}
