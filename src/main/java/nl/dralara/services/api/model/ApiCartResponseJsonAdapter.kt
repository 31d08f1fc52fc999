/*
 * Converts ApiCartResponse to and from JSON with Moshi, handing the cart object itself to the
 * ApiCart adapter obtained from moshi. fromJson keeps only the "cart" key and skips every other
 * key. An empty object, or one without that key, yields a response whose cart is null.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ApiCartResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ApiCartResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cart")

  private val nullableApiCartAdapter: JsonAdapter<ApiCart?> = moshi.adapter(ApiCart::class.java,
      emptySet(), "cart")

  /**
   * The capacity 37 is 21 characters for the prefix, 15 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ApiCartResponse").append(')') }

  override fun fromJson(reader: JsonReader): ApiCartResponse {
    var cart: ApiCart? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> cart = nullableApiCartAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiCartResponse(
        cart = cart
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiCartResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cart")
    nullableApiCartAdapter.toJson(writer, value_.cart)
    writer.endObject()
  }
}
