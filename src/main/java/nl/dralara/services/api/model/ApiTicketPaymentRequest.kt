/*
 * Holds the redirect URL, optional adult list and optional contact details of a ticket payment
 * request, for JSON and Parcel use.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ApiTicketPaymentRequest(
    val redirectUrl: String,
    val adults: List<ApiPersonInfo>?,
    val emailAddress: String?,
    var phoneNumber: String?,
) : Parcelable
