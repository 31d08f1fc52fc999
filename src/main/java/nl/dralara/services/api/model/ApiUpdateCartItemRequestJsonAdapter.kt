/*
 * Reads and writes ApiUpdateCartItemRequest as a JSON object, using one Moshi adapter per property
 * type, each built once in the constructor. fromJson gathers values into nullable locals and
 * records in mask0 which of the three defaulted list fields appeared. It then picks a constructor:
 * the normal one when all three appeared, otherwise a synthetic one found by reflection that fills
 * in defaults for the missing ones. That constructor is cached in constructorRef for later calls.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiUpdateCartItemRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiUpdateCartItemRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "productId", "updateCartItems", "addCartItems", "deleteCartItems"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java, emptySet(),
            "productId"
        )

    private val listOfApiUpdateCartItemAdapter: JsonAdapter<List<ApiUpdateCartItem>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ApiUpdateCartItem::class.java
            ), emptySet(), "updateCartItems"
        )

    private val listOfNullableApiCartPersonAdapter: JsonAdapter<List<ApiCartPerson?>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ApiCartPerson::class.java
            ), emptySet(), "addCartItems"
        )

    /**
     * Uses Integer, the boxed type, because the element type of a List must be a class, not the
     * primitive int.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Integer::class.java
            ), emptySet(), "deleteCartItems"
        )

    override fun toString(): String =
        "GeneratedJsonAdapter(ApiUpdateCartItemRequest)"

    override fun fromJson(reader: JsonReader): ApiUpdateCartItemRequest {
        reader.beginObject()
        var productId: String? = null
        var updateCartItems: List<ApiUpdateCartItem>? = null
        var addCartItems: List<ApiCartPerson?>? = null
        var deleteCartItems: List<Int>? = null
        // Starts with every bit set; bits 1 to 3 are cleared as updateCartItems, addCartItems and
        // deleteCartItems are read, and a bit still set at the end means that property takes its
        // default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    productId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("productId", "productId", reader)
                }
                1 -> {
                    // An explicit JSON null for a list throws here instead of falling back to the
                    // empty default; only an absent key gets the default.
                    updateCartItems = listOfApiUpdateCartItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "updateCartItems", "updateCartItems", reader
                        )
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    addCartItems = listOfNullableApiCartPersonAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("addCartItems", "addCartItems", reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    deleteCartItems = listOfIntAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "deleteCartItems", "deleteCartItems", reader
                        )
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF1 is -1 with bits 1, 2 and 3 cleared, which happens only when all three lists
        // were read, so no defaults are needed. The casts only drop the nullable type, since each
        // list was assigned whenever its bit was cleared.
        if (mask0 == 0xFFFFFFF1.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return ApiUpdateCartItemRequest(
                productId = productId ?: throw Util.missingProperty(
                    "productId",
                    "productId",
                    reader
                ),
                updateCartItems =
                    updateCartItems as List<ApiUpdateCartItem>,
                addCartItems = addCartItems as List<ApiCartPerson?>,
                deleteCartItems = deleteCartItems as List<Int>
            )
        } else {
            // Example: JSON with only productId and deleteCartItems leaves mask0 at 0xFFFFFFF7, so
            // bits 1 and 2 stay set and this constructor, given the mask and a null marker, fills
            // updateCartItems and addCartItems with empty lists. The lookup runs on the first call
            // that needs defaults and is then stored; concurrent first calls may each look it up.
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<ApiUpdateCartItemRequest> =
                this.constructorRef ?: ApiUpdateCartItemRequest::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // productId has no default, so it is still required on this path and its absence
            // throws before the constructor is invoked.
            return localConstructor.newInstance(
                productId ?: throw Util.missingProperty("productId", "productId", reader),
                updateCartItems,
                addCartItems,
                deleteCartItems,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ApiUpdateCartItemRequest?) {
        if (value == null) {
            // A null value is rejected here; wrap the adapter with nullSafe() to allow it. All
            // four keys are then written in a fixed order, with empty lists included.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("productId")
        stringAdapter.toJson(writer, value.productId)
        writer.name("updateCartItems")
        listOfApiUpdateCartItemAdapter.toJson(writer, value.updateCartItems)
        writer.name("addCartItems")
        listOfNullableApiCartPersonAdapter.toJson(writer, value.addCartItems)
        writer.name("deleteCartItems")
        listOfIntAdapter.toJson(writer, value.deleteCartItems)
        writer.endObject()
    }

    /**
     * Volatile, so a constructor stored by one thread is visible to other threads reading it in
     * fromJson.
     */
    @Volatile
    private var constructorRef: Constructor<ApiUpdateCartItemRequest>? =
        null
}
