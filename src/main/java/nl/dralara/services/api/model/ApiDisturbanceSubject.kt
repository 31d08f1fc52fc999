/*
 * Parcelable pair of header and body text, mapped to JSON by a generated Moshi adapter.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ApiDisturbanceSubject(val header: String, val body: String) : Parcelable
