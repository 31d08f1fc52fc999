/*
 * Converts ApiProductInfo to and from JSON with Moshi, and every field is optional. fromJson reads
 * keys in any order, matches each against options by index and stores the value returned by its
 * delegate adapter. Unknown keys are skipped and absent keys stay null, so {} parses to an
 * ApiProductInfo with all four fields null. No field is checked for presence afterwards. toJson
 * writes the four keys in the same order as options.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ApiProductInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiProductInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "icons", "conditionsUrl",
      "persons")

  /**
   * Shared by name and conditionsUrl, which are both nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableListOfApiModalityIconAdapter: JsonAdapter<List<ApiModalityIcon>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiModalityIcon::class.java),
      emptySet(), "icons")

  /**
   * Built for List<ApiPerson> but typed to allow null elements, so an array like [null, {...}]
   * keeps the null, and ApiProductInfo.person then comes out null.
   */
  private val nullableListOfNullableApiPersonAdapter: JsonAdapter<List<ApiPerson?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiPerson::class.java), emptySet(),
      "persons")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ApiProductInfo").append(')') }

  override fun fromJson(reader: JsonReader): ApiProductInfo {
    var name: String? = null
    var icons: List<ApiModalityIcon>? = null
    var conditionsUrl: String? = null
    var persons: List<ApiPerson?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            name = nullableStringAdapter.fromJson(reader)
 	        }
        1 -> {
            icons = nullableListOfApiModalityIconAdapter.fromJson(reader)
 	        }
        2 -> {
            conditionsUrl = nullableStringAdapter.fromJson(reader)
 	        }
        3 -> {
            persons = nullableListOfNullableApiPersonAdapter.fromJson(reader)
 	        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value leaves the reader at the next key, whatever shape the unknown value
          // has.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // person is not passed here, because ApiProductInfo derives it from persons.
    return ApiProductInfo(
        name = name,
        icons = icons,
        conditionsUrl = conditionsUrl,
        persons = persons
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiProductInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("icons")
    nullableListOfApiModalityIconAdapter.toJson(writer, value_.icons)
    writer.name("conditionsUrl")
    nullableStringAdapter.toJson(writer, value_.conditionsUrl)
    writer.name("persons")
    nullableListOfNullableApiPersonAdapter.toJson(writer, value_.persons)
    writer.endObject()
  }
}
