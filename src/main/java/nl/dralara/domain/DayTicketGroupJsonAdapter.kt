/*
 * Reads and writes DayTicketGroup as a JSON object with eight keys through Moshi, handing each
 * value to an adapter taken from the Moshi instance at construction. fromJson collects values into
 * nullable locals in whatever key order the input uses, then builds the object after the closing
 * brace. It calls the constructor directly when itemType was read. Otherwise it uses a cached
 * reflective constructor that receives a bit mask, so the class's own default for itemType
 * applies. toJson writes all eight keys in a fixed order, and the cached constructor is the only
 * mutable state.
 */
package nl.dralara.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import nl.dralara.services.api.model.ApiModalityIcon
import nl.dralara.services.api.model.ApiWalletGroupState

class DayTicketGroupJsonAdapter(moshi: Moshi) : JsonAdapter<DayTicketGroup>() {

    /**
     * The position of each name here is the index selectName returns, so the numbered branches in
     * fromJson depend on this order; inserting or reordering a name without renumbering them would
     * route values into the wrong variables.
     */
    private val options: Options = Options.of("itemType",
            "id", "orderId", "tickets", "itemSummaries", "state", "groupName", "icons")

    private val ticketGroupTypeAdapter: JsonAdapter<TicketGroupType> =
            moshi.adapter(TicketGroupType::class.java, emptySet(), "itemType")

    /**
     * Shared by id, orderId and groupName, even though it is requested under the name id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val listOfDayTicketAdapter: JsonAdapter<List<DayTicket>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, DayTicket::class.java),
            emptySet(), "tickets")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "itemSummaries")

    private val apiWalletGroupStateAdapter: JsonAdapter<ApiWalletGroupState> =
            moshi.adapter(ApiWalletGroupState::class.java, emptySet(), "state")

    private val setOfApiModalityIconAdapter: JsonAdapter<Set<ApiModalityIcon>> =
            moshi.adapter(Types.newParameterizedType(Set::class.java, ApiModalityIcon::class.java),
            emptySet(), "icons")

    @Volatile
    private var constructorRef: Constructor<DayTicketGroup>? = null
    override fun toString(): String = "GeneratedJsonAdapter(" + "DayTicketGroup" + ")"
    /**
     * Throws as soon as a known key carries JSON null, and after the object ends throws
     * missingProperty for any required key other than itemType that never appeared; a repeated key
     * keeps its last value.
     */
    override fun fromJson(reader: JsonReader): DayTicketGroup {
        var itemType: TicketGroupType? = null
        var id: String? = null
        var orderId: String? = null
        var tickets: List<DayTicket>? = null
        var itemSummaries: List<String>? = null
        var state: ApiWalletGroupState? = null
        var groupName: String? = null
        var icons: Set<ApiModalityIcon>? = null
        // Each cleared bit marks a defaulted parameter that was present in the JSON
        var mask2 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for names not in options; those keys and their values are
            // skipped, so unknown fields do not fail parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    itemType = ticketGroupTypeAdapter.fromJson(reader)
                    if (itemType == null) {
                        throw Util.unexpectedNull("itemType", "itemType", reader)
                    }
                    // Clears bit 0, the bit for itemType as the first constructor parameter,
                    // turning -1 into 0xfffffffe, the value the direct path tests for.
                    mask2 = mask2 and 0xfffffffe.toInt()
                }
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
                    tickets = listOfDayTicketAdapter.fromJson(reader)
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
                6 -> {
                    groupName = stringAdapter.fromJson(reader)
                    if (groupName == null) {
                        throw Util.unexpectedNull("groupName", "groupName", reader)
                    }
                }
                7 -> {
                    icons = setOfApiModalityIconAdapter.fromJson(reader)
                    if (icons == null) {
                        throw Util.unexpectedNull("icons", "icons", reader)
                    }
                }
            }
        }
        reader.endObject()
        // All defaulted parameters are set, so the constructor can be called directly
        if (mask2 == 0xfffffffe.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return DayTicketGroup(
                itemType = itemType as TicketGroupType,
                id = id ?: throw Util.missingProperty("id", "id", reader),
                orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
        tickets = tickets ?: throw Util.missingProperty("tickets", "tickets", reader),
        itemSummaries = itemSummaries ?: throw Util.missingProperty("itemSummaries", "itemSummaries", reader),
                state = state ?: throw Util.missingProperty("state", "state", reader),
                groupName = groupName ?: throw Util.missingProperty("groupName", "groupName", reader),
                icons = icons ?: throw Util.missingProperty("icons", "icons", reader)
            )
        } else {
            // Reached only when itemType was absent: the default-arguments constructor takes the
            // eight values, then mask2 with bit 0 still set so Kotlin applies the declared default
            // instead of the null passed, then a null marker.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<DayTicketGroup> = this.constructorRef ?:
            DayTicketGroup::class.java.getDeclaredConstructor(TicketGroupType::class.java,
                    String::class.java, String::class.java, List::class.java, List::class.java,
                    ApiWalletGroupState::class.java, String::class.java, Set::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Required properties are checked before newInstance, so a missing id still throws
            // missingProperty on this path.
            return localConstructor.newInstance(
                itemType,
                id ?: throw Util.missingProperty("id", "id", reader),
                orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
        tickets ?: throw Util.missingProperty("tickets", "tickets", reader),
        itemSummaries ?: throw Util.missingProperty("itemSummaries", "itemSummaries", reader),
                state ?: throw Util.missingProperty("state", "state", reader),
                groupName ?: throw Util.missingProperty("groupName", "groupName", reader),
                icons ?: throw Util.missingProperty("icons", "icons", reader),
                mask2,
                null
            )
        }
    }

    /**
     * Writes each property under the same key and through the same adapter used to read it, so
     * output from here can be read back by fromJson.
     */
    override fun toJson(writer: JsonWriter, value_: DayTicketGroup?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("itemType")
        ticketGroupTypeAdapter.toJson(writer, value_.itemType)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("orderId")
        stringAdapter.toJson(writer, value_.orderId)
        writer.name("tickets")
        listOfDayTicketAdapter.toJson(writer, value_.tickets)
        writer.name("itemSummaries")
        listOfStringAdapter.toJson(writer, value_.itemSummaries)
        writer.name("state")
        apiWalletGroupStateAdapter.toJson(writer, value_.state)
        writer.name("groupName")
        stringAdapter.toJson(writer, value_.groupName)
        writer.name("icons")
        setOfApiModalityIconAdapter.toJson(writer, value_.icons)
        writer.endObject()
    }
}
