/*
 * Maps ApiProducts to and from JSON with Moshi, passing the single searchResultItems field to a
 * list adapter built from the element adapter Moshi resolves for ApiProduct.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class ApiProductsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiProducts>() {
  /**
   * Only one key is known, so selectName returns either 0 or -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("searchResultItems")

  private val nullableListOfApiProductAdapter: JsonAdapter<List<ApiProduct>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiProduct::class.java), emptySet(),
      "searchResultItems")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ApiProducts").append(')')
  }

  override fun fromJson(reader: JsonReader): ApiProducts {
    var searchResultItems: List<ApiProduct>? = null
    // A missing key and an explicit null both leave the list null, while an empty array gives an
    // empty list.
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Any other key is skipped together with its value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> searchResultItems = nullableListOfApiProductAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return ApiProducts(
      searchResultItems = searchResultItems
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiProducts?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("searchResultItems")
    nullableListOfApiProductAdapter.toJson(writer, value_.searchResultItems)
    writer.endObject()
  }
}
