/*
 * Converts ApiRentalFacilityOpeningHours to and from a JSON object for Moshi. fromJson walks the
 * object's keys once, matching each against the options table by index and storing the value in a
 * nullable local. Required keys are checked only after the object closes. toJson writes the six
 * keys in one fixed order, each through the adapter that matches its type.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.Instant

class ApiRentalFacilityOpeningHoursJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiRentalFacilityOpeningHours>() {
    /**
     * Each name's index here is its case number in fromJson's when, so reordering or inserting a
     * name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("day", "localizedDay", "open",
        "close", "offset", "text")

    /**
     * Resolved once from the given Moshi and shared by day and offset.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "day")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "localizedDay")

    /**
     * Shared by open and close; how an Instant is encoded depends on the adapter registered with
     * the Moshi instance passed in.
     */
    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java,
        emptySet(), "open")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "text")

    override fun fromJson(reader: JsonReader): ApiRentalFacilityOpeningHours {
        var day: Int? = null
        var localizedDay: String? = null
        var open_: Instant? = null
        var close: Instant? = null
        var offset: Int? = null
        var text: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matched name, or -1 for a name not in options.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key throws here; a key that is absent
                // altogether is caught only after endObject.
                0 -> day = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("day", "day",
                        reader)
                1 -> localizedDay = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "localizedDay", "localizedDay", reader)
                // The error reports the property as open_, the local's name, next to the JSON key
                // open.
                2 -> open_ = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("open_",
                        "open", reader)
                3 -> close = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("close",
                        "close", reader)
                4 -> offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset",
                        "offset", reader)
                // text accepts null, so an explicit null and a missing key both leave it null.
                5 -> text = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well leaves the reader at the next name, so unknown
                    // keys are ignored rather than rejected.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required local still null here means its key never appeared; for example {"day":1}
        // fails at localizedDay, the first check in argument order that finds null.
        return ApiRentalFacilityOpeningHours(
                day = day ?: throw Util.missingProperty("day", "day", reader),
                localizedDay = localizedDay ?: throw Util.missingProperty("localizedDay",
                        "localizedDay", reader),
                open = open_ ?: throw Util.missingProperty("open_", "open", reader),
                close = close ?: throw Util.missingProperty("close", "close", reader),
                offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
                text = text
                )
    }

    override fun toJson(writer: JsonWriter, value_: ApiRentalFacilityOpeningHours?) {
        if (value_ == null) {
            // Rejects null before beginObject, so nothing partial is written.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("day")
        intAdapter.toJson(writer, value_.day)
        writer.name("localizedDay")
        stringAdapter.toJson(writer, value_.localizedDay)
        writer.name("open")
        instantAdapter.toJson(writer, value_.open)
        writer.name("close")
        instantAdapter.toJson(writer, value_.close)
        writer.name("offset")
        intAdapter.toJson(writer, value_.offset)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }

    /**
     * The initial capacity of 51 is the exact length: 21 for the prefix, 29 for the class name and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("ApiRentalFacilityOpeningHours").append(')')
    }
}
