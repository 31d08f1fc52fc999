/*
 * Holds the billing screen's UI state: drop-in parameters plus an optional progress panel state,
 * with title and retry flags derived from whether that panel exists. Equality, hashing and text
 * use only the two constructor values, since the derived flags follow from them.
 */
package app.ui.ticketing

import nl.dralara.R
import ui.components.nativecomposable.DropInContentStateParams

class ShoppingCartBillingViewState(
    val dropInParams: DropInContentStateParams = DropInContentStateParams(),
    val progressViewState: ProgressViewState? = null
) {
    /**
     * The drop-in is visible exactly when there is no progress panel.
     */
    private val dropInVisible = progressViewState == null

    /**
     * Retry is offered with the drop-in or after a failure, so a progress panel in InProgress or
     * Success gives false.
     */
    val shouldShowRetry = dropInVisible || progressViewState?.status == OperationStatus.Failed
    /**
     * The title is set only while the drop-in is visible and is null otherwise.
     */
    val titleResId = if (dropInVisible) R.string.activity_shopping_cart_billing_title else null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShoppingCartBillingViewState) return false

        if (dropInParams != other.dropInParams) return false
        if (progressViewState != other.progressViewState) return false

        return true
    }

    override fun hashCode(): Int {
        var result = dropInParams.hashCode()
        result = 31 * result + (progressViewState?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ShoppingCartBillingViewState(dropInParams=$dropInParams, progressViewState=$progressViewState)"
    }
}
