package nl.dralara.ui.features.ticketing.ticketorderstatus

import nl.dralara.services.api.model.ApiTicketPaymentResponse

/**
 * What an action of the order status screen ends in: the order's payment to open again (retry), or
 * its tickets downloaded to the wallet.
 */
sealed class TicketOrderStatusEvent {
    data class OpenPayment(val order: ApiTicketPaymentResponse) : TicketOrderStatusEvent()

    data object TicketDownloaded : TicketOrderStatusEvent()
}
