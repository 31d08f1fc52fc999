/*
 * Reads and writes ApiAddCartItemRequest, whose only field is the items list. The list adapter is
 * requested from Moshi for List<ApiAddCartItem>, so each element goes through whatever adapter
 * Moshi supplies for ApiAddCartItem. fromJson requires items to be present and non-null, and an
 * empty array gives an empty list.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiAddCartItemRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiAddCartItemRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * newParameterizedType keeps the element type, so Moshi resolves the ApiAddCartItem adapter
     * for the elements instead of treating them as untyped values.
     */
    private val listOfApiAddCartItemAdapter: JsonAdapter<List<ApiAddCartItem>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ApiAddCartItem::class.java,
            ),
            emptySet(),
            "items",
        )

    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(").append("ApiAddCartItemRequest").append(')') }

    override fun fromJson(reader: JsonReader): ApiAddCartItemRequest {
        var items: List<ApiAddCartItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null here throws unexpectedNull, while a missing items key gets through
                // the loop and fails only when the request is built.
                0 ->
                    items =
                        this.listOfApiAddCartItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "items",
                            "items",
                            reader,
                        )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value keeps the reader positioned on the next name, so unknown
                    // keys do not break the loop.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} reaches this point with items still null, so missingProperty is
        // thrown.
        return ApiAddCartItemRequest(
            items =
                items ?: throw Util.missingProperty(
                    "items",
                    "items",
                    reader,
                ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiAddCartItemRequest?,
    ) {
        if (value == null) {
            // Null is refused rather than written, so every request this adapter writes has an
            // items name.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        this.listOfApiAddCartItemAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
