/*
 * Carries an availability flag, an optional description and URL, and an error code. It is
 * parcelable and is read by the generated Moshi adapter.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ApiTicketable(
    val description: String?,
    val isAvailable: Boolean,
    val url: String?,
    val disabledErrorCode: String
) : Parcelable
