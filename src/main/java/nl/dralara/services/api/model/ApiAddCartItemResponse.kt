/*
 * Parcelable, JSON-mapped result of adding items to a cart: the failed items, optional validation
 * messages and the cart.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@kotlinx.parcelize.Parcelize
data class ApiAddCartItemResponse(
    val failedItems: List<ApiFailedCartItem>,
    val errorMessage: List<ApiValidationErrorMessage>?,
    val cart: ApiCart?,
) : Parcelable {
    /**
     * A null error list and an empty one both count as no errors.
     */
    val isSuccess: Boolean
        get() = failedItems.isEmpty() && errorMessage.isNullOrEmpty()
}
