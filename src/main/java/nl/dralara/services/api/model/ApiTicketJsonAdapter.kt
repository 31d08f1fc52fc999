/*
 * Converts ApiTicket to and from JSON with Moshi. The constructor fetches one delegate adapter per
 * field type from the given Moshi instance. fromJson walks the object's keys, matches each against
 * the options table by index and collects values into local variables, building the ticket only
 * once the whole object is read. toJson writes every property under its JSON name in a fixed
 * order. The options order and the case numbers in fromJson must stay aligned.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.Instant

class ApiTicketJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiTicket>() {
    /**
     * selectName returns a key's position in this list, so "name" is 0 and "showCountdownClock" is
     * 10; inserting a key shifts every later index.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("name", "type", "status", "virgin", "valid", "expired",
                    "validFrom", "validTo", "validity", "conditionsUrl", "showCountdownClock")

    /**
     * The last argument is the field name passed to the adapter lookup; this one String adapter
     * serves both name and type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val apiTicketStatusAdapter: JsonAdapter<ApiTicketStatus> =
            moshi.adapter(ApiTicketStatus::class.java, emptySet(), "status")

    /**
     * This single image adapter is shared by virgin, valid and expired.
     */
    private val nullableApiTicketImageAdapter: JsonAdapter<ApiTicketImage?> =
            moshi.adapter(ApiTicketImage::class.java, emptySet(), "virgin")

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java,
            emptySet(), "validFrom")

    private val nullableListOfApiTicketValidityAdapter: JsonAdapter<List<ApiTicketValidity>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ApiTicketValidity::class.java),
                    emptySet(), "validity")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "conditionsUrl")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "showCountdownClock")

    /**
     * The capacity 31 is the exact length of "GeneratedJsonAdapter(ApiTicket)": 21 characters for
     * the prefix, 9 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(")
        append("ApiTicket")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ApiTicket {
        // Each variable stays null until its key is seen; if a key appears twice, the later value
        // replaces the earlier one.
        var name: String? = null
        var type: String? = null
        var status: ApiTicketStatus? = null
        var virgin: ApiTicketImage? = null
        var valid: ApiTicketImage? = null
        var expired: ApiTicketImage? = null
        var validFrom: Instant? = null
        var validTo: Instant? = null
        var validity: List<ApiTicketValidity>? = null
        var conditionsUrl: String? = null
        var showCountdownClock: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both name and value leaves the reader at the next key, so extra
                    // fields in the JSON do not stop parsing.
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a required field fails here with unexpectedNull, while a key
                    // that never appears fails later with missingProperty.
                    name = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)
                }
                1 -> {
                    type = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                }
                2 -> {
                    status = apiTicketStatusAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("status", "status", reader)
                }
                3 -> {
                    // Nullable fields accept both an explicit null and a missing key, leaving the
                    // variable null either way.
                    virgin = nullableApiTicketImageAdapter.fromJson(reader)
                }
                4 -> {
                    valid = nullableApiTicketImageAdapter.fromJson(reader)
                }
                5 -> {
                    expired = nullableApiTicketImageAdapter.fromJson(reader)
                }
                6 -> {
                    validFrom = instantAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("validFrom", "validFrom", reader)
                }
                7 -> {
                    validTo = instantAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("validTo", "validTo", reader)
                }
                8 -> {
                    validity = nullableListOfApiTicketValidityAdapter.fromJson(reader)
                }
                9 -> {
                    conditionsUrl = nullableStringAdapter.fromJson(reader)
                }
                10 -> {
                    showCountdownClock = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("showCountdownClock",
                                    "showCountdownClock", reader)
                }
            }
        }
        // The closing brace is consumed before any required-field check, so those checks see the
        // whole object.
        reader.endObject()
        // Required are name, type, status, validFrom, validTo and showCountdownClock; the other
        // five may stay null.
        return ApiTicket(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                virgin = virgin,
                valid = valid,
                expired = expired,
                validFrom = validFrom ?: throw Util.missingProperty("validFrom", "validFrom",
                        reader),
                validTo = validTo ?: throw Util.missingProperty("validTo", "validTo", reader),
                validity = validity,
                conditionsUrl = conditionsUrl,
                showCountdownClock = showCountdownClock ?: throw
                Util.missingProperty("showCountdownClock", "showCountdownClock", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiTicket?) {
        // A null ticket is refused here; output that may be null needs this adapter wrapped with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys go out in the same order as the options table, nullable ones included.
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("status")
        apiTicketStatusAdapter.toJson(writer, value_.status)
        writer.name("virgin")
        nullableApiTicketImageAdapter.toJson(writer, value_.virgin)
        writer.name("valid")
        nullableApiTicketImageAdapter.toJson(writer, value_.valid)
        writer.name("expired")
        nullableApiTicketImageAdapter.toJson(writer, value_.expired)
        writer.name("validFrom")
        instantAdapter.toJson(writer, value_.validFrom)
        writer.name("validTo")
        instantAdapter.toJson(writer, value_.validTo)
        writer.name("validity")
        nullableListOfApiTicketValidityAdapter.toJson(writer, value_.validity)
        writer.name("conditionsUrl")
        nullableStringAdapter.toJson(writer, value_.conditionsUrl)
        writer.name("showCountdownClock")
        booleanAdapter.toJson(writer, value_.showCountdownClock)
        writer.endObject()
    }
}
