/*
 * Sealed base for wallet ticket groups: it holds the id, order, state and tickets that every group
 * shares, and works out refresh, cancellation and expired-tab flags from them. Checks that need
 * journey data first narrow `this` with `is JourneyTicketGroup`, so for any other group they are
 * simply false. shouldBeShownInExpiredTab combines the state tests with the private
 * cancelled-and-past-arrival check.
 */
package nl.dralara.domain

import android.os.Parcelable
import com.squareup.moshi.Json
import java.util.concurrent.TimeUnit
import nl.dralara.services.api.model.ApiModalityIcon
import nl.dralara.services.api.model.ApiRealTimeInfoStatus
import nl.dralara.services.api.model.ApiWalletGroupState

sealed class TicketGroup : Parcelable {
    abstract val id: String
    abstract val orderId: String
    abstract val state: ApiWalletGroupState
    @Json(name = "itemType")
    abstract val itemType: TicketGroupType
    abstract val itemSummaries: List<String>
    abstract val tickets: List<Ticket>

    /**
     * A pending group always needs an update, otherwise only if some ticket does; an empty ticket
     * list adds nothing.
     */
    val isUpdateRequired: Boolean
        get() = state == ApiWalletGroupState.Pending || tickets.any { it.isUpdateRequired }

    // True for a cancelled journey whose actual arrival lies more than an hour in the past.
    private val isJourneyCancelledAndPastArrival: Boolean
        get() {
            // The smart cast exposes realTimeInfo, and the `?.` status match makes it non-null for
            // actualArrival. Example: arrival 10:00 gives true at 11:05 and false at 10:59.
            return this is JourneyTicketGroup &&
                realTimeInfo?.status == ApiRealTimeInfoStatus.Cancelled &&
                realTimeInfo.actualArrival.toEpochMilli() + TimeUnit.HOURS.toMillis(1) < System.currentTimeMillis()
        }

    val isCancelledPublicStopTaxi: Boolean
        get() {
            return this is JourneyTicketGroup &&
                modality == ApiModalityIcon.PublicStopTaxi &&
                realTimeInfo?.status == ApiRealTimeInfoStatus.Cancelled
        }

    /**
     * `== true` maps missing real-time info or a null flag to false.
     */
    val isEarlierOrDelayedPublicStopTaxi: Boolean
        get() {
            return this is JourneyTicketGroup &&
                modality == ApiModalityIcon.PublicStopTaxi &&
                realTimeInfo?.isEarlierOrDelayed == true
        }

    val isPaymentFailed: Boolean
        get() = state == ApiWalletGroupState.PaymentFailed

    val isPending: Boolean
        get() = state == ApiWalletGroupState.Pending

    fun logIdentifier(): String {
        val orderId = this.orderId
        val ticketGroupId = this.id
        val state = this.state.name
        // Prints "null" for any group that is not a day group.
        val groupName = (this as? DayTicketGroup)?.groupName
        return "${itemType.name}: id = $ticketGroupId, orderId = $orderId, state = $state, groupName = $groupName"
    }

    fun shouldBeShownInExpiredTab(): Boolean {
        val isExpiredOrRefundedOrPaymentFailed = state in arrayOf(ApiWalletGroupState.Expired, ApiWalletGroupState.Refunded, ApiWalletGroupState.PaymentFailed)
        // Needs both the group state and the real-time status to be Cancelled.
        val isPastArrival = state == ApiWalletGroupState.Cancelled && isJourneyCancelledAndPastArrival
        return isExpiredOrRefundedOrPaymentFailed || isPastArrival
    }
}
