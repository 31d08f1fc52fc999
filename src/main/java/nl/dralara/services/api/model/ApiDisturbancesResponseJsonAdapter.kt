/*
 * Converts ApiDisturbancesResponse to and from JSON. The disturbances array goes through a Moshi
 * list adapter for ApiDisturbanceItem, and totalDisturbances goes through the primitive int
 * adapter. Both keys are required on read and always written.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiDisturbancesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiDisturbancesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("disturbances", "totalDisturbances")

    /**
     * Types.newParameterizedType builds the List<ApiDisturbanceItem> type so Moshi can choose an
     * element adapter; the plain List class alone would lose the element type to erasure.
     */
    private val listOfApiDisturbanceItemAdapter:
            JsonAdapter<List<ApiDisturbanceItem>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, ApiDisturbanceItem::class.java), emptySet(), "disturbances")

    /**
     * The !! only satisfies Kotlin's typing, because Int always has a primitive class.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
            emptySet(), "totalDisturbances")

    /**
     * Capacity 45 is 21 for the prefix, 23 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ApiDisturbancesResponse").append(')')
    }

    /**
     * totalDisturbances is read as its own field, and nothing here compares it with the size of
     * the list. An empty array gives an empty list. A JSON null for either key throws
     * unexpectedNull, and a missing key throws missingProperty after endObject.
     */
    override fun fromJson(reader: JsonReader): ApiDisturbancesResponse {
        var disturbances: List<ApiDisturbanceItem>? = null
        var totalDisturbances: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    disturbances = listOfApiDisturbanceItemAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("disturbances", "disturbances", reader)
                }

                1 -> {
                    totalDisturbances = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("totalDisturbances", "totalDisturbances",
                            reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiDisturbancesResponse(
            disturbances = disturbances ?: throw Util.missingProperty("disturbances",
                    "disturbances", reader),
            totalDisturbances = totalDisturbances ?: throw
                    Util.missingProperty("totalDisturbances", "totalDisturbances", reader)
        )
    }

    /**
     * Writes the list before the count, in a fixed order.
     */
    override fun toJson(writer: JsonWriter, value_: ApiDisturbancesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("disturbances")
        listOfApiDisturbanceItemAdapter.toJson(writer, value_.disturbances)
        writer.name("totalDisturbances")
        intAdapter.toJson(writer, value_.totalDisturbances)
        writer.endObject()
    }
}
