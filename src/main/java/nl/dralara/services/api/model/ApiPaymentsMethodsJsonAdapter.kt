/*
 * Converts a payment method object between JSON and ApiPaymentsMethods. fromJson matches each key
 * against the five-name options table and decodes its value with the adapter for that field's
 * type. Unknown keys are skipped, so extra server fields do not break parsing. Because every field
 * is nullable, missing keys and JSON nulls both just leave the field null, and construction never
 * fails. toJson writes all five keys in a fixed order; whether null values show up depends on the
 * writer's serializeNulls setting.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ApiPaymentsMethodsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiPaymentsMethods>() {
  /**
   * The order of names here must match the numbered branches in fromJson, since selectName returns
   * the position in this list.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("brands", "configuration", "issuers", "name", "type")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "brands")

  private val nullableApiConfigurationAdapter: JsonAdapter<ApiConfiguration?> =
      moshi.adapter(ApiConfiguration::class.java, emptySet(), "configuration")

  private val nullableListOfApiIssuersAdapter: JsonAdapter<List<ApiIssuers>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiIssuers::class.java),
      emptySet(), "issuers")

  /**
   * Shared by both "name" and "type"; the "name" argument only labels errors.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  override fun toString(): String = "GeneratedJsonAdapter(" + "ApiPaymentsMethods" + ")"

  override fun fromJson(reader: JsonReader): ApiPaymentsMethods {
    var brands: List<String>? = null
    var configuration: ApiConfiguration? = null
    var issuers: List<ApiIssuers>? = null
    var name: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null or an absent key both give null here, and a repeated key keeps the last
        // value.
        0 -> brands = nullableListOfStringAdapter.fromJson(reader)
        1 -> configuration = nullableApiConfigurationAdapter.fromJson(reader)
        2 -> issuers = nullableListOfApiIssuersAdapter.fromJson(reader)
        3 -> name = nullableStringAdapter.fromJson(reader)
        4 -> type = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiPaymentsMethods(
        brands = brands,
        configuration = configuration,
        issuers = issuers,
        name = name,
        type = type
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiPaymentsMethods?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options table, and every key is written even when
    // its value is null.
    writer.beginObject()
    writer.name("brands")
    nullableListOfStringAdapter.toJson(writer, value.brands)
    writer.name("configuration")
    nullableApiConfigurationAdapter.toJson(writer, value.configuration)
    writer.name("issuers")
    nullableListOfApiIssuersAdapter.toJson(writer, value.issuers)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
