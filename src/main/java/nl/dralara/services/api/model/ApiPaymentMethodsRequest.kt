/*
 * Carries a nullable channel, shopper locale and shopper reference, serialized by Moshi and
 * passable as a Parcelable.
 */
package nl.dralara.services.api.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(
    generateAdapter = true,
)
@Parcelize
data class ApiPaymentMethodsRequest(
    val channel: String?,
    val shopperLocale: String?,
    val shopperReference: String?,
) : Parcelable
