/*
 * Pairs a required, non-null header string with a body string, and is Parcelable for Android.
 */
package nl.dralara.disturbances.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ApiDisturbanceSubject(
    val header: String,
    val body: String
) : Parcelable
