/*
 * Parcelable, JSON-mapped record of one cart item that failed: its product id and its error type.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@kotlinx.parcelize.Parcelize
data class ApiFailedCartItem(
    val productId: String,
    val errorType: ApiFailedCartItemErrorType,
) : Parcelable
