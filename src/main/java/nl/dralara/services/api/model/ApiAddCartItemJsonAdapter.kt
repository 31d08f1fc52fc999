/*
 * Converts between JSON objects and ApiAddCartItem values using Moshi. fromJson reads the object's
 * names once, matches each by index against options, keeps each value in a local nullable
 * variable, and builds the item only after endObject. It fails if productId or quantity is absent.
 * toJson writes the three names in fixed order and hands each value to the nested adapter fetched
 * from Moshi when the adapter is constructed.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiAddCartItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiAddCartItem>() {
    /**
     * The order of these names fixes the indexes 0, 1 and 2 that selectName returns in fromJson,
     * so reordering them without changing the when branches would put values into the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("productId", "person", "quantity")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "productId",
        )

    /**
     * Typed as nullable so that a JSON null for person is stored as null instead of being rejected
     * the way productId and quantity are.
     */
    private val nullableApiCartPersonAdapter: JsonAdapter<ApiCartPerson?> =
        moshi.adapter(
            ApiCartPerson::class.java,
            emptySet(),
            "person",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "quantity",
        )

    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(").append("ApiAddCartItem").append(')') }

    override fun fromJson(reader: JsonReader): ApiAddCartItem {
        var productId: String? = null
        var person: ApiCartPerson? = null
        var quantity: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit null throws here, while a productId that never appears is only
                // caught after the loop by missingProperty.
                0 -> productId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "productId", reader)
                1 -> person = this.nullableApiCartPersonAdapter.fromJson(reader)
                2 ->
                    quantity =
                        this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "quantity",
                            "quantity",
                            reader,
                        )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be consumed as well as the name, or the next pass of the loop
                    // would find a value where it expects a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated name overwrites the earlier local, so the last occurrence in the JSON wins.
        return ApiAddCartItem(
            productId =
                productId ?: throw Util.missingProperty(
                    "productId",
                    "productId",
                    reader,
                ),
            person = person,
            quantity =
                quantity ?: throw Util.missingProperty(
                    "quantity",
                    "quantity",
                    reader,
                ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiAddCartItem?,
    ) {
        if (value == null) {
            // Null is rejected rather than written as JSON null, so this adapter cannot serialize
            // a nullable ApiAddCartItem by itself.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("productId")
        this.stringAdapter.toJson(writer, value.productId)
        writer.name("person")
        this.nullableApiCartPersonAdapter.toJson(writer, value.person)
        writer.name("quantity")
        this.intAdapter.toJson(writer, value.quantity)
        writer.endObject()
    }
}
