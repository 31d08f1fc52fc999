/*
 * Converts ApiWalletGroup to and from a JSON object. fromJson reads keys in any order into
 * nullable locals and rejects an explicit null for a required field as soon as it is read. Once
 * the object closes, it rejects any required field that never appeared. The optional icons,
 * journeyData and itemSummaries fields stay null when absent or null. Nested values go through
 * child adapters obtained from Moshi at construction, so their own rules apply inside this object,
 * and toJson writes all nine keys in declaration order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ApiWalletGroupJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiWalletGroup>() {
    /**
     * Indices 0 to 8 follow this order and are what the when branches in fromJson switch on;
     * adding a key means appending it here and adding a matching branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "orderId", "name", "type",
            "icons", "state", "journeyData", "itemSummaries", "items")

    /**
     * Shared by id, orderId and name, which all require a non-null string.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val apiWalletGroupTypeAdapter: JsonAdapter<ApiWalletGroupType> =
            moshi.adapter(ApiWalletGroupType::class.java, emptySet(), "type")

    /**
     * List types are built with Types.newParameterizedType so that Moshi resolves an adapter for
     * the element type rather than a raw List.
     */
    private val nullableListOfApiModalityIconAdapter: JsonAdapter<List<ApiModalityIcon>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ApiModalityIcon::class.java),
            emptySet(), "icons")

    private val apiWalletGroupStateAdapter: JsonAdapter<ApiWalletGroupState> =
            moshi.adapter(ApiWalletGroupState::class.java, emptySet(), "state")

    private val nullableApiJourneyDataAdapter: JsonAdapter<ApiJourneyData?> =
            moshi.adapter(ApiJourneyData::class.java, emptySet(), "journeyData")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "itemSummaries")

    private val listOfApiWalletItemAdapter: JsonAdapter<List<ApiWalletItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ApiWalletItem::class.java),
            emptySet(), "items")

    /**
     * 36 is the exact length: 21 for the prefix, 14 for the class name and 1 for the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("ApiWalletGroup").append(')') }

    public override fun fromJson(reader: JsonReader): ApiWalletGroup {
        var id: String? = null
        var orderId: String? = null
        var name: String? = null
        var type: ApiWalletGroupType? = null
        var icons: List<ApiModalityIcon>? = null
        var state: ApiWalletGroupState? = null
        var journeyData: ApiJourneyData? = null
        var itemSummaries: List<String>? = null
        var items: List<ApiWalletItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key repeated in the input is read each time, and the last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    // unexpectedNull covers a key that is present with JSON null; an absent key is
                    // caught later by missingProperty, so both cases throw but are reported
                    // separately.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId",
                            "orderId", reader)
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                            reader)
                }
                3 -> {
                    type = apiWalletGroupTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                }
                4 -> {
                    icons = nullableListOfApiModalityIconAdapter.fromJson(reader)
                }
                5 -> {
                    state = apiWalletGroupStateAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("state", "state", reader)
                }
                6 -> {
                    journeyData = nullableApiJourneyDataAdapter.fromJson(reader)
                }
                7 -> {
                    itemSummaries = nullableListOfStringAdapter.fromJson(reader)
                }
                8 -> {
                    items = listOfApiWalletItemAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("items", "items", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName consumes the unknown key and skipValue
                    // consumes its whole value, including nested objects or arrays.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every parameter is passed explicitly, so no default-argument constructor or mask is
        // needed, and an absent optional field becomes null.
        return ApiWalletGroup(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            icons = icons,
            state = state ?: throw Util.missingProperty("state", "state", reader),
            journeyData = journeyData,
            itemSummaries = itemSummaries,
            items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ApiWalletGroup?) {
        // A null group cannot be written directly; callers wrap the adapter with nullSafe() to
        // allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("orderId")
        stringAdapter.toJson(writer, value_.orderId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("type")
        apiWalletGroupTypeAdapter.toJson(writer, value_.type)
        writer.name("icons")
        // Null optional values go to their nullable adapters, so the key is followed by a null
        // value unless the writer is set to drop nulls.
        nullableListOfApiModalityIconAdapter.toJson(writer, value_.icons)
        writer.name("state")
        apiWalletGroupStateAdapter.toJson(writer, value_.state)
        writer.name("journeyData")
        nullableApiJourneyDataAdapter.toJson(writer, value_.journeyData)
        writer.name("itemSummaries")
        nullableListOfStringAdapter.toJson(writer, value_.itemSummaries)
        writer.name("items")
        listOfApiWalletItemAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
