/*
 * Converts ApiRentalFacility to and from JSON objects through Moshi, using 23 fixed keys. The
 * constructor resolves the delegate adapters once, and several keys that share a value type also
 * share an adapter. fromJson reads keys in any order, each into a nullable local selected by its
 * position in the options table. Unknown keys are skipped. After the object closes, it throws for
 * any required property that never appeared, then builds the instance. toJson writes every key
 * back in table order through the same adapters.
 */
package nl.dralara.services.api.model

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import nl.dralara.services.moshi.ApiColor

/**
 * The adapter instances are created once per ApiRentalFacilityJsonAdapter and are then reused for
 * every read and write.
 */
internal class ApiRentalFacilityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiRentalFacility>() {
    /**
     * selectName returns the position of a name in this list, and each when branch in fromJson is
     * numbered to match it. For example, "latLong" returns 11 and "mustReturnToSameStation"
     * returns 22. Any edit to this list has to be mirrored in those branch numbers.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("assetId", "facilityId",
            "externalId", "type", "modality", "available", "party", "provider",
            "imageUrl", "primaryColor", "secondaryColor", "latLong", "title", "distance",
            "region", "stateOfCharge", "openingSummary", "openedNow", "upToDate", "paymentMethod",
            "maxSpeed", "isBookable", "mustReturnToSameStation")

    /**
     * Shared by the four optional text keys: assetId, externalId, imageUrl and region. For each of
     * them, a JSON null or an absent key leaves the property null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "assetId")

    /**
     * Shared by five required text keys: facilityId, provider, title, openingSummary and
     * paymentMethod. Note that provider is decoded as a plain String here, while the details
     * adapter decodes its provider key with ApiRentalProvider.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "facilityId")

    private val apiRentalFacilityTypeAdapter: JsonAdapter<ApiRentalFacilityType> =
            moshi.adapter<ApiRentalFacilityType>(ApiRentalFacilityType::class.java, emptySet(),
            "type")

    private val apiRentalModalityTypeAdapter: JsonAdapter<ApiRentalModalityType> =
            moshi.adapter<ApiRentalModalityType>(ApiRentalModalityType::class.java, emptySet(),
            "modality")

    /**
     * Resolved from the primitive int class and used for the required keys available and distance.
     * A JSON null for either key is rejected in fromJson.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "available")

    private val nullableApiReservationPartyAdapter: JsonAdapter<ApiReservationParty?> =
            moshi.adapter<ApiReservationParty?>(ApiReservationParty::class.java, emptySet(),
            "party")

    /**
     * primaryColor and secondaryColor both go through this single ApiColor adapter, and both are
     * required.
     */
    private val apiColorAdapter: JsonAdapter<ApiColor> =
            moshi.adapter<ApiColor>(ApiColor::class.java, emptySet(), "primaryColor")

    /**
     * LatLng is decoded and encoded by whichever adapter the supplied Moshi instance resolves for
     * that class. Nothing in this file defines that adapter.
     */
    private val latLngAdapter: JsonAdapter<LatLng> =
            moshi.adapter<LatLng>(LatLng::class.java, emptySet(), "latLong")

    /**
     * Int::class.javaObjectType requests the boxed Integer type, unlike intAdapter, so a JSON null
     * can come back as null. It serves stateOfCharge and maxSpeed, which are optional.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "stateOfCharge")

    /**
     * One adapter serves the four required flags: openedNow, upToDate, isBookable and
     * mustReturnToSameStation.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "openedNow")

    /**
     * The capacity 39 is the exact length of the result: 21 characters for the prefix, 17 for
     * "ApiRentalFacility" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ApiRentalFacility").append(')')
    }

    /**
     * Each of the 23 properties has a local that is null until its key is read. A repeated key
     * overwrites the earlier value, and the order of keys in the JSON does not matter.
     */
    override fun fromJson(reader: JsonReader): ApiRentalFacility {
        var assetId: String? = null
        var facilityId: String? = null
        var externalId: String? = null
        var type: ApiRentalFacilityType? = null
        var modality: ApiRentalModalityType? = null
        var available: Int? = null
        var party: ApiReservationParty? = null
        var provider: String? = null
        var imageUrl: String? = null
        var primaryColor: ApiColor? = null
        var secondaryColor: ApiColor? = null
        var latLong: LatLng? = null
        var title: String? = null
        var distance: Int? = null
        var region: String? = null
        var stateOfCharge: Int? = null
        var openingSummary: String? = null
        var openedNow: Boolean? = null
        var upToDate: Boolean? = null
        var paymentMethod: String? = null
        var maxSpeed: Int? = null
        var isBookable: Boolean? = null
        var mustReturnToSameStation: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> assetId = nullableStringAdapter.fromJson(reader)
                1 -> {
                    // This is the pattern for every required key. An explicit null throws
                    // unexpectedNull immediately, while a missing key is caught only when the
                    // object is built. Both errors name the property and the reader path.
                    facilityId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("facilityId",
                            "facilityId", reader)
                }
                2 -> externalId = nullableStringAdapter.fromJson(reader)
                3 -> {
                    type = apiRentalFacilityTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                }
                4 -> {
                    modality = apiRentalModalityTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modality",
                            "modality", reader)
                }
                5 -> {
                    available = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("available",
                            "available", reader)
                }
                // party has no null check, so a JSON null or an absent key both leave party null.
                6 -> party = nullableApiReservationPartyAdapter.fromJson(reader)
                7 -> {
                    provider = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("provider",
                            "provider", reader)
                }
                8 -> imageUrl = nullableStringAdapter.fromJson(reader)
                9 -> {
                    primaryColor = apiColorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("primaryColor",
                            "primaryColor", reader)
                }
                10 -> {
                    secondaryColor = apiColorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secondaryColor",
                            "secondaryColor", reader)
                }
                11 -> {
                    latLong = latLngAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latLong",
                            "latLong", reader)
                }
                12 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                }
                13 -> {
                    distance = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("distance",
                            "distance", reader)
                }
                14 -> region = nullableStringAdapter.fromJson(reader)
                // stateOfCharge uses the boxed adapter with no null check. For example,
                // "stateOfCharge": null and an omitted key produce the same null property.
                15 -> stateOfCharge = nullableIntAdapter.fromJson(reader)
                16 -> {
                    openingSummary = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("openingSummary",
                            "openingSummary", reader)
                }
                17 -> {
                    openedNow = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("openedNow",
                            "openedNow", reader)
                }
                18 -> {
                    upToDate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("upToDate",
                            "upToDate", reader)
                }
                19 -> {
                    paymentMethod = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethod",
                            "paymentMethod", reader)
                }
                20 -> maxSpeed = nullableIntAdapter.fromJson(reader)
                21 -> {
                    isBookable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBookable",
                            "isBookable", reader)
                }
                22 -> {
                    mustReturnToSameStation = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mustReturnToSameStation", "mustReturnToSameStation", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The key and its entire value are consumed together, so an unrecognised key
                    // holding a nested object does not break parsing of the keys that follow.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Construction runs only after endObject has succeeded. Each required local that is still
        // null throws missingProperty, one at a time, in argument order. For example, if both
        // title and distance are absent, the error reports title. The nullable locals are passed
        // through unchanged.
        return ApiRentalFacility(
            assetId = assetId,
            facilityId = facilityId ?: throw Util.missingProperty("facilityId", "facilityId",
                    reader),
            externalId = externalId,
            type = type ?: throw Util.missingProperty("type", "type", reader),
            modality = modality ?: throw Util.missingProperty("modality", "modality", reader),
            available = available ?: throw Util.missingProperty("available", "available",
                    reader),
            party = party,
            provider = provider ?: throw Util.missingProperty("provider", "provider",
                    reader),
            imageUrl = imageUrl,
            primaryColor = primaryColor ?: throw Util.missingProperty("primaryColor", "primaryColor", reader),
            secondaryColor = secondaryColor ?: throw Util.missingProperty("secondaryColor", "secondaryColor", reader),
            latLong = latLong ?: throw Util.missingProperty("latLong", "latLong", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            distance = distance ?: throw Util.missingProperty("distance", "distance",
                    reader),
            region = region,
            stateOfCharge = stateOfCharge,
            openingSummary = openingSummary ?: throw Util.missingProperty("openingSummary", "openingSummary", reader),
            openedNow = openedNow ?: throw Util.missingProperty("openedNow", "openedNow",
                    reader),
            upToDate = upToDate ?: throw Util.missingProperty("upToDate", "upToDate", reader),
            paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod", "paymentMethod", reader),
            maxSpeed = maxSpeed,
            isBookable = isBookable ?: throw Util.missingProperty("isBookable", "isBookable",
                    reader),
            mustReturnToSameStation = mustReturnToSameStation ?: throw Util.missingProperty("mustReturnToSameStation", "mustReturnToSameStation", reader)
        )
    }

    /**
     * The output always contains the 23 names in options order, each written through the same
     * adapter that fromJson uses for that key. A null value_ is rejected before beginObject.
     */
    override fun toJson(writer: JsonWriter, value_: ApiRentalFacility?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("assetId")
        nullableStringAdapter.toJson(writer, value_.assetId)
        writer.name("facilityId")
        stringAdapter.toJson(writer, value_.facilityId)
        writer.name("externalId")
        nullableStringAdapter.toJson(writer, value_.externalId)
        writer.name("type")
        apiRentalFacilityTypeAdapter.toJson(writer, value_.type)
        writer.name("modality")
        apiRentalModalityTypeAdapter.toJson(writer, value_.modality)
        writer.name("available")
        intAdapter.toJson(writer, value_.available)
        writer.name("party")
        nullableApiReservationPartyAdapter.toJson(writer, value_.party)
        writer.name("provider")
        stringAdapter.toJson(writer, value_.provider)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("primaryColor")
        apiColorAdapter.toJson(writer, value_.primaryColor)
        writer.name("secondaryColor")
        apiColorAdapter.toJson(writer, value_.secondaryColor)
        writer.name("latLong")
        latLngAdapter.toJson(writer, value_.latLong)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("distance")
        intAdapter.toJson(writer, value_.distance)
        writer.name("region")
        nullableStringAdapter.toJson(writer, value_.region)
        writer.name("stateOfCharge")
        // stateOfCharge and maxSpeed may be null. Whether their names appear in the output with a
        // null value is decided by the writer's serializeNulls setting.
        nullableIntAdapter.toJson(writer, value_.stateOfCharge)
        writer.name("openingSummary")
        stringAdapter.toJson(writer, value_.openingSummary)
        writer.name("openedNow")
        booleanAdapter.toJson(writer, value_.openedNow)
        writer.name("upToDate")
        booleanAdapter.toJson(writer, value_.upToDate)
        writer.name("paymentMethod")
        stringAdapter.toJson(writer, value_.paymentMethod)
        writer.name("maxSpeed")
        nullableIntAdapter.toJson(writer, value_.maxSpeed)
        writer.name("isBookable")
        booleanAdapter.toJson(writer, value_.isBookable)
        writer.name("mustReturnToSameStation")
        booleanAdapter.toJson(writer, value_.mustReturnToSameStation)
        writer.endObject()
    }
}
