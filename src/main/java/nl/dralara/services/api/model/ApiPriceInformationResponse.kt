/*
 * Top-level price response in which only description is required; title, price groups, call
 * information, the two ApiPriceLink fields and totalPrice may be null.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ApiPriceInformationResponse(

    val title: String?,

    val description: String,

    val priceInformation: List<ApiPriceInformation>?,

    val callInformation: ApiCallInformation?,

    val orderSaldo: ApiPriceLink?,

    val checkSaldo: ApiPriceLink?,

    val totalPrice: Int?
) : Parcelable
