/*
 * Exception details from JSON keys ClassName and Message; toString puts type and message on
 * separate lines and writes a null one as "null".
 */
package nl.dralara.services.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiHealthCheckException(
    @Json(name = "ClassName") val type: String?,
    @Json(name = "Message") val message: String?
) {
    override fun toString(): String {
        return "$type:\n$message"
    }
}
