/*
 * Enumerates the nine payment method types known to this model.
 */
package nl.dralara.services.api.model

enum class ApiPaymentMethodType {
    ideal,
    applepay,
    googlepay,
    bcmc,
    scheme,
    networkToken,
    giftcard,
    alliancedata,
    card;
}
