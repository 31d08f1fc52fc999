package adyen.payment

import nl.dralara.services.api.model.AdyenPaymentResponseAction
import nl.dralara.services.api.model.AdyenRefusalReason
import nl.dralara.services.api.model.AdyenResultCode

/**
 * What every payment answer from the server tells the Adyen flow: the result, a follow-up action
 * if one is needed, and why a payment was refused.
 */
interface PaymentResponse {
    val resultCode: AdyenResultCode
    val actionObject: AdyenPaymentResponseAction?
    val refusalReason: AdyenRefusalReason?
    val refusalReasonCode: Int?
}
