/*
 * Error categories reported by the API; Unknown is ApiErrorResponse's default.
 */
package nl.dralara.services.api.model

enum class ApiErrorType {
    Unknown, Generic, ShoppingCartHasPendingPayment,
    ShoppingCartCompletionFailed,
    ShoppingCartItemPreCheckFailed,
    ShoppingCartItemIsMissingMandatoryFields,
}
