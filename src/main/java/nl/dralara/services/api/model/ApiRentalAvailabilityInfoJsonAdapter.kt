/*
 * Converts ApiRentalAvailabilityInfo to and from a JSON object through Moshi. The per-field
 * adapters are fetched from the Moshi instance once, at construction, and reused on every call.
 * fromJson reads members in any order into local nullable slots, matching names by index against a
 * prebuilt option table. It then builds the object, throwing if a required field was absent or
 * explicitly null. toJson writes all seven fields back in one fixed order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import nl.dralara.services.moshi.ApiColor

class ApiRentalAvailabilityInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiRentalAvailabilityInfo>() {
    /**
     * The position of each name here is the case number in fromJson's when, so reordering or
     * inserting names means renumbering those cases to match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "type",
            "name",
            "available",
            "amountAvailable",
            "primaryColour",
            "secondaryColour",
            "bookable",
        )

    private val apiRentalFacilityTypeAdapter: JsonAdapter<ApiRentalFacilityType> =
        moshi.adapter(ApiRentalFacilityType::class.java, emptySet(), "type")

    /**
     * Nullable, so a JSON null for name yields null instead of an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Shared by both available and bookable; the primitive class is requested, yet fromJson still
     * guards its result against null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "available")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "amountAvailable")

    /**
     * Serves both primaryColour and secondaryColour, so both fields accept null the same way.
     */
    private val nullableApiColorAdapter: JsonAdapter<ApiColor?> =
        moshi.adapter(ApiColor::class.java, emptySet(), "primaryColour")

    /**
     * Each slot starts as null so that, after the loop, an unseen field can be told apart; a
     * repeated key simply overwrites the earlier value. For example, an object holding only type
     * and available throws missingProperty for amountAvailable.
     */
    override fun fromJson(reader: JsonReader): ApiRentalAvailabilityInfo {
        reader.beginObject()
        var type: ApiRentalFacilityType? = null
        var name: String? = null
        var available: Boolean? = null
        var amountAvailable: Int? = null
        var primaryColour: ApiColor? = null
        var secondaryColour: ApiColor? = null
        var bookable: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for a required field fails at once, at the reader's current
                    // path, rather than waiting for the final checks.
                    type = apiRentalFacilityTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                1 -> {
                    // Absence and explicit null both leave name null; the result cannot tell them
                    // apart.
                    name = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    available = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("available", "available", reader)
                }
                3 -> {
                    amountAvailable = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amountAvailable", "amountAvailable", reader)
                }
                4 -> {
                    primaryColour = nullableApiColorAdapter.fromJson(reader)
                }
                5 -> {
                    secondaryColour = nullableApiColorAdapter.fromJson(reader)
                }
                6 -> {
                    bookable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookable", "bookable", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume a name it fails to match, so both the name and
                    // its whole value must be skipped to keep the reader positioned for the next
                    // hasNext.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missingProperty checks run in argument order, so when several fields are absent only
        // the first of type, available, amountAvailable and bookable is reported.
        return ApiRentalAvailabilityInfo(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            name = name,
            available = available ?: throw Util.missingProperty("available", "available", reader),
            amountAvailable = amountAvailable ?: throw Util.missingProperty("amountAvailable", "amountAvailable", reader),
            primaryColour = primaryColour,
            secondaryColour = secondaryColour,
            bookable = bookable ?: throw Util.missingProperty("bookable", "bookable", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiRentalAvailabilityInfo?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in this order whatever order they arrived in, and keys that fromJson
        // skipped are not reproduced.
        writer.beginObject()
        writer.name("type")
        apiRentalFacilityTypeAdapter.toJson(writer, value_.type)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("available")
        booleanAdapter.toJson(writer, value_.available)
        writer.name("amountAvailable")
        intAdapter.toJson(writer, value_.amountAvailable)
        writer.name("primaryColour")
        nullableApiColorAdapter.toJson(writer, value_.primaryColour)
        writer.name("secondaryColour")
        nullableApiColorAdapter.toJson(writer, value_.secondaryColour)
        writer.name("bookable")
        booleanAdapter.toJson(writer, value_.bookable)
        writer.endObject()
    }

    /**
     * 47 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 25 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ApiRentalAvailabilityInfo").append(')')
    }
}
