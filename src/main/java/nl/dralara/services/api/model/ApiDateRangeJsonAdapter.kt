/*
 * Converts ApiDateRange to and from a JSON object with the keys from and to, passing each Instant
 * to a single adapter obtained from Moshi. Both keys are required and may not hold null. Unknown
 * keys are skipped, and reading fails on an explicit null or a missing key.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.time.Instant

class ApiDateRangeJsonAdapter(moshi: Moshi) : JsonAdapter<ApiDateRange>() {
    /**
     * selectName returns 0 for from and 1 for to, which the when branches below depend on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("from", "to")

    /**
     * Used for both fields, so both instants take the same JSON form, whatever the Instant adapter
     * registered with Moshi produces.
     */
    private val instantAdapter: JsonAdapter<Instant> =
        moshi.adapter<Instant>(Instant::class.java, emptySet(), "from")

    /**
     * 21 prefix characters, 12 for the class name and 1 for the parenthesis give 34.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ApiDateRange").append(')') }

    override fun fromJson(reader: JsonReader): ApiDateRange? {
        reader.beginObject()
        var from: Instant? = null
        var to: Instant? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    from = instantAdapter.fromJson(reader)
                    // An explicit null fails at once, naming the field and the reader path.
                    if (from == null) {
                        throw Util.unexpectedNull(
                            "from",
                            "from",
                            reader
                        )
                    }
                }
                1 -> {
                    to = instantAdapter.fromJson(reader)
                    if (to == null) {
                        throw Util.unexpectedNull(
                            "to", "to", reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // Checked after endObject, so a key may appear anywhere in the object; if a key repeats,
        // the last value wins.
        if (from == null) {
            throw Util.missingProperty("from",
                "from", reader)
        }
        if (to == null) {
            throw Util.missingProperty("to", "to", reader)
        }
        return ApiDateRange(
            from,
            to
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiDateRange?) {
        // Null is rejected here; wrapping the adapter with nullSafe() handles null before this
        // method runs.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("from")
        instantAdapter.toJson(writer, value_.from)
        writer.name("to")
        instantAdapter.toJson(writer, value_.to)
        writer.endObject()
    }
}
