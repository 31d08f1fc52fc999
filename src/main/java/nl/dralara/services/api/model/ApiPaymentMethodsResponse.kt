/*
 * Wraps a required list of ApiPaymentsMethods entries, JSON-serialized by Moshi and Parcelable.
 */
package nl.dralara.services.api.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(
    generateAdapter = true,
)
@Parcelize
data class ApiPaymentMethodsResponse(
    val paymentsMethods: List<ApiPaymentsMethods>,
) : Parcelable
