package ticketing.order

import nl.dralara.services.api.model.ApiTicketPaymentResponse
import org.junit.Assert.assertEquals
import org.junit.Test

/** After an order is placed: a payment page wins over "already paid"; without one, a paid order goes to its status. */
class TicketPaymentResultTest {

    private fun next(response: ApiTicketPaymentResponse): String {
        var next = "nothing"
        TicketPaymentResult("o1", response).handlePayment({ next = "pay at $it" }, { next = "status of $it" })
        return next
    }

    @Test
    fun aPaymentPageComesBeforeTheOrderStatus() {
        assertEquals("pay at https://pay.example/o1", next(ApiTicketPaymentResponse("https://pay.example/o1", successful = true)))
        assertEquals("status of o1", next(ApiTicketPaymentResponse(null, successful = true)))
    }
}
