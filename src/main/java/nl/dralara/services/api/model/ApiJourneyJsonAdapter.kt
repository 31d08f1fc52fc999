/*
 * Converts ApiJourney objects to and from JSON with Moshi, using one adapter per field type
 * fetched from the Moshi instance when the adapter is built. fromJson streams the object's keys
 * and matches each against a fixed name table. It reads each value with the matching adapter and
 * rejects explicit nulls for required fields. After the object closes, it builds ApiJourney in one
 * of two ways: directly when occupancy was present, or through a cached reflective constructor
 * that lets the class supply occupancy's default. toJson writes all twenty keys back in the same
 * fixed order.
 */
package nl.dralara.services.api.model

import com.google.android.gms.maps.model.LatLngBounds
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Adapters are looked up once here and reused by every fromJson and toJson call, so a Moshi
 * instance with no adapter for some field type fails when this adapter is built rather than
 * partway through a parse.
 */
class ApiJourneyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiJourney>() {
    /**
     * The position of each name is the index that selectName returns, and the when branches in
     * fromJson depend on it: index 4 is "duration" and index 16 is "occupancy", whose mask bit is
     * tied to that same 16, so inserting or reordering names here shifts every later case.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "status", "departure", "arrival", "duration", "numberOfChanges", "price",
        "legIcons", "message", "legs", "departureFullName", "arrivalFullName",
        "bounds", "shareText", "isSaved", "ticketsAvailable", "occupancy",
        "co2Emission", "banner", "playlistUrl")

    /**
     * Shared by id, departureFullName, arrivalFullName and shareText; the trailing field name is
     * used by Moshi only in error messages, so one instance serves all four fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val apiJourneyStatusAdapter: JsonAdapter<ApiJourneyStatus> =
        moshi.adapter(ApiJourneyStatus::class.java, emptySet(), "status")

    /**
     * Serves both departure and arrival.
     */
    private val apiPlannedActualDateTimeAdapter: JsonAdapter<ApiPlannedActualDateTime> =
        moshi.adapter(ApiPlannedActualDateTime::class.java, emptySet(), "departure")

    /**
     * Int::class.java is the primitive int type; this one adapter reads both duration and
     * numberOfChanges.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "duration")

    private val nullableApiJourneyPriceAdapter: JsonAdapter<ApiJourneyPrice?> =
        moshi.adapter(ApiJourneyPrice::class.java, emptySet(), "price")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "legIcons")

    private val nullableApiMessageAdapter: JsonAdapter<ApiMessage?> =
        moshi.adapter(ApiMessage::class.java, emptySet(), "message")

    private val listOfApiJourneyLegAdapter: JsonAdapter<List<ApiJourneyLeg>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ApiJourneyLeg::class.java),
            emptySet(), "legs")

    private val latLngBoundsAdapter: JsonAdapter<LatLngBounds> =
        moshi.adapter(LatLngBounds::class.java, emptySet(), "bounds")

    /**
     * javaObjectType asks for the boxed Boolean, whose adapter passes a JSON null through as null;
     * shared by isSaved and ticketsAvailable.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isSaved")

    private val apiOccupancyAdapter: JsonAdapter<ApiOccupancy> =
        moshi.adapter(ApiOccupancy::class.java, emptySet(), "occupancy")

    private val apiEmissionAdapter: JsonAdapter<ApiEmission> =
        moshi.adapter(ApiEmission::class.java, emptySet(), "co2Emission")

    private val nullableApiJourneyBannerAdapter: JsonAdapter<ApiJourneyBanner?> =
        moshi.adapter(ApiJourneyBanner::class.java, emptySet(), "banner")

    /**
     * Same String type as stringAdapter, but used only for playlistUrl, where a null result is
     * kept instead of rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "playlistUrl")

    @Volatile
    private var constructorRef: Constructor<ApiJourney>? = null

    /**
     * Fixed label naming the target type; 32 is only the builder's initial capacity.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ApiJourney").append(')')
    }

    /**
     * Each local starts as null, so after the loop null means the key was absent; required fields
     * never hold a JSON null, because those are rejected as they are read. If a key appears twice,
     * the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): ApiJourney {
        var id: String? = null
        var status: ApiJourneyStatus? = null
        var departure: ApiPlannedActualDateTime? = null
        var arrival: ApiPlannedActualDateTime? = null
        var duration: Int? = null
        var numberOfChanges: Int? = null
        var price: ApiJourneyPrice? = null
        var legIcons: List<String>? = null
        var message: ApiMessage? = null
        var legs: List<ApiJourneyLeg>? = null
        var departureFullName: String? = null
        var arrivalFullName: String? = null
        var bounds: LatLngBounds? = null
        var shareText: String? = null
        var isSaved: Boolean? = null
        var ticketsAvailable: Boolean? = null
        var occupancy: ApiOccupancy? = null
        var co2Emission: ApiEmission? = null
        var banner: ApiJourneyBanner? = null
        var playlistUrl: String? = null
        // Bit set per parameter that should use its constructor default value
        var mask0 = -1
        // mask0 starts as -1 with all bits set; a set bit asks the defaults constructor to use
        // that parameter's default, and only occupancy's bit is ever cleared below.
        reader.beginObject()
        while (reader.hasNext()) {
            // Maps the current key to its position in options and consumes the name on a match; -1
            // means an unknown key whose name is still unconsumed.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A JSON null for a required field fails here with unexpectedNull, which is
                    // distinct from the missingProperty error raised after the loop when the key
                    // never appears.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    status = apiJourneyStatusAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                2 -> {
                    departure = apiPlannedActualDateTimeAdapter.fromJson(reader)
                    if (departure == null) {
                        throw Util.unexpectedNull("departure", "departure", reader)
                    }
                }
                3 -> {
                    arrival = apiPlannedActualDateTimeAdapter.fromJson(reader)
                    if (arrival == null) {
                        throw Util.unexpectedNull("arrival", "arrival", reader)
                    }
                }
                4 -> {
                    duration = intAdapter.fromJson(reader)
                    if (duration == null) {
                        throw Util.unexpectedNull("duration", "duration", reader)
                    }
                }
                5 -> {
                    numberOfChanges = intAdapter.fromJson(reader)
                    if (numberOfChanges == null) {
                        throw Util.unexpectedNull("numberOfChanges", "numberOfChanges", reader)
                    }
                }
                6 -> {
                    // Optional field with no null check: a JSON null and an absent key both leave
                    // price null, and the constructor receives that null.
                    price = nullableApiJourneyPriceAdapter.fromJson(reader)
                }
                7 -> {
                    legIcons = listOfStringAdapter.fromJson(reader)
                    if (legIcons == null) {
                        throw Util.unexpectedNull("legIcons", "legIcons", reader)
                    }
                }
                8 -> {
                    message = nullableApiMessageAdapter.fromJson(reader)
                }
                9 -> {
                    legs = listOfApiJourneyLegAdapter.fromJson(reader)
                    if (legs == null) {
                        throw Util.unexpectedNull("legs", "legs", reader)
                    }
                }
                10 -> {
                    departureFullName = stringAdapter.fromJson(reader)
                    if (departureFullName == null) {
                        throw Util.unexpectedNull("departureFullName", "departureFullName", reader)
                    }
                }
                11 -> {
                    arrivalFullName = stringAdapter.fromJson(reader)
                    if (arrivalFullName == null) {
                        throw Util.unexpectedNull("arrivalFullName", "arrivalFullName", reader)
                    }
                }
                12 -> {
                    bounds = latLngBoundsAdapter.fromJson(reader)
                    if (bounds == null) {
                        throw Util.unexpectedNull("bounds", "bounds", reader)
                    }
                }
                13 -> {
                    shareText = stringAdapter.fromJson(reader)
                    if (shareText == null) {
                        throw Util.unexpectedNull("shareText", "shareText", reader)
                    }
                }
                14 -> {
                    // isSaved and ticketsAvailable are optional in the same way, so absent and
                    // null both yield null.
                    isSaved = nullableBooleanAdapter.fromJson(reader)
                }
                15 -> {
                    ticketsAvailable = nullableBooleanAdapter.fromJson(reader)
                }
                16 -> {
                    // occupancy must be non-null when present, but unlike the other required
                    // fields it may be absent, which the mask records.
                    occupancy = apiOccupancyAdapter.fromJson(reader)
                    if (occupancy == null) {
                        throw Util.unexpectedNull("occupancy", "occupancy", reader)
                    }
                    // occupancy was read, so clear its default bit (1 shl 16)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    co2Emission = apiEmissionAdapter.fromJson(reader)
                    if (co2Emission == null) {
                        throw Util.unexpectedNull("co2Emission", "co2Emission", reader)
                    }
                }
                18 -> {
                    banner = nullableApiJourneyBannerAdapter.fromJson(reader)
                }
                19 -> {
                    playlistUrl = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // An unknown key is skipped along with its value, so extra keys in the JSON
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so the reader is positioned after this object even if
        // construction then fails.
        reader.endObject()
        // Only bit 16 can be cleared, so mask0 takes just two values: -1 when occupancy was
        // absent, and 0xfffeffff when it was read. With "occupancy" present, -1 and 0xfffeffff
        // gives 0xfffeffff, which matches this test, so the direct constructor is used.
        if (mask0 == 0xfffeffff.toInt()) {
            // Arguments are evaluated in parameter order, so the first absent required key in that
            // order is the one reported. occupancy is known to be non-null here, because reaching
            // this branch means case 16 ran and passed its null check.
            return ApiJourney(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                departure = departure ?: throw Util.missingProperty("departure", "departure", reader),
                arrival = arrival ?: throw Util.missingProperty("arrival", "arrival", reader),
                duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
                numberOfChanges = numberOfChanges ?: throw Util.missingProperty("numberOfChanges",
                        "numberOfChanges", reader),
                price = price,
                legIcons = legIcons ?: throw Util.missingProperty("legIcons", "legIcons", reader),
                message = message,
                legs = legs ?: throw Util.missingProperty("legs", "legs", reader),
                departureFullName = departureFullName ?: throw Util.missingProperty("departureFullName",
                        "departureFullName", reader),
                arrivalFullName = arrivalFullName ?: throw Util.missingProperty("arrivalFullName",
                        "arrivalFullName", reader),
                bounds = bounds ?: throw Util.missingProperty("bounds", "bounds", reader),
                shareText = shareText ?: throw Util.missingProperty("shareText", "shareText", reader),
                isSaved = isSaved,
                ticketsAvailable = ticketsAvailable,
                occupancy = occupancy as ApiOccupancy,
                co2Emission = co2Emission ?: throw Util.missingProperty("co2Emission", "co2Emission",
                        reader),
                banner = banner,
                playlistUrl = playlistUrl
            )
        } else {
            // Use the synthetic defaults constructor so missing values get their defaults
            val localConstructor: Constructor<ApiJourney> = this.constructorRef
                ?: ApiJourney::class.java.getDeclaredConstructor(String::class.java,
                    ApiJourneyStatus::class.java, ApiPlannedActualDateTime::class.java,
                    ApiPlannedActualDateTime::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, ApiJourneyPrice::class.java, List::class.java,
                    ApiMessage::class.java, List::class.java, String::class.java, String::class.java,
                    LatLngBounds::class.java, String::class.java, Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, ApiOccupancy::class.java, ApiEmission::class.java,
                    ApiJourneyBanner::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments mirror the direct call, plus mask0 and a null marker for the two trailing
            // parameters of the lookup above. With occupancy absent, mask0 is -1 and occupancy is
            // null, and the set bit 16 makes the constructor use occupancy's default value in
            // place of the null.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                status ?: throw Util.missingProperty("status", "status", reader),
                departure ?: throw Util.missingProperty("departure", "departure", reader),
                arrival ?: throw Util.missingProperty("arrival", "arrival", reader),
                duration ?: throw Util.missingProperty("duration", "duration", reader),
                numberOfChanges ?: throw Util.missingProperty("numberOfChanges", "numberOfChanges",
                        reader),
                price,
                legIcons ?: throw Util.missingProperty("legIcons", "legIcons", reader),
                message,
                legs ?: throw Util.missingProperty("legs", "legs", reader),
                departureFullName ?: throw Util.missingProperty("departureFullName",
                        "departureFullName", reader),
                arrivalFullName ?: throw Util.missingProperty("arrivalFullName", "arrivalFullName",
                        reader),
                bounds ?: throw Util.missingProperty("bounds", "bounds", reader),
                shareText ?: throw Util.missingProperty("shareText", "shareText", reader),
                isSaved,
                ticketsAvailable,
                occupancy,
                co2Emission ?: throw Util.missingProperty("co2Emission", "co2Emission", reader),
                banner,
                playlistUrl,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property under the same keys fromJson reads, in options order. The nullable
     * fields hand null to their adapters, and the writer's serializeNulls setting decides whether
     * such keys appear in the output.
     */
    override fun toJson(writer: JsonWriter, value: ApiJourney?) {
        // A null value throws instead of writing JSON null; a caller that needs null output wraps
        // this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("status")
        apiJourneyStatusAdapter.toJson(writer, value.status)
        writer.name("departure")
        apiPlannedActualDateTimeAdapter.toJson(writer, value.departure)
        writer.name("arrival")
        apiPlannedActualDateTimeAdapter.toJson(writer, value.arrival)
        writer.name("duration")
        intAdapter.toJson(writer, value.duration)
        writer.name("numberOfChanges")
        intAdapter.toJson(writer, value.numberOfChanges)
        writer.name("price")
        nullableApiJourneyPriceAdapter.toJson(writer, value.price)
        writer.name("legIcons")
        listOfStringAdapter.toJson(writer, value.legIcons)
        writer.name("message")
        nullableApiMessageAdapter.toJson(writer, value.message)
        writer.name("legs")
        listOfApiJourneyLegAdapter.toJson(writer, value.legs)
        writer.name("departureFullName")
        stringAdapter.toJson(writer, value.departureFullName)
        writer.name("arrivalFullName")
        stringAdapter.toJson(writer, value.arrivalFullName)
        writer.name("bounds")
        latLngBoundsAdapter.toJson(writer, value.bounds)
        writer.name("shareText")
        stringAdapter.toJson(writer, value.shareText)
        writer.name("isSaved")
        nullableBooleanAdapter.toJson(writer, value.isSaved)
        writer.name("ticketsAvailable")
        nullableBooleanAdapter.toJson(writer, value.ticketsAvailable)
        writer.name("occupancy")
        apiOccupancyAdapter.toJson(writer, value.occupancy)
        writer.name("co2Emission")
        apiEmissionAdapter.toJson(writer, value.co2Emission)
        writer.name("banner")
        nullableApiJourneyBannerAdapter.toJson(writer, value.banner)
        writer.name("playlistUrl")
        nullableStringAdapter.toJson(writer, value.playlistUrl)
        writer.endObject()
    }
}
