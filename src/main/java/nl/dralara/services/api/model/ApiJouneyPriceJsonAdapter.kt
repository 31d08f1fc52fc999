/*
 * Reads and writes ApiJouneyPrice as a JSON object with basePrice and priceInformationId. Both
 * fields are nullable, so an absent key and an explicit JSON null both leave the field null and
 * nothing is thrown for missing data. Each value goes through its own Moshi adapter, which is
 * looked up once in the constructor.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiJouneyPriceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiJouneyPrice>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("basePrice", "priceInformationId")
    /**
     * The boxed Integer type matches the nullable Int? property, so a null basePrice can be read
     * and written.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(), "basePrice",
        )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "priceInformationId",
        )

    /**
     * The capacity 36 is the exact length of "GeneratedJsonAdapter(ApiJouneyPrice)": 21 + 14 + 1
     * characters.
     */
    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(").append("ApiJouneyPrice").append(')') }

    override fun fromJson(reader: JsonReader): ApiJouneyPrice {
        var basePrice: Int? = null
        var priceInformationId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is basePrice and index 1 is priceInformationId, in the order of the options
            // table.
            when (reader.selectName(options)) {
                0 -> {
                    basePrice =
                        nullableIntAdapter.fromJson(reader)
                }
                1 -> {
                    priceInformationId =
                        nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys are skipped, name first and then value, so that extra fields do
                    // not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields that were never seen keep their initial null.
        return ApiJouneyPrice(
            basePrice = basePrice,
            priceInformationId = priceInformationId,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiJouneyPrice?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // Both names are always written, even for null values; whether a null actually appears
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("basePrice")
        nullableIntAdapter.toJson(writer, value_.basePrice)
        writer.name("priceInformationId")
        nullableStringAdapter.toJson(
            writer,
            value_.priceInformationId,
        )
        writer.endObject()
    }
}
