/*
 * Reads and writes ApiTicketValidity as a JSON object with from and to keys. fromJson gathers both
 * Instants in one pass, skips unknown keys, and fails if either is null or absent. toJson writes
 * from, then to.
 */
package nl.dralara.ticketing.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.Instant

internal class ApiTicketValidityJsonAdapter(moshi: Moshi) : JsonAdapter<ApiTicketValidity>() {

    private val options: JsonReader.Options = JsonReader.Options.of("from", "to")

    /**
     * Moshi has no built-in Instant adapter, so the Moshi passed in must have one registered or
     * this lookup fails at construction; the same adapter parses both keys.
     */
    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java,
        emptySet(), "from")

    override fun fromJson(reader: JsonReader): ApiTicketValidity {
        var from: Instant? = null
        var to: Instant? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> from = instantAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("from", "from", reader)
                1 -> to = instantAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("to", "to", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // from and to are not compared here, so a window whose from is after to still parses.
        return ApiTicketValidity(
            from = from ?: throw Util.missingProperty("from",
                "from", reader),
            to = to ?: throw Util.missingProperty("to", "to", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiTicketValidity?) {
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

    override fun toString(): String = "GeneratedJsonAdapter(${"ApiTicketValidity"})"
}
