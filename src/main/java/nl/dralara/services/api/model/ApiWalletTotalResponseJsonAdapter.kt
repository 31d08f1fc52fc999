/*
 * Converts ApiWalletTotalResponse to and from a JSON object with a single totalNumberOfItems
 * field. fromJson matches each name against the options table, hands the matched value to the Int
 * adapter and skips every other field; toJson writes that one field.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiWalletTotalResponseJsonAdapter(
    moshi: Moshi,
) :
    JsonAdapter<ApiWalletTotalResponse>() {
    /**
     * Index 0 from selectName refers to this single name, and unmatched names give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("totalNumberOfItems")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java,
            emptySet(), "totalNumberOfItems")

    override fun toString(): String = "GeneratedJsonAdapter(ApiWalletTotalResponse)"

    override fun fromJson(reader: JsonReader): ApiWalletTotalResponse {
        var totalNumberOfItems: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> totalNumberOfItems = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalNumberOfItems", "totalNumberOfItems", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing field throws instead of defaulting, so {} fails while {"totalNumberOfItems":0}
        // gives a count of 0.
        return ApiWalletTotalResponse(
            totalNumberOfItems = totalNumberOfItems
                    ?: throw Util.missingProperty("totalNumberOfItems", "totalNumberOfItems", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiWalletTotalResponse?) {
        // A null value is rejected here; callers that must write null need to wrap the adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("totalNumberOfItems")
        intAdapter.toJson(writer, value.totalNumberOfItems)
        writer.endObject()
    }
}
