/*
 * Enumerates the states a wallet group reports; parcels store these names as strings.
 */
package nl.dralara.services.api.model

enum class ApiWalletGroupState {
    Pending,
    NotActivated,
    PartiallyActivated,
    Ready,
    PaymentFailed,
    Cancelled,
    Refunded,
    Expired,
}
