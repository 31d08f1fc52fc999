/*
 * Cart line item as the API describes it, parcelable so it can travel in Android bundles;
 * recentlyAdded falls back to false when JSON omits it.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ApiCartItem(
    val id: Int,
    val productId: String,
    val name: String,
    val description: String?,
    val icons: List<ApiModalityIcon>?,
    val quantity: Int,
    val price: ApiCartPrice,
    val person: ApiCartPerson?,
    val recentlyAdded: Boolean = false,
    val conditions: ApiProductLink?,
) : Parcelable
