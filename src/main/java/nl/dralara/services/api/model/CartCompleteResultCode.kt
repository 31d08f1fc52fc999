/*
 * Lists the result codes a cart completion can report, from success through several failure causes
 * to unknown.
 */
package nl.dralara.services.api.model

enum class CartCompleteResultCode {
    Success,
    CouldNotCreateOffers,
    CouldNotCompleteCartInBackend,
    DidNotAgreeToTerms,
    PaymentAuthorisationFailed,
    Unknown,
}
