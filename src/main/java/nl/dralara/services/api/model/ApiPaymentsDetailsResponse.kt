/*
 * Carries the single required result code returned for a payment details request.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ApiPaymentsDetailsResponse(
    val resultCode: ApiResultCode
) : Parcelable
