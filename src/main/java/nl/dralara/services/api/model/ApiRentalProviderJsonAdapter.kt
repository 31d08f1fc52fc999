/*
 * Converts ApiRentalProvider to and from a JSON object for Moshi. fromJson reads keys in any
 * order, matching each against the options table by index and storing its value in a nullable
 * local. Unknown keys are skipped. Once the object closes, the five required properties are
 * checked, and the first missing one throws. toJson rejects a null value and then writes all ten
 * keys in declaration order, each through the adapter for its type. The adapters are resolved once
 * from the Moshi instance passed to the constructor, and each one serves every property of its
 * type.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import nl.dralara.services.moshi.ApiColor

class ApiRentalProviderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiRentalProvider>() {
    /**
     * Each name's index is its case number in fromJson's when, so a change here means renumbering
     * the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "conditions",
        "conditionsUrl", "deeplinkAllowed", "primaryColour", "secondaryColour", "email",
        "phoneNumber", "url", "operator")

    /**
     * Shared by name and conditionsUrl, the two required strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    /**
     * Shared by the five optional strings: conditions, email, phoneNumber, url and operator.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "conditions")

    /**
     * Obtained for the primitive boolean type and used only for deeplinkAllowed.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "deeplinkAllowed")

    /**
     * Shared by both colours; the JSON form of ApiColor depends on the adapter that the Moshi
     * instance supplies for it.
     */
    private val apiColorAdapter: JsonAdapter<ApiColor> = moshi.adapter(ApiColor::class.java,
        emptySet(), "primaryColour")

    override fun fromJson(reader: JsonReader): ApiRentalProvider {
        var name: String? = null
        var conditions: String? = null
        var conditionsUrl: String? = null
        var deeplinkAllowed: Boolean? = null
        var primaryColour: ApiColor? = null
        var secondaryColour: ApiColor? = null
        var email: String? = null
        var phoneNumber: String? = null
        var url: String? = null
        var operator: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched index, or -1 for a name not in options.
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                // Optional keys accept null, so an explicit null and a missing key end the same
                // way.
                1 -> conditions = nullableStringAdapter.fromJson(reader)
                2 -> conditionsUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "conditionsUrl", "conditionsUrl", reader)
                // An explicit null here throws at once, with a different error from a key that is
                // missing entirely.
                3 -> deeplinkAllowed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "deeplinkAllowed", "deeplinkAllowed", reader)
                4 -> primaryColour = apiColorAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "primaryColour", "primaryColour", reader)
                5 -> secondaryColour = apiColorAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "secondaryColour", "secondaryColour", reader)
                6 -> email = nullableStringAdapter.fromJson(reader)
                7 -> phoneNumber = nullableStringAdapter.fromJson(reader)
                8 -> url = nullableStringAdapter.fromJson(reader)
                9 -> operator = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consuming the value too keeps the reader aligned on the next name, so extra
                    // server fields do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in argument order; for example, an object with only name and conditionsUrl
        // fails at deeplinkAllowed, even though both colours are missing too.
        return ApiRentalProvider(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                conditions = conditions,
                conditionsUrl = conditionsUrl ?: throw Util.missingProperty("conditionsUrl",
                        "conditionsUrl", reader),
                deeplinkAllowed = deeplinkAllowed ?: throw Util.missingProperty("deeplinkAllowed",
                        "deeplinkAllowed", reader),
                primaryColour = primaryColour ?: throw Util.missingProperty("primaryColour",
                        "primaryColour", reader),
                secondaryColour = secondaryColour ?: throw Util.missingProperty("secondaryColour",
                        "secondaryColour", reader),
                email = email,
                phoneNumber = phoneNumber,
                url = url,
                operator = operator
                )
    }

    override fun toJson(writer: JsonWriter, value_: ApiRentalProvider?) {
        if (value_ == null) {
            // Checked before beginObject, so a null value leaves the writer untouched.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("conditions")
        nullableStringAdapter.toJson(writer, value_.conditions)
        writer.name("conditionsUrl")
        stringAdapter.toJson(writer, value_.conditionsUrl)
        writer.name("deeplinkAllowed")
        booleanAdapter.toJson(writer, value_.deeplinkAllowed)
        writer.name("primaryColour")
        apiColorAdapter.toJson(writer, value_.primaryColour)
        writer.name("secondaryColour")
        apiColorAdapter.toJson(writer, value_.secondaryColour)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("phoneNumber")
        nullableStringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("operator")
        nullableStringAdapter.toJson(writer, value_.operator)
        writer.endObject()
    }

    /**
     * The capacity of 39 is the exact length: 21 for the prefix, 17 for ApiRentalProvider and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ApiRentalProvider").append(')')
    }
}
