/*
 * Converts ApiCartItem to and from JSON with Moshi, delegating each property to a per-type adapter
 * obtained once from the Moshi instance at construction. Reading walks the object key by key into
 * local variables. It rejects JSON null for non-nullable properties and throws when a required key
 * never appeared. Whether recentlyAdded was present picks the construction path: the plain
 * constructor when it was, otherwise a reflectively found default-arguments constructor cached in
 * constructorRef. Writing emits all ten properties under the same key names.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiCartItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiCartItem>() {
    /**
     * Volatile so a constructor found on one thread is seen by others. It is set only in
     * fromJson's default path, and two threads using it first at the same time may each look it
     * up, getting the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ApiCartItem>? = null

    /**
     * Key order fixes the indexes selectName returns, from 0 for id to 9 for conditions, and these
     * must match the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "productId",
            "name",
            "description",
            "icons",
            "quantity",
            "price",
            "person",
            "recentlyAdded",
            "conditions",
        )

    /**
     * Shared by id and quantity, as stringAdapter is shared by productId and name.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "productId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "description")

    private val nullableListOfApiModalityIconAdapter: JsonAdapter<List<ApiModalityIcon>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ApiModalityIcon::class.java),
            emptySet(),
            "icons",
        )

    private val apiCartPriceAdapter: JsonAdapter<ApiCartPrice> =
        moshi.adapter(ApiCartPrice::class.java, emptySet(), "price")

    private val nullableApiCartPersonAdapter: JsonAdapter<ApiCartPerson?> =
        moshi.adapter(ApiCartPerson::class.java, emptySet(), "person")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "recentlyAdded")

    private val nullableApiProductLinkAdapter: JsonAdapter<ApiProductLink?> =
        moshi.adapter(ApiProductLink::class.java, emptySet(), "conditions")

    /** Reads and decodes JSON. */
    override fun fromJson(reader: JsonReader): ApiCartItem {
        reader.beginObject()
        // Required values start null so an absent key can be detected after the loop.
        // recentlyAdded starts false, but that value is ignored when its key is absent because the
        // mask then makes the constructor use its own default.
        var id: Int? = null
        var productId: String? = null
        var name: String? = null
        var description: String? = null
        var icons: List<ApiModalityIcon>? = null
        var quantity: Int? = null
        var price: ApiCartPrice? = null
        var person: ApiCartPerson? = null
        var recentlyAdded: Boolean? = false
        var conditions: ApiProductLink? = null
        // Default-parameter mask with every bit set, meaning "use the default" for each parameter.
        // Only recentlyAdded, parameter index 8, has a default, so only bit 8 is ever cleared.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws unexpectedNull, while an absent key is reported later by
                // missingProperty. A repeated key simply overwrites the earlier value.
                0 ->
                    id =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

                1 ->
                    productId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("productId", "productId", reader)

                2 ->
                    name =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)

                // Nullable properties stay null whether their key is absent or holds JSON null.
                3 -> description = nullableStringAdapter.fromJson(reader)
                4 -> icons = nullableListOfApiModalityIconAdapter.fromJson(reader)
                5 ->
                    quantity =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("quantity", "quantity", reader)

                6 ->
                    price =
                        apiCartPriceAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("price", "price", reader)

                7 -> person = nullableApiCartPersonAdapter.fromJson(reader)
                // Worked number: -1 and -257 clears only bit 8, turning 0xFFFFFFFF into
                // 0xFFFFFEFF.
                8 -> {
                    recentlyAdded =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "recentlyAdded",
                                "recentlyAdded",
                                reader,
                            )
                    // Marks the defaulted recentlyAdded parameter as present
                    mask0 = mask0 and -257
                }

                9 -> conditions = nullableApiProductLinkAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Drops the unmatched key and its whole value, nested objects included, so
                    // unknown fields never fail parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equals -257 exactly when recentlyAdded was read, so every argument is known and no
        // reflection is needed. The cast cannot fail because that branch assigned a non-null
        // Boolean.
        if (mask0 == -257) {
            return ApiCartItem(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                productId =
                    productId
                        ?: throw Util.missingProperty(
                            "productId",
                            "productId",
                            reader,
                        ),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                description = description,
                icons = icons,
                quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
                price = price ?: throw Util.missingProperty("price", "price", reader),
                person = person,
                recentlyAdded = recentlyAdded as Boolean,
                conditions = conditions,
            )
        } else {
            // Builds the Kotlin default-arguments constructor signature from the ten property
            // types, using primitives for Int and Boolean, followed by an int mask and the marker
            // class, then caches it.
            val localConstructor: Constructor<ApiCartItem> =
                this.constructorRef ?: run {
                    val cs =
                        arrayOf<Class<*>?>(
                            Int::class.javaPrimitiveType!!,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            List::class.java,
                            Int::class.javaPrimitiveType!!,
                            ApiCartPrice::class.java,
                            ApiCartPerson::class.java,
                            Boolean::class.javaPrimitiveType!!,
                            ApiProductLink::class.java,
                            Int::class.javaPrimitiveType!!,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        )
                    ApiCartItem::class.java.getDeclaredConstructor(*cs).also {
                        this.constructorRef = it
                    }
                }
            // mask0 is -1 here because bit 8 stayed set, so the constructor substitutes the
            // default for recentlyAdded. null fills the marker slot.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                productId ?: throw Util.missingProperty("productId", "productId", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                description,
                icons,
                quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
                price ?: throw Util.missingProperty("price", "price", reader),
                person,
                recentlyAdded,
                conditions,
                mask0,
                null,
            )
        }
    }

    /** Encodes and writes [value_] as JSON. */
    override fun toJson(
        writer: JsonWriter,
        value_: ApiCartItem?,
    ) {
        // Only non-null values are accepted; writing JSON null needs the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Uses the same key names fromJson reads, so the output parses back with this adapter.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("productId")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("icons")
        nullableListOfApiModalityIconAdapter.toJson(writer, value_.icons)
        writer.name("quantity")
        intAdapter.toJson(writer, value_.quantity)
        writer.name("price")
        apiCartPriceAdapter.toJson(writer, value_.price)
        writer.name("person")
        nullableApiCartPersonAdapter.toJson(writer, value_.person)
        writer.name("recentlyAdded")
        booleanAdapter.toJson(writer, value_.recentlyAdded)
        writer.name("conditions")
        nullableApiProductLinkAdapter.toJson(writer, value_.conditions)
        writer.endObject()
    }

    /**
     * Capacity 33 is the exact length: 21 prefix characters, 11 for ApiCartItem and 1 closing
     * parenthesis.
     */
    override fun toString(): String =
        buildString(33) { append("GeneratedJsonAdapter(").append("ApiCartItem").append(')') }
}
