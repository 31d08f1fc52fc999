/*
 * Reads and writes ApiAddCartItemResponse as a JSON object with the keys failedItems, errorMessage
 * and cart. Each field goes through a nested adapter taken from the Moshi instance at
 * construction. fromJson reads the three fields in any order, skips unknown keys and requires
 * failedItems. toJson always writes all three keys, including null ones.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiAddCartItemResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiAddCartItemResponse>() {
    /**
     * The position of each name here is the branch number that selectName returns in fromJson, so
     * this order must match those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("failedItems", "errorMessage", "cart")
    private val listOfApiFailedCartItemAdapter: JsonAdapter<List<ApiFailedCartItem>> =
        moshi.adapter<List<ApiFailedCartItem>>(
            Types.newParameterizedType(
                List::class.java,
                ApiFailedCartItem::class.java,
            ),
            emptySet(),
            "failedItems",
        )
    private val nullableListOfApiValidationErrorMessageAdapter: JsonAdapter<List<ApiValidationErrorMessage>?> =
        moshi.adapter<List<ApiValidationErrorMessage>?>(
            Types.newParameterizedType(
                List::class.java,
                ApiValidationErrorMessage::class.java,
            ),
            emptySet(),
            "errorMessage",
        )
    private val nullableApiCartAdapter: JsonAdapter<ApiCart?> =
        moshi.adapter<ApiCart?>(
            ApiCart::class.java,
            emptySet(),
            "cart",
        )

    override fun toString(): String = "GeneratedJsonAdapter(${"ApiAddCartItemResponse"})"

    override fun fromJson(reader: JsonReader): ApiAddCartItemResponse {
        var failedItems: List<ApiFailedCartItem>? = null
        var errorMessage: List<ApiValidationErrorMessage>? = null
        var cart: ApiCart? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for failedItems fails here, while an absent key fails after the
                // loop as a missing property.
                0 ->
                    failedItems =
                        listOfApiFailedCartItemAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("failedItems", "failedItems", reader)
                // Null is allowed for errorMessage and cart, and a repeated key overwrites the
                // earlier value.
                1 -> errorMessage = nullableListOfApiValidationErrorMessageAdapter.fromJson(reader)
                2 -> cart = nullableApiCartAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent errorMessage or cart becomes null, so {"failedItems":[]} yields an empty list
        // with null errorMessage and null cart.
        return ApiAddCartItemResponse(
            failedItems =
                failedItems ?: throw Util.missingProperty("failedItems", "failedItems", reader),
            errorMessage = errorMessage,
            cart = cart,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiAddCartItemResponse?,
    ) {
        // A null response cannot be written directly, and the message points to nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("failedItems")
        listOfApiFailedCartItemAdapter.toJson(writer, value_.failedItems)
        writer.name("errorMessage")
        nullableListOfApiValidationErrorMessageAdapter.toJson(writer, value_.errorMessage)
        writer.name("cart")
        nullableApiCartAdapter.toJson(writer, value_.cart)
        writer.endObject()
    }
}
