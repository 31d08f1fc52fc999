package nl.dralara.services.api.model

/**
 * Only Delayed and Virgin count as updatable to Valid automatically.
 */
enum class ApiWalletItemStatus {
    PaymentFailed,

    RefundRequested,

    Refunded,

    Expired,

    Cancelled,

    Delayed,

    Virgin,

    Valid,

    Pending,

    Delivered,

    NotActivated,

    Activated,

    Retrieved;

    /**
     * Whether this status may be updated to [Valid] automatically.
     */
    fun canBeUpdatedToValidAutomatically(): Boolean = this in arrayOf(Delayed, Virgin)
}
