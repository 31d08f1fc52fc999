/*
 * Reply to a ticket payment request, with an optional payment URL and a success flag.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ApiTicketPaymentResponse(
    val paymentUrl: String?,
    val successful: Boolean,
) : Parcelable {
    /**
     * This value is computed from paymentUrl and is not a constructor property, so it is not
     * written to JSON or the Parcel.
     */
    val isPaymentRequired: Boolean
        get() = paymentUrl != null
}
