/*
 * Maps ISO 4217 code strings to java.util.Currency and back. A null string gives null. An unknown
 * code makes getInstance throw, and the result of logAndReturnNull is returned in its place.
 */
package nl.dralara.services.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import analytics.logAndReturnNull
import java.util.Currency

internal class CurrencyAdapter {

    @FromJson
    fun fromJson(value: String?): Currency? =
        value?.let {
            try {
                Currency.getInstance(it)
            } catch (e: IllegalArgumentException) {
                logAndReturnNull(null, "Received invalid json for Currency: $value", e)
            }
        }

    @ToJson
    fun toJson(value: Currency): String = value.currencyCode
}
