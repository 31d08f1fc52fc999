/*
 * Converts ApiFailedCartItem to and from a JSON object with two required fields, productId and
 * errorType, by handing each value to a Moshi adapter obtained once when the adapter is built.
 * fromJson walks the object's keys and matches them by index against the options table, so the
 * order of names there must match the branches of the when; unknown keys are skipped. A JSON null
 * for either field fails as soon as it is read, and a key that never appears fails after the
 * object closes. toJson always writes both fields in the same order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiFailedCartItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiFailedCartItem>() {
    /**
     * selectName returns 0 for "productId" and 1 for "errorType", and those indexes pick the
     * branch in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("productId", "errorType")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "productId")
    private val errorTypeAdapter: JsonAdapter<ApiFailedCartItemErrorType> =
        moshi.adapter(
            ApiFailedCartItemErrorType::class.java,
            emptySet(),
            "errorType",
        )
    /**
     * The capacity 39 is the exact length of "GeneratedJsonAdapter(ApiFailedCartItem)": 21 + 17 +
     * 1 characters.
     */
    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(").append("ApiFailedCartItem")
            append(')')
        }

    override fun fromJson(reader: JsonReader): ApiFailedCartItem {
        var productId: String? = null
        var errorType: ApiFailedCartItemErrorType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key that is not in options.
            when (reader.selectName(options)) {
                0 -> {
                    productId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "productId",
                                "productId",
                                reader,
                            )
                }

                1 -> {
                    errorType =
                        errorTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "errorType",
                                "errorType",
                                reader,
                            )
                }

                -1 -> {
                    // An unmatched key must be consumed as well as its value, or the reader would
                    // stay on that name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field that is still null here never appeared in the object, because an explicit null
        // has already thrown inside the loop.
        return ApiFailedCartItem(
            productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
            errorType = errorType ?: throw Util.missingProperty("errorType", "errorType", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiFailedCartItem?,
    ) {
        // A null value is rejected rather than written; nullable use requires wrapping with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("productId")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("errorType")
        errorTypeAdapter.toJson(writer, value_.errorType)
        writer.endObject()
    }
}
