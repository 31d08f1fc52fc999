/*
 * Converts ApiCart to and from JSON with Moshi. The item list, total price and state are each
 * handled by an adapter obtained from the Moshi instance, so every cart item goes through whatever
 * adapter Moshi supplies for ApiCartItem. All three properties are nullable, so reading never
 * reports a missing property.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ApiCartJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiCart>() {
    /**
     * Index order 0 to 2 must match the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("cartItems", "totalPrice", "state")

    private val nullableListOfApiCartItemAdapter: JsonAdapter<List<ApiCartItem>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ApiCartItem::class.java),
            emptySet(),
            "cartItems",
        )

    private val nullableApiCartPriceAdapter: JsonAdapter<ApiCartPrice?> =
        moshi.adapter(ApiCartPrice::class.java, emptySet(), "totalPrice")

    private val nullableCartStateAdapter: JsonAdapter<CartState?> =
        moshi.adapter(CartState::class.java, emptySet(), "state")

    /** Reads and decodes JSON. */
    override fun fromJson(reader: JsonReader): ApiCart {
        reader.beginObject()
        var cartItems: List<ApiCartItem>? = null
        var totalPrice: ApiCartPrice? = null
        var state: CartState? = null
        // An absent key or a JSON null leaves its property null; a repeated key overwrites the
        // earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> cartItems = nullableListOfApiCartItemAdapter.fromJson(reader)
                1 -> totalPrice = nullableApiCartPriceAdapter.fromJson(reader)
                2 -> state = nullableCartStateAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the whole value lets unknown fields pass without
                    // error.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiCart(
            cartItems = cartItems,
            totalPrice = totalPrice,
            state = state,
        )
    }

    /** Encodes and writes [value_] as JSON. */
    override fun toJson(
        writer: JsonWriter,
        value_: ApiCart?,
    ) {
        // Only non-null carts are accepted; JSON null needs the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cartItems")
        nullableListOfApiCartItemAdapter.toJson(writer, value_.cartItems)
        writer.name("totalPrice")
        nullableApiCartPriceAdapter.toJson(writer, value_.totalPrice)
        writer.name("state")
        nullableCartStateAdapter.toJson(writer, value_.state)
        writer.endObject()
    }

    /**
     * Capacity 29 is the exact length: 21 prefix characters, 7 for ApiCart and 1 closing
     * parenthesis.
     */
    override fun toString(): String =
        buildString(29) { append("GeneratedJsonAdapter(").append("ApiCart").append(')') }
}
