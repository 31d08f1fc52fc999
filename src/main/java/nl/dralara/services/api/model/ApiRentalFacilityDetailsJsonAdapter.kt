/*
 * Converts ApiRentalFacilityDetails to and from JSON objects through Moshi, using 13 fixed keys.
 * The constructor resolves one delegate adapter for each distinct value type, and both directions
 * reuse those adapters. fromJson matches each key to its position in the options table, stores the
 * value in a local, and builds the object only after the closing brace, so it can tell an explicit
 * null from a key that is absent. toJson writes the same 13 keys in the same order, handing each
 * value to the adapter chosen for its type.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Every delegate lookup on the Moshi instance runs once, here in the constructor. Reading and
 * writing a value then does no further adapter resolution.
 */
internal class ApiRentalFacilityDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiRentalFacilityDetails>() {
    /**
     * The position of each name in this list is the index that selectName returns, and the when
     * branches in fromJson depend on it. For example, "region" is at position 4 and "openedNow" at
     * position 12, so adding or reordering a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
            "externalId", "type", "region", "staffed", "provider", "address",
            "openingHours", "assets", "extraInfo", "openingSummary", "openedNow")

    /**
     * One nullable String adapter serves four keys: id, name, externalId and region. The "id"
     * argument is only the field name Moshi reports when it resolves the adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "id")

    private val apiRentalFacilityTypeAdapter: JsonAdapter<ApiRentalFacilityType> =
            moshi.adapter<ApiRentalFacilityType>(ApiRentalFacilityType::class.java, emptySet(),
            "type")

    /**
     * The staffed and openedNow keys share this adapter. Its non-null Boolean type is paired with
     * the unexpectedNull checks in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "staffed")

    private val apiRentalProviderAdapter: JsonAdapter<ApiRentalProvider> =
            moshi.adapter<ApiRentalProvider>(ApiRentalProvider::class.java, emptySet(), "provider")

    private val nullableApiRentalFacilityAddressAdapter: JsonAdapter<ApiRentalFacilityAddress?> =
            moshi.adapter<ApiRentalFacilityAddress?>(ApiRentalFacilityAddress::class.java,
            emptySet(), "address")

    /**
     * List element types are erased at runtime. Types.newParameterizedType builds
     * List<ApiRentalFacilityOpeningHours> so that Moshi picks an adapter that decodes each element
     * as that class.
     */
    private val listOfApiRentalFacilityOpeningHoursAdapter:
            JsonAdapter<List<ApiRentalFacilityOpeningHours>> =
            moshi.adapter<List<ApiRentalFacilityOpeningHours>>(Types.newParameterizedType(List::class.java, ApiRentalFacilityOpeningHours::class.java), emptySet(), "openingHours")

    private val listOfApiRentalAssetTypeAdapter: JsonAdapter<List<ApiRentalAssetType>> =
            moshi.adapter<List<ApiRentalAssetType>>(Types.newParameterizedType(List::class.java, ApiRentalAssetType::class.java), emptySet(), "assets")

    private val listOfApiRentalExtraInfoAdapter: JsonAdapter<List<ApiRentalExtraInfo>> =
            moshi.adapter<List<ApiRentalExtraInfo>>(Types.newParameterizedType(List::class.java, ApiRentalExtraInfo::class.java), emptySet(), "extraInfo")

    /**
     * This adapter resolves the same String class as nullableStringAdapter but is typed non-null.
     * It is used only for openingSummary, which fromJson rejects when it is null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "openingSummary")

    /**
     * The capacity 46 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 24 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ApiRentalFacilityDetails").append(')')
    }

    /**
     * Every local starts as null, meaning "not seen yet". Each matching key overwrites its local,
     * so if a key appears twice the last value wins. Nullable properties that never appear stay
     * null.
     */
    override fun fromJson(reader: JsonReader): ApiRentalFacilityDetails {
        var id: String? = null
        var name: String? = null
        var externalId: String? = null
        var type: ApiRentalFacilityType? = null
        var region: String? = null
        var staffed: Boolean? = null
        var provider: ApiRentalProvider? = null
        var address: ApiRentalFacilityAddress? = null
        var openingHours: List<ApiRentalFacilityOpeningHours>? = null
        var assets: List<ApiRentalAssetType>? = null
        var extraInfo: List<ApiRentalExtraInfo>? = null
        var openingSummary: String? = null
        var openedNow: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> externalId = nullableStringAdapter.fromJson(reader)
                3 -> {
                    // A key that is present with a JSON null fails here through unexpectedNull. A
                    // key that is absent altogether fails later through missingProperty. Both
                    // errors carry the reader's path.
                    type = apiRentalFacilityTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                }
                4 -> region = nullableStringAdapter.fromJson(reader)
                5 -> {
                    staffed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("staffed",
                            "staffed", reader)
                }
                6 -> {
                    provider = apiRentalProviderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("provider",
                            "provider", reader)
                }
                7 -> address = nullableApiRentalFacilityAddressAdapter.fromJson(reader)
                8 -> {
                    openingHours =
                            listOfApiRentalFacilityOpeningHoursAdapter.fromJson(reader) ?: throw Util.unexpectedNull("openingHours", "openingHours", reader)
                }
                9 -> {
                    assets = listOfApiRentalAssetTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assets", "assets", reader)
                }
                10 -> {
                    extraInfo = listOfApiRentalExtraInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extraInfo", "extraInfo", reader)
                }
                11 -> {
                    openingSummary = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("openingSummary",
                            "openingSummary", reader)
                }
                12 -> {
                    openedNow = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("openedNow",
                            "openedNow", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName discards the unmatched key and skipValue discards its whole value,
                    // including any nested object or array. Without both calls the reader would be
                    // out of step for the next hasNext.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required properties are checked only after the object is closed. For example, JSON
        // that omits "assets" parses every other key, then throws missingProperty for assets.
        // Optional properties are passed through even when they are null.
        return ApiRentalFacilityDetails(
            id = id,
            name = name,
            externalId = externalId,
            type = type ?: throw Util.missingProperty("type", "type", reader),
            region = region,
            staffed = staffed ?: throw Util.missingProperty("staffed", "staffed", reader),
            provider = provider ?: throw Util.missingProperty("provider", "provider",
                    reader),
            address = address,
            openingHours = openingHours ?: throw Util.missingProperty("openingHours",
                    "openingHours", reader),
            assets = assets ?: throw Util.missingProperty("assets", "assets", reader),
            extraInfo = extraInfo ?: throw Util.missingProperty("extraInfo", "extraInfo", reader),
            openingSummary = openingSummary ?: throw Util.missingProperty("openingSummary",
                    "openingSummary", reader),
            openedNow = openedNow ?: throw Util.missingProperty("openedNow", "openedNow",
                    reader)
        )
    }

    /**
     * All 13 keys are written on every call, in the same order as the options table, whether or
     * not their values are null. A null value_ is rejected before any output is written, so a
     * half-written object is never produced.
     */
    override fun toJson(writer: JsonWriter, value_: ApiRentalFacilityDetails?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("externalId")
        nullableStringAdapter.toJson(writer, value_.externalId)
        writer.name("type")
        apiRentalFacilityTypeAdapter.toJson(writer, value_.type)
        writer.name("region")
        nullableStringAdapter.toJson(writer, value_.region)
        writer.name("staffed")
        booleanAdapter.toJson(writer, value_.staffed)
        writer.name("provider")
        apiRentalProviderAdapter.toJson(writer, value_.provider)
        writer.name("address")
        // address, and likewise id, name, externalId and region, may be null. Whether a null entry
        // actually appears in the output is decided by the writer's serializeNulls setting.
        nullableApiRentalFacilityAddressAdapter.toJson(writer, value_.address)
        writer.name("openingHours")
        listOfApiRentalFacilityOpeningHoursAdapter.toJson(writer, value_.openingHours)
        writer.name("assets")
        listOfApiRentalAssetTypeAdapter.toJson(writer, value_.assets)
        writer.name("extraInfo")
        listOfApiRentalExtraInfoAdapter.toJson(writer, value_.extraInfo)
        writer.name("openingSummary")
        stringAdapter.toJson(writer, value_.openingSummary)
        writer.name("openedNow")
        booleanAdapter.toJson(writer, value_.openedNow)
        writer.endObject()
    }
}
