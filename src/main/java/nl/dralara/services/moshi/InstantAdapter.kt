/*
 * Reads and writes Instant as ISO-8601 UTC text. A malformed string throws from Instant.parse
 * rather than giving null.
 */
package nl.dralara.services.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.Instant

internal class InstantAdapter {

    @FromJson
    fun fromJson(value: String): Instant = Instant.parse(value)

    @ToJson
    fun toJson(value: Instant) = value.toString()
}
