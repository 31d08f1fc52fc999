/*
 * Converts ApiRentalFacilityDetailsFlex to and from JSON with Moshi's streaming reader and writer.
 * The constructor asks the given Moshi for one delegate adapter per property type, and both
 * directions pass every value through those delegates. fromJson matches keys against a fixed
 * option list and collects values into local variables. It builds the object only after the
 * closing brace, so it can reject absent or null values for the six non-null properties. toJson
 * writes every property under its JSON name, in the same order as that list.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import nl.dralara.services.moshi.ApiColor

/**
 * The Moshi instance is used only by the initializers below, so the delegate adapters are resolved
 * once here and reused for every read and write.
 */
class ApiRentalFacilityDetailsFlexJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiRentalFacilityDetailsFlex>() {
    /**
     * The position of each name here is the index that selectName returns, so the branches in
     * fromJson depend on this order. For example, "type" sits at position 12 and lands in branch
     * 12; moving or inserting a name without renumbering the branches would store values in the
     * wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "conditions",
        "conditionsUrl",
        "deeplinkAllowed",
        "primaryColor",
        "secondaryColor",
        "phoneNumber",
        "email",
        "url",
        "operator",
        "address",
        "type",
        "staffed",
        "openingHours",
        "openedNow",
        "openingSummary",
        "region",
        "bookingInfo",
        "shared",
        "sharedConditions",
        "assetConditionsUrl",
        "assetConditions",
        "isBookable",
        "modality"
    )

    /**
     * One String adapter serves all thirteen string properties, from id through assetConditions.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Shared by the five Boolean properties; fromJson turns a null result from it into an error.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "deeplinkAllowed")
    /**
     * Used for both primaryColor and secondaryColor.
     */
    private val nullableApiColorAdapter: JsonAdapter<ApiColor?> =
        moshi.adapter(ApiColor::class.java, emptySet(), "primaryColor")
    private val nullableApiRentalFacilityAddressAdapter: JsonAdapter<ApiRentalFacilityAddress?> =
        moshi.adapter(ApiRentalFacilityAddress::class.java, emptySet(), "address")
    private val apiRentalFacilityTypeAdapter: JsonAdapter<ApiRentalFacilityType> =
        moshi.adapter(ApiRentalFacilityType::class.java, emptySet(), "type")
    /**
     * Types.newParameterizedType builds the full List<ApiRentalFacilityOpeningHours> type, so
     * Moshi resolves an adapter for that element type and not for a raw List.
     */
    private val nullableListOfApiRentalFacilityOpeningHoursAdapter: JsonAdapter<List<ApiRentalFacilityOpeningHours>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ApiRentalFacilityOpeningHours::class.java
            ),
            emptySet(),
            "openingHours"
        )
    private val nullableApiRentalBookingInfoAdapter: JsonAdapter<ApiRentalBookingInfo?> =
        moshi.adapter(ApiRentalBookingInfo::class.java, emptySet(), "bookingInfo")
    private val nullableApiRentalModalityTypeAdapter: JsonAdapter<ApiRentalModalityType?> =
        moshi.adapter(ApiRentalModalityType::class.java, emptySet(), "modality")

    /**
     * The text "GeneratedJsonAdapter(ApiRentalFacilityDetailsFlex)" is exactly 50 characters,
     * which matches the builder's initial capacity.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("ApiRentalFacilityDetailsFlex").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiRentalFacilityDetailsFlex {
        // Every property starts as null, so after the loop a null means the key was absent or held
        // JSON null. For that reason the Booleans and the type are nullable here, even though the
        // model's fields are not.
        var id: String? = null
        var name: String? = null
        var conditions: String? = null
        var conditionsUrl: String? = null
        var deeplinkAllowed: Boolean? = null
        var primaryColor: ApiColor? = null
        var secondaryColor: ApiColor? = null
        var phoneNumber: String? = null
        var email: String? = null
        var url: String? = null
        var operator: String? = null
        var address: ApiRentalFacilityAddress? = null
        var type: ApiRentalFacilityType? = null
        var staffed: Boolean? = null
        var openingHours: List<ApiRentalFacilityOpeningHours>? = null
        var openedNow: Boolean? = null
        var openingSummary: String? = null
        var region: String? = null
        var bookingInfo: ApiRentalBookingInfo? = null
        var shared: Boolean? = null
        var sharedConditions: String? = null
        var assetConditionsUrl: String? = null
        var assetConditions: String? = null
        var isBookable: Boolean? = null
        var modality: ApiRentalModalityType? = null

        // selectName compares the next key with options and returns its index, or -1 for a key not
        // in the list. If a key occurs twice, the later value overwrites the earlier one.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> conditions = nullableStringAdapter.fromJson(reader)
                3 -> conditionsUrl = nullableStringAdapter.fromJson(reader)
                // A JSON null for a required flag fails at once with Util.unexpectedNull, which
                // names the property and the reader's path; it does not wait for the
                // missing-property check at construction.
                4 -> deeplinkAllowed = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deeplinkAllowed", "deeplinkAllowed", reader)
                5 -> primaryColor = nullableApiColorAdapter.fromJson(reader)
                6 -> secondaryColor = nullableApiColorAdapter.fromJson(reader)
                7 -> phoneNumber = nullableStringAdapter.fromJson(reader)
                8 -> email = nullableStringAdapter.fromJson(reader)
                9 -> url = nullableStringAdapter.fromJson(reader)
                10 -> operator = nullableStringAdapter.fromJson(reader)
                11 -> address = nullableApiRentalFacilityAddressAdapter.fromJson(reader)
                12 -> type = apiRentalFacilityTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                13 -> staffed = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("staffed", "staffed", reader)
                // An absent key and an explicit null both leave openingHours null, while an empty
                // array gives an empty list, so the two cases stay distinct.
                14 -> openingHours = nullableListOfApiRentalFacilityOpeningHoursAdapter.fromJson(reader)
                15 -> openedNow = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("openedNow", "openedNow", reader)
                16 -> openingSummary = nullableStringAdapter.fromJson(reader)
                17 -> region = nullableStringAdapter.fromJson(reader)
                18 -> bookingInfo = nullableApiRentalBookingInfoAdapter.fromJson(reader)
                19 -> shared = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("shared", "shared", reader)
                20 -> sharedConditions = nullableStringAdapter.fromJson(reader)
                21 -> assetConditionsUrl = nullableStringAdapter.fromJson(reader)
                22 -> assetConditions = nullableStringAdapter.fromJson(reader)
                23 -> isBookable = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isBookable", "isBookable", reader)
                24 -> modality = nullableApiRentalModalityTypeAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject runs before construction, so the missing-property checks below report the
        // reader's position after the object. For example, an input without isBookable fails only
        // after the whole object has been read.
        reader.endObject()
        // Nullable properties are passed through as collected. Each of the six required ones
        // throws Util.missingProperty if its key never appeared, and the first failing check in
        // argument order decides the message.
        return ApiRentalFacilityDetailsFlex(
            id = id,
            name = name,
            conditions = conditions,
            conditionsUrl = conditionsUrl,
            deeplinkAllowed = deeplinkAllowed
                ?: throw Util.missingProperty("deeplinkAllowed", "deeplinkAllowed", reader),
            primaryColor = primaryColor,
            secondaryColor = secondaryColor,
            phoneNumber = phoneNumber,
            email = email,
            url = url,
            operator = operator,
            address = address,
            type = type ?: throw Util.missingProperty("type", "type", reader),
            staffed = staffed ?: throw Util.missingProperty("staffed", "staffed", reader),
            openingHours = openingHours,
            openedNow = openedNow
                ?: throw Util.missingProperty("openedNow", "openedNow", reader),
            openingSummary = openingSummary,
            region = region,
            bookingInfo = bookingInfo,
            shared = shared
                ?: throw Util.missingProperty("shared", "shared", reader),
            sharedConditions = sharedConditions,
            assetConditionsUrl = assetConditionsUrl,
            assetConditions = assetConditions,
            isBookable = isBookable
                ?: throw Util.missingProperty("isBookable", "isBookable", reader),
            modality = modality,
        )
    }

    /**
     * Writes one non-null model; a caller that may hold null must use the adapter's nullSafe()
     * wrapper, as the exception message says.
     */
    override fun toJson(writer: JsonWriter, value_: ApiRentalFacilityDetailsFlex?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as options, each value going through the same
        // delegate used for reading. Null values go to the nullable delegates, and whether their
        // keys appear in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("conditions")
        nullableStringAdapter.toJson(writer, value_.conditions)
        writer.name("conditionsUrl")
        nullableStringAdapter.toJson(writer, value_.conditionsUrl)
        writer.name("deeplinkAllowed")
        booleanAdapter.toJson(writer, value_.deeplinkAllowed)
        writer.name("primaryColor")
        nullableApiColorAdapter.toJson(writer, value_.primaryColor)
        writer.name("secondaryColor")
        nullableApiColorAdapter.toJson(writer, value_.secondaryColor)
        writer.name("phoneNumber")
        nullableStringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("operator")
        nullableStringAdapter.toJson(writer, value_.operator)
        writer.name("address")
        nullableApiRentalFacilityAddressAdapter.toJson(writer, value_.address)
        writer.name("type")
        apiRentalFacilityTypeAdapter.toJson(writer, value_.type)
        writer.name("staffed")
        booleanAdapter.toJson(writer, value_.staffed)
        writer.name("openingHours")
        nullableListOfApiRentalFacilityOpeningHoursAdapter.toJson(writer, value_.openingHours)
        writer.name("openedNow")
        booleanAdapter.toJson(writer, value_.openedNow)
        writer.name("openingSummary")
        nullableStringAdapter.toJson(writer, value_.openingSummary)
        writer.name("region")
        nullableStringAdapter.toJson(writer, value_.region)
        writer.name("bookingInfo")
        nullableApiRentalBookingInfoAdapter.toJson(writer, value_.bookingInfo)
        writer.name("shared")
        booleanAdapter.toJson(writer, value_.shared)
        writer.name("sharedConditions")
        nullableStringAdapter.toJson(writer, value_.sharedConditions)
        writer.name("assetConditionsUrl")
        nullableStringAdapter.toJson(writer, value_.assetConditionsUrl)
        writer.name("assetConditions")
        nullableStringAdapter.toJson(writer, value_.assetConditions)
        writer.name("isBookable")
        booleanAdapter.toJson(writer, value_.isBookable)
        writer.name("modality")
        nullableApiRentalModalityTypeAdapter.toJson(writer, value_.modality)
        // Closes the object opened by beginObject above; the two calls must stay paired, or the
        // written JSON is left unbalanced.
        writer.endObject()
    }
}
