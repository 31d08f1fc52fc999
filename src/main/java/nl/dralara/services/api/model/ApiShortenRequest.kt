/*
 * Carries two required strings, long and date, for Moshi JSON and Parcel passing.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize @JsonClass(generateAdapter = true)
data class ApiShortenRequest(
    val long: String,
    val date: String
) : Parcelable
