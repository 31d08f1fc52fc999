/*
 * Bundles the checkout configuration and the payment-method list that Drop-in needs to start.
 */
package ui.components.nativecomposable

import com.adyen.checkout.components.core.CheckoutConfiguration
import com.adyen.checkout.components.core.PaymentMethodsApiResponse

data class DropInRequirements(
    val checkoutConfiguration: CheckoutConfiguration,
    val paymentMethodsApiResponse: PaymentMethodsApiResponse,
)
