/*
 * Parcelable, JSON-mapped cart whose items, total price and state may each be null.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ApiCart(
  val cartItems: List<ApiCartItem>?,
  val totalPrice: ApiCartPrice?,
  val state: CartState?,
) : Parcelable
