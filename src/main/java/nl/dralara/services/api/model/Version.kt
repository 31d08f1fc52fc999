/*
 * Holds a version of three numbers, serialized by a generated Moshi adapter.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class Version(
    @Json(name = "major")
    val major: Int,
    @Json(name = "minor")
    val minor: Int,
    @Json(name = "build")
    val build: Long,
) {
    /**
     * Example: 2, 5 and 103 print as 2.5.103.
     */
    override fun toString(): String = "${major}.${minor}.$build"
}
