/*
 * A price link holding a url and a label; the JSON key label fills description, which overrides
 * ExternalLink's property.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import nl.dralara.domain.ExternalLink

@JsonClass(generateAdapter = true)
@Parcelize
data class ApiPriceLink(
    override val url: String,
    @Json(name = "label") override val description: String,
) : Parcelable, ExternalLink
