/*
 * Converts JourneyTicketGroup to and from a JSON object by delegating each property to a Moshi
 * adapter that is resolved once when this adapter is built. While reading, fromJson matches keys
 * by index against options and collects values into locals. It then tracks which defaulted
 * parameters were absent in a bitmask and picks either the plain constructor or Kotlin's synthetic
 * defaults constructor, which it finds by reflection and caches. Reading rejects an explicit null
 * for a non-null property and a missing required key. toJson writes all fourteen names in a fixed
 * order.
 */
package nl.dralara.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import java.time.Instant

import nl.dralara.services.api.model.ApiModalityIcon
import nl.dralara.services.api.model.ApiRealTimeInfo
import nl.dralara.services.api.model.ApiWalletGroupState

class JourneyTicketGroupJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JourneyTicketGroup>() {
    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson depend on this order. Reordering or inserting a name without renumbering the
     * branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "itemType",
            "id",
            "orderId",
            "tickets",
            "itemSummaries",
            "state",
            "modality",
            "fromLabel",
            "toLabel",
            "description",
            "operator",
            "departure",
            "arrival",
            "realTimeInfo"
        )

    /**
     * stringAdapter is shared by id, orderId, fromLabel, toLabel and description. Its non-null
     * type is why each of those branches checks for null itself.
     */
    private val ticketGroupTypeAdapter: JsonAdapter<TicketGroupType> = moshi.adapter(TicketGroupType::class.java, emptySet(), "itemType")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val listOfJourneyTicketAdapter: JsonAdapter<List<JourneyTicket>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, JourneyTicket::class.java), emptySet(), "tickets")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "itemSummaries")
    private val apiWalletGroupStateAdapter: JsonAdapter<ApiWalletGroupState> = moshi.adapter(ApiWalletGroupState::class.java, emptySet(), "state")
    private val nullableApiModalityIconAdapter: JsonAdapter<ApiModalityIcon?> = moshi.adapter(ApiModalityIcon::class.java, emptySet(), "modality")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "operator")
    private val nullableInstantAdapter: JsonAdapter<Instant?> = moshi.adapter(Instant::class.java, emptySet(), "departure")
    private val nullableApiRealTimeInfoAdapter: JsonAdapter<ApiRealTimeInfo?> = moshi.adapter(ApiRealTimeInfo::class.java, emptySet(), "realTimeInfo")

    /**
     * Caches the synthetic constructor that is only needed when a defaulted property is missing.
     * Volatile makes a cached value visible to other threads. Concurrent first calls may each look
     * it up, and the last write wins with an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<JourneyTicketGroup>? = null
    override fun toString(): String = "GeneratedJsonAdapter(${"JourneyTicketGroup"})"

    /**
     * Each recognised key overwrites its local, so for a duplicate key the last value wins. Keys
     * that are absent leave their local null, and the end of the method resolves them as a
     * default, a missing-property error or null.
     */
    override fun fromJson(reader: JsonReader): JourneyTicketGroup {
        // Bit i set means parameter i should take its default. Starting at -1 marks every
        // parameter as defaulted. Only itemType (bit 0) has a default, so reading it clears bit 0,
        // giving 0xfffffffe.
        var mask = -1
        reader.beginObject()
        var itemType: TicketGroupType? = null
        var id: String? = null
        var orderId: String? = null
        var tickets: List<JourneyTicket>? = null
        var itemSummaries: List<String>? = null
        var state: ApiWalletGroupState? = null
        var modality: ApiModalityIcon? = null
        var fromLabel: String? = null
        var toLabel: String? = null
        var description: String? = null
        var operator: String? = null
        var departure: Instant? = null
        var arrival: Instant? = null
        var realTimeInfo: ApiRealTimeInfo? = null
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options, and the last branch skips that
            // name and its value.
            when (reader.selectName(options)) {
                0 -> {
                    itemType = ticketGroupTypeAdapter.fromJson(reader)
                    // An explicit null is rejected here even though itemType has a default. Only
                    // an absent key falls back to the default.
                    if (itemType == null) {
                        throw Util.unexpectedNull("itemType", "itemType", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }

                // A present id set to null fails here with unexpectedNull. An id key that never
                // appears fails later with missingProperty.
                1 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                2 -> {
                    orderId = stringAdapter.fromJson(reader)
                    if (orderId == null) {
                        throw Util.unexpectedNull("orderId", "orderId", reader)
                    }
                }

                3 -> {
                    tickets = listOfJourneyTicketAdapter.fromJson(reader)
                    if (tickets == null) {
                        throw Util.unexpectedNull("tickets", "tickets", reader)
                    }
                }

                4 -> {
                    itemSummaries = listOfStringAdapter.fromJson(reader)
                    if (itemSummaries == null) {
                        throw Util.unexpectedNull("itemSummaries", "itemSummaries", reader)
                    }
                }

                5 -> {
                    state = apiWalletGroupStateAdapter.fromJson(reader)
                    if (state == null) {
                        throw Util.unexpectedNull("state", "state", reader)
                    }
                }

                // For nullable properties such as modality, an explicit null and an absent key
                // both leave null with no error, because these properties have no default.
                6 -> {
                    modality = nullableApiModalityIconAdapter.fromJson(reader)
                }

                7 -> {
                    fromLabel = stringAdapter.fromJson(reader)
                    if (fromLabel == null) {
                        throw Util.unexpectedNull("fromLabel", "fromLabel", reader)
                    }
                }

                8 -> {
                    toLabel = stringAdapter.fromJson(reader)
                    if (toLabel == null) {
                        throw Util.unexpectedNull("toLabel", "toLabel", reader)
                    }
                }

                9 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }
                }

                // operator, departure, arrival and realTimeInfo follow the same rule as modality:
                // an explicit null or an absent key gives null.
                10 -> {
                    operator = nullableStringAdapter.fromJson(reader)
                }

                11 -> {
                    departure = nullableInstantAdapter.fromJson(reader)
                }

                12 -> {
                    arrival = nullableInstantAdapter.fromJson(reader)
                }

                13 -> {
                    realTimeInfo = nullableApiRealTimeInfoAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: JSON with every key present clears bit 0, so mask equals 0xfffffffe and the
        // ordinary constructor runs. Here itemType cannot be null, because bit 0 is cleared only
        // after a non-null read. When itemType is absent, mask stays -1 and the code falls through
        // to the reflective path.
        if (mask == 0xfffffffe.toInt()) {
            // All defaulted parameters were read, construct directly.
            @Suppress("UNCHECKED_CAST")
            return JourneyTicketGroup(
                itemType = itemType as TicketGroupType,
                id = id ?: throw Util.missingProperty("id", "id", reader),
                orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
                tickets = tickets ?: throw Util.missingProperty("tickets", "tickets", reader),
                itemSummaries = itemSummaries ?: throw Util.missingProperty("itemSummaries", "itemSummaries", reader),
                state = state ?: throw Util.missingProperty("state", "state", reader),
                modality = modality,
                fromLabel = fromLabel ?: throw Util.missingProperty("fromLabel", "fromLabel", reader),
                toLabel = toLabel ?: throw Util.missingProperty("toLabel", "toLabel", reader),
                description = description ?: throw Util.missingProperty("description", "description", reader),
                operator = operator,
                departure = departure,
                arrival = arrival,
                realTimeInfo = realTimeInfo
            )
        }

        // Reflective access with function signature, used when parameters have default value.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<JourneyTicketGroup> = this@JourneyTicketGroupJsonAdapter.constructorRef
            ?: JourneyTicketGroup::class.java.getDeclaredConstructor(
                TicketGroupType::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                List::class.java,
                ApiWalletGroupState::class.java,
                ApiModalityIcon::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Instant::class.java,
                Instant::class.java,
                ApiRealTimeInfo::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this@JourneyTicketGroupJsonAdapter.constructorRef = it }
        // The trailing mask tells the synthetic constructor which parameters to replace with their
        // defaults, and the final null fills the marker parameter. With mask -1, bit 0 is set, so
        // the null itemType is replaced by TicketGroupType.JourneyTicketGroup. Required properties
        // are still checked first and throw missingProperty if absent.
        return localConstructor.newInstance(
            itemType,
            id ?: throw Util.missingProperty("id", "id", reader),
            orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
            tickets ?: throw Util.missingProperty("tickets", "tickets", reader),
            itemSummaries ?: throw Util.missingProperty("itemSummaries", "itemSummaries", reader),
            state ?: throw Util.missingProperty("state", "state", reader),
            modality,
            fromLabel ?: throw Util.missingProperty("fromLabel", "fromLabel", reader),
            toLabel ?: throw Util.missingProperty("toLabel", "toLabel", reader),
            description ?: throw Util.missingProperty("description", "description", reader),
            operator,
            departure,
            arrival,
            realTimeInfo,
            mask,
            null
        )
    }

    /**
     * The adapter only handles non-null values, so a nullable JourneyTicketGroup must be written
     * through nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: JourneyTicketGroup?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property name is written even when its value is null. Whether a null value and its
        // name appear in the output depends on the writer's serializeNulls setting. Names and
        // order match the keys fromJson reads, so the output parses back.
        writer.beginObject()
        writer.name("itemType")
        ticketGroupTypeAdapter.toJson(
            writer,
            value_.itemType
        )
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("orderId")
        stringAdapter.toJson(writer, value_.orderId)
        writer.name("tickets")
        listOfJourneyTicketAdapter.toJson(writer, value_.tickets)
        writer.name("itemSummaries")
        listOfStringAdapter.toJson(writer, value_.itemSummaries)
        writer.name("state")
        apiWalletGroupStateAdapter.toJson(writer, value_.state)
        writer.name("modality")
        nullableApiModalityIconAdapter.toJson(writer, value_.modality)
        writer.name("fromLabel")
        stringAdapter.toJson(writer, value_.fromLabel)
        writer.name("toLabel")
        stringAdapter.toJson(writer, value_.toLabel)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("operator")
        nullableStringAdapter.toJson(writer, value_.operator)
        writer.name("departure")
        nullableInstantAdapter.toJson(writer, value_.departure)
        writer.name("arrival")
        nullableInstantAdapter.toJson(writer, value_.arrival)
        writer.name("realTimeInfo")
        nullableApiRealTimeInfoAdapter.toJson(writer, value_.realTimeInfo)
        writer.endObject()
    }
}
