/*
 * Price breakdown for a ticket order: a description plus the subtotal, the subtotal before
 * discount, the discount, the service fee and the total, all as Ints.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ApiTicketPriceInfo(
    val description: String,
    val subtotalPrice: Int,
    val subtotalPriceBeforeDiscount: Int,
    val totalDiscount: Int,
    val serviceFee: Int,
    val totalPrice: Int,
) : Parcelable
