/*
 * Describes one payment method, where every field may be absent or null.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ApiPaymentsMethods(
    val brands: List<String>?,
    val configuration: ApiConfiguration?,
    val issuers: List<ApiIssuers>?,
    val name: String?,
    val type: String?
) : Parcelable
