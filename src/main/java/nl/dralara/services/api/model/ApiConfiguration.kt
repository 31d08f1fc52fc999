/*
 * Holds three nullable merchant strings that Moshi reads and writes as JSON and Android can pass
 * as a Parcelable.
 */
package nl.dralara.services.api.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(
    generateAdapter = true,
)
@Parcelize
data class ApiConfiguration(
    val gatewayMerchantId: String?,
    val merchantId: String?,
    val merchantName: String?,
) : Parcelable
