/*
 * Carries a required url and validUntil string for Moshi JSON and Parcel passing.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize @JsonClass(generateAdapter = true)
data class ApiShortenResponse(
    val url: String,
    val validUntil: String
) : Parcelable
