/*
 * Action payload of four optional strings, decoded by Moshi and Parcelable so it can travel
 * between Android components.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ApiActionObject(
    val type: String?,
    val method: String?,
    val paymentMethodType: String?,
    val url: String?,
) : Parcelable
