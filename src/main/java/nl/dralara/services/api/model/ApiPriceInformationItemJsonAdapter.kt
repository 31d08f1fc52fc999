/*
 * Reads and writes ApiPriceInformationItem as a JSON object with the keys description and price.
 * fromJson collects values into locals while it scans the keys, skips unknown ones and builds the
 * item after endObject. The description must be present and non-null, while the price may be
 * absent or null.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiPriceInformationItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiPriceInformationItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("description", "price")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "description")

    /**
     * The boxed Int type lets this adapter return null for a JSON null price instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "price")

    override fun toString(): String = "GeneratedJsonAdapter(ApiPriceInformationItem)"

    override fun fromJson(reader: JsonReader): ApiPriceInformationItem {
        var description: String? = null
        var price: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> description = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("description", "description", reader)
                // There is no null check here, so a JSON null price and a missing price both leave
                // price as null.
                1 -> price = nullableIntAdapter.fromJson(reader)
                -1 -> {

                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiPriceInformationItem(
            description = description ?: throw Util.missingProperty("description", "description",
                reader),
            price = price
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiPriceInformationItem?) {
        // The item itself is rejected when null; only its price may be null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("price")
        nullableIntAdapter.toJson(writer, value_.price)
        writer.endObject()
    }
}
