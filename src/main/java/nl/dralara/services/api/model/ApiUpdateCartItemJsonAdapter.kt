/*
 * Converts ApiUpdateCartItem to and from a JSON object with the keys cartItemId and person,
 * passing each value to an adapter taken from the Moshi instance at construction. fromJson gathers
 * the fields in any order into locals and builds the object only after endObject. A missing or
 * null cartItemId fails, while person may be absent or null.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiUpdateCartItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiUpdateCartItem>() {

    private val options: JsonReader.Options = JsonReader.Options.of("cartItemId", "person")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "cartItemId")
    private val nullableApiCartPersonAdapter: JsonAdapter<ApiCartPerson?> =
        moshi.adapter(ApiCartPerson::class.java, emptySet(), "person")

    override fun toString(): String = "GeneratedJsonAdapter(ApiUpdateCartItem)"

    override fun fromJson(reader: JsonReader): ApiUpdateCartItem {
        reader.beginObject()
        var cartItemId: Int? = null
        var person: ApiCartPerson? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed; that
            // key's name and value are skipped, so unknown fields are ignored.
            when (reader.selectName(options)) {
                0 -> {
                    cartItemId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cartItemId",
                        "cartItemId",
                        reader
                    )
                }
                1 -> person = nullableApiCartPersonAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiUpdateCartItem(
            cartItemId = cartItemId ?: throw Util.missingProperty("cartItemId", "cartItemId", reader),
            person = person
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiUpdateCartItem?) {
        // The adapter rejects a null value itself, and callers that want null written must use the
        // nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("cartItemId")
        intAdapter.toJson(writer, value.cartItemId)
        writer.name("person")
        nullableApiCartPersonAdapter.toJson(writer, value.person)
        writer.endObject()
    }
}
