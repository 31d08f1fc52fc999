/*
 * Converts LocalDate to and from yyyy-MM-dd text. LocalDate.parse reads the ISO form, which
 * matches the pattern used for writing.
 */
package nl.dralara.services.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalDate
import java.time.format.DateTimeFormatter

internal class LocalDateAdapter {

    @FromJson
    fun fromJson(value: String): LocalDate = LocalDate.parse(value)

    @ToJson
    fun toJson(value: LocalDate) = value.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
}
