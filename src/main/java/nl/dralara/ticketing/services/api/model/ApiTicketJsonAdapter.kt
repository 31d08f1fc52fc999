/*
 * Converts an ApiTicket to and from a JSON object using Moshi. The constructor gets one delegate
 * adapter per value type from the given Moshi instance. fromJson matches each key against a fixed
 * name table and gathers the values in local variables. It builds the ApiTicket only after the
 * whole object is read, so key order in the input does not matter. Eight properties must be
 * present and non-null; validity and conditionsUrl may be null or absent, and toJson passes all
 * ten properties to their delegates in table order.
 */
package nl.dralara.ticketing.services.api.model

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
     * The position of each key here is the index that selectName returns, and the when branches in
     * fromJson depend on it. Inserting or reordering a name shifts every index after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "type",
        "status",
        "virgin",
        "valid",
        "expired",
        "validFrom",
        "validTo",
        "validity",
        "conditionsUrl",
    )

    /**
     * One String adapter serves both name and type. The trailing string names the field that Moshi
     * reports if it cannot supply the adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name",
    )

    private val apiTicketStatusAdapter: JsonAdapter<ApiTicketStatus> = moshi.adapter(
        ApiTicketStatus::class.java,
        emptySet(),
        "status",
    )

    /**
     * Shared by the three image properties: virgin, valid and expired.
     */
    private val apiTicketImageAdapter: JsonAdapter<ApiTicketImage> = moshi.adapter(
        ApiTicketImage::class.java,
        emptySet(),
        "virgin",
    )

    /**
     * Reused for validFrom and validTo. The Moshi instance must be able to supply an Instant
     * adapter, because the constructor asks for it eagerly.
     */
    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(
        Instant::class.java,
        emptySet(),
        "validFrom",
    )

    /**
     * The list is requested as a parameterized List<ApiTicketValidity>, so the element type
     * survives type erasure.
     */
    private val nullableListOfApiTicketValidityAdapter: JsonAdapter<List<ApiTicketValidity>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ApiTicketValidity::class.java),
        emptySet(),
        "validity",
    )

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "conditionsUrl",
    )

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ApiTicket").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiTicket {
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

        reader.beginObject()

        while (reader.hasNext()) {
            // An index of -1 means the key is not in the options table. Skipping both the name and
            // the value lets unknown keys through, for example {"extra":1,"name":"x",…}. A
            // repeated known key overwrites the value read earlier.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null for a required key fails here with unexpectedNull. An
                // absent key fails later with missingProperty.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name",
                    "name",
                    reader,
                )

                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type",
                    "type",
                    reader,
                )

                2 -> status = apiTicketStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "status",
                    "status",
                    reader,
                )

                3 -> virgin = apiTicketImageAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "virgin",
                    "virgin",
                    reader,
                )

                4 -> valid = apiTicketImageAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "valid",
                    "valid",
                    reader,
                )

                5 -> expired = apiTicketImageAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "expired",
                    "expired",
                    reader,
                )

                6 -> validFrom = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "validFrom",
                    "validFrom",
                    reader,
                )

                7 -> validTo = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "validTo",
                    "validTo",
                    reader,
                )

                // Only these two fields accept null, and they stay null when their key is absent.
                8 -> validity = nullableListOfApiTicketValidityAdapter.fromJson(reader)
                9 -> conditionsUrl = nullableStringAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        // Required values are checked in parameter order, and the first one missing throws. For
        // example, input holding only "name" fails on "type".
        return ApiTicket(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            virgin = virgin ?: throw Util.missingProperty("virgin", "virgin", reader),
            valid = valid ?: throw Util.missingProperty("valid", "valid", reader),
            expired = expired ?: throw Util.missingProperty("expired", "expired", reader),
            validFrom = validFrom ?: throw Util.missingProperty("validFrom", "validFrom", reader),
            validTo = validTo ?: throw Util.missingProperty("validTo", "validTo", reader),
            validity = validity,
            conditionsUrl = conditionsUrl,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiTicket?) {
        // A null top-level value is rejected here rather than written as a JSON null.
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Keys are written in the same order as the options table.
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("status")
        apiTicketStatusAdapter.toJson(writer, value.status)
        writer.name("virgin")
        apiTicketImageAdapter.toJson(writer, value.virgin)
        writer.name("valid")
        apiTicketImageAdapter.toJson(writer, value.valid)
        writer.name("expired")
        apiTicketImageAdapter.toJson(writer, value.expired)
        writer.name("validFrom")
        instantAdapter.toJson(writer, value.validFrom)
        writer.name("validTo")
        instantAdapter.toJson(writer, value.validTo)
        writer.name("validity")
        nullableListOfApiTicketValidityAdapter.toJson(writer, value.validity)
        writer.name("conditionsUrl")
        nullableStringAdapter.toJson(writer, value.conditionsUrl)
        writer.endObject()
    }
}
