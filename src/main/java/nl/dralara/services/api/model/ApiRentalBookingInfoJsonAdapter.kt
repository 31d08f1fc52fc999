/*
 * Converts ApiRentalBookingInfo to and from a JSON object through Moshi. Adapters for the two
 * enums, the int and the two kinds of string are resolved once, at construction. fromJson collects
 * members in any order into nullable locals, matched by index against the option table. It then
 * requires bookingType, timeUnit, bookingTime and paymentMethod, while the four text summaries may
 * be absent or null. toJson writes all eight fields in a fixed order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiRentalBookingInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiRentalBookingInfo>() {
    /**
     * Each name's position is its case number in fromJson's when; keep the two in step when adding
     * or moving names.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "bookingType",
            "timeUnit",
            "bookingTime",
            "paymentMethod",
            "bookingMethod",
            "bookingSummary",
            "specialBookingSummary",
            "specialBookingDescription",
        )

    /**
     * How enum constants map to JSON strings is decided by the adapter Moshi supplies for this
     * enum type.
     */
    private val apiRentalBookingTypeAdapter: JsonAdapter<ApiRentalBookingType> =
        moshi.adapter(ApiRentalBookingType::class.java, emptySet(), "bookingType")

    private val apiRentalTimeUnitAdapter: JsonAdapter<ApiRentalTimeUnit> =
        moshi.adapter(ApiRentalTimeUnit::class.java, emptySet(), "timeUnit")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "bookingTime")

    /**
     * Non-null String adapter, used only for paymentMethod, the one required text field.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "paymentMethod")

    /**
     * Nullable String adapter shared by all four optional text fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "bookingMethod")

    /**
     * Slots start null so the final checks can spot fields never seen; a duplicate key keeps its
     * last value. For example, {"bookingType":..., "timeUnit":..., "bookingTime":3} throws
     * missingProperty for paymentMethod.
     */
    override fun fromJson(reader: JsonReader): ApiRentalBookingInfo {
        reader.beginObject()
        var bookingType: ApiRentalBookingType? = null
        var timeUnit: ApiRentalTimeUnit? = null
        var bookingTime: Int? = null
        var paymentMethod: String? = null
        var bookingMethod: String? = null
        var bookingSummary: String? = null
        var specialBookingSummary: String? = null
        var specialBookingDescription: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required field fails immediately with
                    // unexpectedNull at the reader's path.
                    bookingType = apiRentalBookingTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookingType", "bookingType", reader)
                }
                1 -> {
                    timeUnit = apiRentalTimeUnitAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeUnit", "timeUnit", reader)
                }
                2 -> {
                    bookingTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookingTime", "bookingTime", reader)
                }
                3 -> {
                    // A JSON null for paymentMethod is rejected here even though absence is caught
                    // only later, after endObject.
                    paymentMethod = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethod", "paymentMethod", reader)
                }
                4 -> {
                    // A missing key and an explicit null both leave the value null.
                    bookingMethod = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    bookingSummary = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    specialBookingSummary = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    specialBookingDescription = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unmatched name stays unconsumed by selectName, so it is skipped along
                    // with its entire value, nested objects included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked in argument order, so only the first missing one is
        // reported: bookingType, then timeUnit, bookingTime and paymentMethod.
        return ApiRentalBookingInfo(
            bookingType = bookingType ?: throw Util.missingProperty("bookingType", "bookingType", reader),
            timeUnit = timeUnit ?: throw Util.missingProperty("timeUnit", "timeUnit", reader),
            bookingTime = bookingTime ?: throw Util.missingProperty("bookingTime", "bookingTime", reader),
            paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod", "paymentMethod", reader),
            bookingMethod = bookingMethod,
            bookingSummary = bookingSummary,
            specialBookingSummary = specialBookingSummary,
            specialBookingDescription = specialBookingDescription,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiRentalBookingInfo?,
    ) {
        // This method cannot emit a JSON null for the whole object, so null input stops here
        // before beginObject writes anything.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output order is fixed and independent of input order; unknown keys skipped on reading
        // are not written back.
        writer.beginObject()
        writer.name("bookingType")
        apiRentalBookingTypeAdapter.toJson(writer, value_.bookingType)
        writer.name("timeUnit")
        apiRentalTimeUnitAdapter.toJson(writer, value_.timeUnit)
        writer.name("bookingTime")
        intAdapter.toJson(writer, value_.bookingTime)
        writer.name("paymentMethod")
        stringAdapter.toJson(writer, value_.paymentMethod)
        writer.name("bookingMethod")
        nullableStringAdapter.toJson(writer, value_.bookingMethod)
        writer.name("bookingSummary")
        nullableStringAdapter.toJson(writer, value_.bookingSummary)
        writer.name("specialBookingSummary")
        nullableStringAdapter.toJson(writer, value_.specialBookingSummary)
        writer.name("specialBookingDescription")
        nullableStringAdapter.toJson(writer, value_.specialBookingDescription)
        writer.endObject()
    }

    /**
     * 42 equals the result's length: 21 for "GeneratedJsonAdapter(", 20 for the class name and 1
     * for ')'.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ApiRentalBookingInfo").append(')')
    }
}
