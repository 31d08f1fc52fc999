/*
 * Bundles a cart-completion outcome: the Adyen payment response, a success flag, and three private
 * nullable detail fields.
 */
package app.ui.ticketing

import nl.dralara.services.api.model.CartCompleteResultCode
import nl.dralara.services.library.AdyenPaymentResponse

data class CartCompleteResponse(
    val paymentResponse: AdyenPaymentResponse,
    val success: Boolean,
    private val cartResultCode: CartCompleteResultCode?,
    private val message: String?,
    private val paymentErrorCode: String?,
)
