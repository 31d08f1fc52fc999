/*
 * Converts ApiPriceInformation to and from JSON, reading the label from the lowercase key
 * directionlabel and the items from items. fromJson reads the object once and hands the items to a
 * list adapter, which parses each element by its element type. It builds the result after
 * endObject. Both fields are required: a JSON null throws unexpectedNull at once, and a missing
 * key throws missingProperty after the object closes.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiPriceInformationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiPriceInformation>() {
    /**
     * Keys match the JSON spelling, so the label is read from directionlabel, not directionLabel.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("directionlabel", "items")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "directionLabel")

    /**
     * The List type parameterized with ApiPriceInformationItem lets Moshi choose the element
     * adapter.
     */
    private val listOfApiPriceInformationItemAdapter: JsonAdapter<List<ApiPriceInformationItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ApiPriceInformationItem::class.java), emptySet(), "items")

    override fun toString(): String = "GeneratedJsonAdapter(ApiPriceInformation)"

    override fun fromJson(reader: JsonReader): ApiPriceInformation {
        var directionLabel: String? = null
        var items: List<ApiPriceInformationItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> directionLabel = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("directionLabel", "directionlabel", reader)
                // An empty array is accepted and gives an empty list, so only null or a missing
                // key fails.
                1 -> items = listOfApiPriceInformationItemAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("items", "items", reader)
                -1 -> {

                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiPriceInformation(
            directionLabel = directionLabel ?: throw Util.missingProperty("directionLabel",
                "directionlabel", reader),
            items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiPriceInformation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("directionlabel")
        stringAdapter.toJson(writer, value_.directionLabel)
        writer.name("items")
        listOfApiPriceInformationItemAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
