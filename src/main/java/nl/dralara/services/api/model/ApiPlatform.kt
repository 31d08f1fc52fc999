/*
 * Holds a platform's actual and planned values as strings, parcelable and parsed from JSON.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ApiPlatform(
    val actual: String,
    val planned: String
) : Parcelable
