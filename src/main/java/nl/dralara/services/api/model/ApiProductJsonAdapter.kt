/*
 * Converts ApiProduct to and from JSON with Moshi. Fields are read in any order into nullable
 * locals, and the product is built only after the object closes. id, name and priceInCents are
 * required, while regions, icons and currency may be absent or null.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ApiProductJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiProduct>() {
  /**
   * The index of each key here is what selectName returns, so the order must match the when
   * branches 0 to 5, and a key not in the list gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "regions",
      "icons", "priceInCents", "currency")

  /**
   * Serves both id and name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "regions")

  private val nullableListOfApiModalityIconAdapter: JsonAdapter<List<ApiModalityIcon>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiModalityIcon::class.java), emptySet(), "icons")

  /**
   * Primitive long adapter, so a JSON null is turned into an unexpectedNull error below rather
   * than zero.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(),
      "priceInCents")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "currency")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ApiProduct").append(')')
  }

  override fun fromJson(reader: JsonReader): ApiProduct {
    var id: String? = null
    var name: String? = null
    var regions: List<String>? = null
    var icons: List<ApiModalityIcon>? = null
    var priceInCents: Long? = null
    var currency: String? = null
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are consumed and ignored, so extra fields do not break parsing.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null for a required field fails at once, naming the field and reader path.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)

        2 -> regions = nullableListOfStringAdapter.fromJson(reader)

        3 -> icons = nullableListOfApiModalityIconAdapter.fromJson(reader)

        4 -> priceInCents = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("priceInCents", "priceInCents", reader)

        5 -> currency = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // A required field still null here never appeared in the object, so missingProperty is thrown;
    // for a duplicate key, the last value read wins.
    return ApiProduct(
      id = id ?: throw Util.missingProperty("id", "id", reader),
      name = name ?: throw Util.missingProperty("name", "name", reader),
      regions = regions,
      icons = icons,
      priceInCents = priceInCents ?: throw Util.missingProperty("priceInCents", "priceInCents", reader),
      currency = currency
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiProduct?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All six keys are written in a fixed order; whether a null value keeps its key depends on the
    // writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("regions")
    nullableListOfStringAdapter.toJson(writer, value_.regions)
    writer.name("icons")
    nullableListOfApiModalityIconAdapter.toJson(writer, value_.icons)
    writer.name("priceInCents")
    longAdapter.toJson(writer, value_.priceInCents)
    writer.name("currency")
    nullableStringAdapter.toJson(writer, value_.currency)
    writer.endObject()
  }
}
