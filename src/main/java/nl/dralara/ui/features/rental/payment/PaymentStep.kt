package nl.dralara.ui.features.rental.payment

/**
 * The two calls of an Adyen payment: the payment itself, and the details that an action (such as
 * a redirect) returns afterwards. Errors and pending requests are told apart by it.
 */
enum class PaymentStep {
    Payment,
    PaymentDetails,
}
