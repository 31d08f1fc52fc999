/*
 * Converts ApiRentalFacilityAsset to and from JSON with Moshi. The constructor fetches one child
 * adapter per value type from the Moshi instance, and properties of the same type share it;
 * fromJson and toJson hand each property to these adapters. fromJson reads keys in any order into
 * nullable locals and builds the object only after the JSON object closes, so each required
 * property can be checked both for an explicit null and for absence. toJson writes all sixteen
 * properties in a fixed order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import nl.dralara.services.moshi.ApiColor

class ApiRentalFacilityAssetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiRentalFacilityAsset>() {
    /**
     * selectName returns the position of the matched key in this list, so this order must match
     * the numbered branches in fromJson: "title" is at index 10 and lands in branch 10. Inserting
     * a name in the middle would shift every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("assetId",
        "facilityId", "party", "region", "type", "modality", "provider", "imageUrl",
        "primaryColor", "secondaryColor", "title", "stateOfCharge", "upToDate", "paymentMethod",
        "maxSpeed", "isBookable")

    /**
     * One nullable String adapter serves assetId, region and imageUrl; the last argument only
     * names the property in lookup errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "assetId")

    /**
     * Although typed non-null, Moshi's String adapter returns null for a JSON null, so each use
     * below is followed by an explicit null check; shared by facilityId, provider, title and
     * paymentMethod.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "facilityId")

    private val nullableApiReservationPartyAdapter: JsonAdapter<ApiReservationParty?> =
        moshi.adapter(ApiReservationParty::class.java, emptySet(), "party")

    private val apiRentalFacilityTypeAdapter: JsonAdapter<ApiRentalFacilityType> =
        moshi.adapter(ApiRentalFacilityType::class.java, emptySet(), "type")

    private val apiRentalModalityTypeAdapter: JsonAdapter<ApiRentalModalityType> =
        moshi.adapter(ApiRentalModalityType::class.java, emptySet(), "modality")

    /**
     * Shared by primaryColor and secondaryColor.
     */
    private val apiColorAdapter: JsonAdapter<ApiColor> = moshi.adapter(ApiColor::class.java,
        emptySet(), "primaryColor")

    /**
     * javaObjectType requests the boxed Integer adapter, which accepts a JSON null; used for
     * stateOfCharge and maxSpeed.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "stateOfCharge")

    /**
     * javaPrimitiveType requests the primitive boolean adapter; shared by upToDate and isBookable.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "upToDate")

    /**
     * The capacity of 44 is exactly the length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 22 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("ApiRentalFacilityAsset").append(')')
        }

    override fun fromJson(reader: JsonReader): ApiRentalFacilityAsset {
        // Every local starts as null, even for non-null properties, so a null left after the loop
        // means the key never appeared.
        var assetId: String? = null
        var facilityId: String? = null
        var party: ApiReservationParty? = null
        var region: String? = null
        var type: ApiRentalFacilityType? = null
        var modality: ApiRentalModalityType? = null
        var provider: String? = null
        var imageUrl: String? = null
        var primaryColor: ApiColor? = null
        var secondaryColor: ApiColor? = null
        var title: String? = null
        var stateOfCharge: Int? = null
        var upToDate: Boolean? = null
        var paymentMethod: String? = null
        var maxSpeed: Int? = null
        var isBookable: Boolean? = null
        reader.beginObject()
        // Keys may come in any order, and a repeated key overwrites the earlier value, so the last
        // occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // Optional properties take a JSON null or a value as they are; if the key is
                // absent, the local simply stays null.
                0 -> assetId = nullableStringAdapter.fromJson(reader)
                1 -> {
                    facilityId = stringAdapter.fromJson(reader)
                    // An explicit "facilityId": null fails here at once with unexpectedNull, which
                    // names the property and the reader's path, instead of reaching the
                    // missing-property check after the loop.
                    if (facilityId == null) {
                        throw Util.unexpectedNull("facilityId", "facilityId", reader)
                    }
                }
                2 -> party = nullableApiReservationPartyAdapter.fromJson(reader)
                3 -> region = nullableStringAdapter.fromJson(reader)
                4 -> {
                    type = apiRentalFacilityTypeAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                5 -> {
                    modality = apiRentalModalityTypeAdapter.fromJson(reader)
                    if (modality == null) {
                        throw Util.unexpectedNull("modality", "modality", reader)
                    }
                }
                6 -> {
                    provider = stringAdapter.fromJson(reader)
                    if (provider == null) {
                        throw Util.unexpectedNull("provider", "provider", reader)
                    }
                }
                7 -> imageUrl = nullableStringAdapter.fromJson(reader)
                8 -> {
                    primaryColor = apiColorAdapter.fromJson(reader)
                    if (primaryColor == null) {
                        throw Util.unexpectedNull("primaryColor", "primaryColor", reader)
                    }
                }
                9 -> {
                    secondaryColor = apiColorAdapter.fromJson(reader)
                    if (secondaryColor == null) {
                        throw Util.unexpectedNull("secondaryColor", "secondaryColor", reader)
                    }
                }
                10 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                11 -> stateOfCharge = nullableIntAdapter.fromJson(reader)
                12 -> {
                    upToDate = booleanAdapter.fromJson(reader)
                    if (upToDate == null) {
                        throw Util.unexpectedNull("upToDate", "upToDate", reader)
                    }
                }
                13 -> {
                    paymentMethod = stringAdapter.fromJson(reader)
                    if (paymentMethod == null) {
                        throw Util.unexpectedNull("paymentMethod", "paymentMethod", reader)
                    }
                }
                14 -> maxSpeed = nullableIntAdapter.fromJson(reader)
                15 -> {
                    isBookable = booleanAdapter.fromJson(reader)
                    if (isBookable == null) {
                        throw Util.unexpectedNull("isBookable", "isBookable", reader)
                    }
                }
            }
        }
        // Consumes the closing brace, so the caller's reader continues after this object.
        reader.endObject()
        // Arguments are evaluated in order, so when several required keys are absent the error
        // names the first in declaration order; JSON lacking both provider and title reports
        // provider. Optional properties that are absent from the JSON become null, since the class
        // declares no defaults.
        var result =
            ApiRentalFacilityAsset(assetId = assetId,
                facilityId = facilityId ?: throw Util.missingProperty("facilityId", "facilityId",
                    reader), party = party, region = region, type = type ?:
                throw Util.missingProperty("type", "type", reader), modality = modality ?:
                throw Util.missingProperty("modality", "modality", reader), provider = provider ?:
                throw Util.missingProperty("provider", "provider", reader), imageUrl = imageUrl,
                primaryColor = primaryColor ?: throw Util.missingProperty("primaryColor",
                    "primaryColor", reader), secondaryColor = secondaryColor ?:
                throw Util.missingProperty("secondaryColor", "secondaryColor", reader), title =
                title ?: throw Util.missingProperty("title", "title", reader), stateOfCharge =
                stateOfCharge, upToDate = upToDate ?: throw Util.missingProperty("upToDate",
                    "upToDate", reader), paymentMethod = paymentMethod ?:
                throw Util.missingProperty("paymentMethod", "paymentMethod", reader), maxSpeed =
                maxSpeed, isBookable = isBookable ?: throw Util.missingProperty("isBookable",
                    "isBookable", reader))
        return result
    }

    /**
     * Following Moshi's usual contract, a null value is rejected here; wrapping the adapter with
     * nullSafe() would write a JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value_: ApiRentalFacilityAsset?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every property, null ones included, in declaration order. When the writer's
        // serializeNulls is off, Moshi drops any name whose value is null, so a null imageUrl
        // leaves no "imageUrl" key.
        writer.beginObject()
        writer.name("assetId")
        nullableStringAdapter.toJson(writer, value_.assetId)
        writer.name("facilityId")
        stringAdapter.toJson(writer, value_.facilityId)
        writer.name("party")
        nullableApiReservationPartyAdapter.toJson(writer, value_.party)
        writer.name("region")
        nullableStringAdapter.toJson(writer, value_.region)
        writer.name("type")
        apiRentalFacilityTypeAdapter.toJson(writer, value_.type)
        writer.name("modality")
        apiRentalModalityTypeAdapter.toJson(writer, value_.modality)
        writer.name("provider")
        stringAdapter.toJson(writer, value_.provider)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("primaryColor")
        apiColorAdapter.toJson(writer, value_.primaryColor)
        writer.name("secondaryColor")
        apiColorAdapter.toJson(writer, value_.secondaryColor)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("stateOfCharge")
        nullableIntAdapter.toJson(writer, value_.stateOfCharge)
        writer.name("upToDate")
        booleanAdapter.toJson(writer, value_.upToDate)
        writer.name("paymentMethod")
        stringAdapter.toJson(writer, value_.paymentMethod)
        writer.name("maxSpeed")
        nullableIntAdapter.toJson(writer, value_.maxSpeed)
        writer.name("isBookable")
        booleanAdapter.toJson(writer, value_.isBookable)
        writer.endObject()
    }
}
