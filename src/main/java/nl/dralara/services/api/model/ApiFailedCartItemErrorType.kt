/*
 * Error types an ApiFailedCartItem can report: None and Unknown, plus specific authorization,
 * service, validation, product, person and shopping cart failures.
 */
package nl.dralara.services.api.model

enum class ApiFailedCartItemErrorType {
    None,
    Unknown,
    UnauthorizedAccess,
    ServiceUnavailable,
    InputValidation,
    ProductNotFound,
    PersonNotFound,
    InvalidPerson,
    ShoppingCartDoesNotExist,
    ShoppingCartClearingFailed,
    ShoppingCartItemNotFound,
    ShoppingCartHasPendingPayment,
}
