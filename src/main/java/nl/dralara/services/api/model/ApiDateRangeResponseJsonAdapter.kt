/*
 * Converts ApiDateRangeResponse to and from a JSON object whose only key is dateRange, passing the
 * nested object to the ApiDateRange adapter supplied by Moshi. The key is required and may not
 * hold null. Any other key is skipped together with its value.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class ApiDateRangeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ApiDateRangeResponse>() {
    /**
     * With a single name, selectName yields 0 for dateRange and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dateRange")

    private val apiDateRangeAdapter: JsonAdapter<ApiDateRange> =
        moshi.adapter<ApiDateRange>(ApiDateRange::class.java, emptySet(), "dateRange")

    /**
     * Capacity 42: 21 prefix characters, 20 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ApiDateRangeResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiDateRangeResponse? {
        reader.beginObject()
        var dateRange: ApiDateRange? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The nested adapter consumes the entire inner object before control returns
                    // to this loop.
                    dateRange = apiDateRangeAdapter.fromJson(reader)
                    if (dateRange == null) {
                        throw Util.unexpectedNull(
                            "dateRange",
                            "dateRange", reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // Reached only when no dateRange key was present; if the key repeats, the last value is
        // kept.
        if (dateRange == null) {
            throw Util.missingProperty("dateRange", "dateRange", reader)
        }
        return ApiDateRangeResponse(
            dateRange
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiDateRangeResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        // The same nested adapter writes the inner object, so the output has the shape that
        // fromJson reads.
        writer.name("dateRange")
        apiDateRangeAdapter.toJson(writer, value_.dateRange)
        writer.endObject()
    }
}
