/*
 * Converts ApiTicketValidity to and from a JSON object with two required keys, from and to. Both
 * are handled by one Instant adapter taken from the Moshi instance. The JSON form of an Instant
 * depends entirely on that adapter, since this class only places the values under their keys.
 * fromJson skips unknown keys, fails on a null or missing bound, and checks for presence only
 * after the object closes.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.time.Instant

class ApiTicketValidityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiTicketValidity>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("from", "to")

    /**
     * Shared by both bounds. Moshi has no built-in Instant support, so the Moshi passed in must
     * already have an adapter for this type, or construction fails.
     */
    private val instantAdapter: JsonAdapter<Instant> =
        moshi.adapter(Instant::class.java, emptySet(), "from")

    /**
     * 39 is the builder's starting capacity, the exact length of
     * "GeneratedJsonAdapter(ApiTicketValidity)".
     */
    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(").append("ApiTicketValidity").append(')')
        }

    override fun fromJson(reader: JsonReader): ApiTicketValidity {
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
                    from = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from", "from", reader)
                }
                1 -> {
                    to = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("to", "to", reader)
                }
            }
        }

        reader.endObject()

        return ApiTicketValidity(
            from = from ?: throw Util.missingProperty("from", "from", reader),
            to = to ?: throw Util.missingProperty("to", "to", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiTicketValidity?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("from")
        instantAdapter.toJson(writer, value_.from)

        writer.name("to")
        instantAdapter.toJson(writer, value_.to)

        writer.endObject()
    }
}
