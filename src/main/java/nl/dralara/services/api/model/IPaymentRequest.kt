/*
 * Declares what a payment request exposes: its payment method, whether to store it, and a return
 * URL.
 */
package nl.dralara.services.api.model

interface IPaymentRequest {
    val paymentMethod: ApiPaymentMethod
    val storePaymentMethod: Boolean
    val returnUrl: String
}
