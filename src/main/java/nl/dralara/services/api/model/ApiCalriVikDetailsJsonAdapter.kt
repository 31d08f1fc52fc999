/*
 * Converts between a JSON object and an ApiCalriVikDetails using Moshi's streaming reader and
 * writer. The constructor looks up one delegate adapter for each distinct property type from the
 * given Moshi, and properties of the same type share that delegate. fromJson matches each key
 * against options and collects the values into local nullable variables. Only after the object
 * closes does it check that the required values were seen and build the instance. toJson writes
 * all twenty properties in a fixed order, handing each value to its matching delegate.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

/**
 * Maps ApiCalriVikDetails to and from a JSON object. id, name, priceInCents and the seven
 * is...Mandatory flags must be present and non-null. Every other field may be absent or null, and
 * then it stays null.
 */
class ApiCalriVikDetailsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiCalriVikDetails>() {
    /**
     * Key names in the order that fromJson's when branches expect. selectName returns a key's
     * position in this list, so "priceInCents" yields 10 and "isPhoneNumberMandatory" yields 19.
     * Inserting, removing or reordering a name here without renumbering the branches would send
     * values to the wrong variable.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "name",
            "summary",
            "description",
            "logoUrl",
            "region",
            "tags",
            "icons",
            "imageUrls",
            "validityRules",
            "priceInCents",
            "currency",
            "productLinks",
            "isFirstNameMandatory",
            "isLastNameMandatory",
            "isGenderMandatory",
            "isAgeMandatory",
            "isDateOfBirthMandatory",
            "isEmailMandatory",
            "isPhoneNumberMandatory",
        )

    /**
     * Serves both id and name. It yields null for a JSON null, which fromJson turns into an error.
     * The last argument only names the property in messages Moshi builds when the lookup fails.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Shared by summary, description, logoUrl and currency, where a JSON null is kept as null. It
     * is looked up with the same type as stringAdapter; only the declared nullability differs.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "summary")

    /**
     * Shared by region, tags, imageUrls and validityRules. The parameterized List<String> type
     * makes Moshi pick a collection adapter whose elements go through its String adapter.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "region",
        )

    /**
     * Conversion of each icon element is left to whatever adapter the Moshi instance holds for
     * ApiModalityIcon.
     */
    private val nullableListOfApiModalityIconAdapter: JsonAdapter<List<ApiModalityIcon>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ApiModalityIcon::class.java),
            emptySet(),
            "icons",
        )

    /**
     * Requested for the primitive long type, matching the non-null priceInCents of the built
     * value.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "priceInCents")

    /**
     * Conversion of each element is left to whatever adapter the Moshi instance holds for
     * ApiProductLink.
     */
    private val nullableListOfApiProductLinkAdapter: JsonAdapter<List<ApiProductLink>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ApiProductLink::class.java),
            emptySet(),
            "productLinks",
        )

    /**
     * One adapter serves all seven is...Mandatory flags, both when reading and when writing.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isFirstNameMandatory")

    /**
     * Returns a fixed label with no per-instance data. 42 is only the builder's starting capacity,
     * two more than the 40 characters of "GeneratedJsonAdapter(ApiCalriVikDetails)".
     */
    override fun toString(): String =
        buildString(42) {
            append("GeneratedJsonAdapter(").append("ApiCalriVikDetails").append(')')
        }

    /**
     * Reads one JSON object and throws a JsonDataException when a required property is absent or
     * explicitly null. Key order in the input does not matter. When a key repeats, the last
     * occurrence wins, so {"summary":"a","summary":null} leaves summary null.
     */
    override fun fromJson(reader: JsonReader): ApiCalriVikDetails {
        // Fails if the next token is not the start of an object, so a top-level array or null
        // never reaches the loop.
        reader.beginObject()

        // Every value starts as null so that "not seen yet" can be told apart after the loop. The
        // required values are checked only once the whole object has been read.
        var id: String? = null
        var name: String? = null
        var summary: String? = null
        var description: String? = null
        var logoUrl: String? = null
        var region: List<String>? = null
        var tags: List<String>? = null
        var icons: List<ApiModalityIcon>? = null
        var imageUrls: List<String>? = null
        var validityRules: List<String>? = null
        var priceInCents: Long? = null
        var currency: String? = null
        var productLinks: List<ApiProductLink>? = null
        var isFirstNameMandatory: Boolean? = null
        var isLastNameMandatory: Boolean? = null
        var isGenderMandatory: Boolean? = null
        var isAgeMandatory: Boolean? = null
        var isDateOfBirthMandatory: Boolean? = null
        var isEmailMandatory: Boolean? = null
        var isPhoneNumberMandatory: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is consumed together with its value, nested objects included,
                    // so extra fields are ignored rather than failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit "id": null fails here, naming the JSON path, while an absent id
                    // fails only after the loop.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    // Optional field: an explicit null and an absent key both leave summary null,
                    // so the two cannot be told apart afterwards.
                    summary = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    description = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    logoUrl = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    region = nullableListOfStringAdapter.fromJson(reader)
                }
                6 -> {
                    tags = nullableListOfStringAdapter.fromJson(reader)
                }
                7 -> {
                    icons = nullableListOfApiModalityIconAdapter.fromJson(reader)
                }
                8 -> {
                    imageUrls = nullableListOfStringAdapter.fromJson(reader)
                }
                9 -> {
                    validityRules = nullableListOfStringAdapter.fromJson(reader)
                }
                10 -> {
                    // Required in the same way as id: a null here fails at once, and absence is
                    // caught when the result is built.
                    priceInCents =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("priceInCents", "priceInCents", reader)
                }
                11 -> {
                    currency = nullableStringAdapter.fromJson(reader)
                }
                12 -> {
                    productLinks = nullableListOfApiProductLinkAdapter.fromJson(reader)
                }
                13 -> {
                    // Each of the seven flags is required and has no default of false, so a
                    // payload that lacks any one of them fails to parse.
                    isFirstNameMandatory =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isFirstNameMandatory", "isFirstNameMandatory", reader)
                }
                14 -> {
                    isLastNameMandatory =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isLastNameMandatory", "isLastNameMandatory", reader)
                }
                15 -> {
                    isGenderMandatory =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isGenderMandatory", "isGenderMandatory", reader)
                }
                16 -> {
                    isAgeMandatory =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isAgeMandatory", "isAgeMandatory", reader)
                }
                17 -> {
                    isDateOfBirthMandatory =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "isDateOfBirthMandatory",
                                "isDateOfBirthMandatory",
                                reader,
                            )
                }
                18 -> {
                    isEmailMandatory =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isEmailMandatory", "isEmailMandatory", reader)
                }
                19 -> {
                    isPhoneNumberMandatory =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "isPhoneNumberMandatory",
                                "isPhoneNumberMandatory",
                                reader,
                            )
                }
            }
        }

        // Consumes the closing brace once hasNext has returned false, which leaves the reader
        // positioned just after this object.
        reader.endObject()

        // Required values are checked in argument order, so when both id and name are missing the
        // error names id. The nullable values pass through as read.
        return ApiCalriVikDetails(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            summary = summary,
            description = description,
            logoUrl = logoUrl,
            region = region,
            tags = tags,
            icons = icons,
            imageUrls = imageUrls,
            validityRules = validityRules,
            priceInCents =
                priceInCents
                    ?: throw Util.missingProperty("priceInCents", "priceInCents", reader),
            currency = currency,
            productLinks = productLinks,
            isFirstNameMandatory =
                isFirstNameMandatory
                    ?: throw Util.missingProperty(
                        "isFirstNameMandatory",
                        "isFirstNameMandatory",
                        reader,
                    ),
            isLastNameMandatory =
                isLastNameMandatory
                    ?: throw Util.missingProperty("isLastNameMandatory", "isLastNameMandatory", reader),
            isGenderMandatory =
                isGenderMandatory
                    ?: throw Util.missingProperty("isGenderMandatory", "isGenderMandatory", reader),
            isAgeMandatory =
                isAgeMandatory
                    ?: throw Util.missingProperty("isAgeMandatory", "isAgeMandatory", reader),
            isDateOfBirthMandatory =
                isDateOfBirthMandatory
                    ?: throw Util.missingProperty(
                        "isDateOfBirthMandatory",
                        "isDateOfBirthMandatory",
                        reader,
                    ),
            isEmailMandatory =
                isEmailMandatory
                    ?: throw Util.missingProperty("isEmailMandatory", "isEmailMandatory", reader),
            isPhoneNumberMandatory =
                isPhoneNumberMandatory
                    ?: throw Util.missingProperty(
                        "isPhoneNumberMandatory",
                        "isPhoneNumberMandatory",
                        reader,
                    ),
        )
    }

    /**
     * Writes a non-null ApiCalriVikDetails as one object, with keys in the same fixed order as
     * options. Nullable properties are still passed to their adapters. If the JsonWriter has
     * serializeNulls off, Moshi drops the name of a null value from the output; otherwise the
     * value appears as null.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: ApiCalriVikDetails?,
    ) {
        // Accepts only a non-null value. Callers holding a nullable reference should use
        // nullSafe(), which writes a JSON null instead of reaching this check.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()

        // These key strings must stay identical to the ones in options, or output written here
        // would not be read back into the same fields.
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("summary")
        nullableStringAdapter.toJson(writer, value_.summary)

        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)

        writer.name("logoUrl")
        nullableStringAdapter.toJson(writer, value_.logoUrl)

        writer.name("region")
        nullableListOfStringAdapter.toJson(writer, value_.region)

        writer.name("tags")
        nullableListOfStringAdapter.toJson(writer, value_.tags)

        writer.name("icons")
        nullableListOfApiModalityIconAdapter.toJson(writer, value_.icons)

        writer.name("imageUrls")
        nullableListOfStringAdapter.toJson(writer, value_.imageUrls)

        writer.name("validityRules")
        nullableListOfStringAdapter.toJson(writer, value_.validityRules)

        writer.name("priceInCents")
        longAdapter.toJson(writer, value_.priceInCents)

        writer.name("currency")
        nullableStringAdapter.toJson(writer, value_.currency)

        writer.name("productLinks")
        nullableListOfApiProductLinkAdapter.toJson(writer, value_.productLinks)

        writer.name("isFirstNameMandatory")
        booleanAdapter.toJson(writer, value_.isFirstNameMandatory)

        writer.name("isLastNameMandatory")
        booleanAdapter.toJson(writer, value_.isLastNameMandatory)

        writer.name("isGenderMandatory")
        booleanAdapter.toJson(writer, value_.isGenderMandatory)

        writer.name("isAgeMandatory")
        booleanAdapter.toJson(writer, value_.isAgeMandatory)

        writer.name("isDateOfBirthMandatory")
        booleanAdapter.toJson(writer, value_.isDateOfBirthMandatory)

        writer.name("isEmailMandatory")
        booleanAdapter.toJson(writer, value_.isEmailMandatory)

        writer.name("isPhoneNumberMandatory")
        booleanAdapter.toJson(writer, value_.isPhoneNumberMandatory)

        // Pairs with the beginObject above, after all twenty name and value pairs have been
        // written.
        writer.endObject()
    }
}
