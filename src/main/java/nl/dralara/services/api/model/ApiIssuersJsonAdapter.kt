/*
 * Converts ApiIssuers to and from a JSON object with the keys id and name, both read and written
 * through one nullable-string adapter taken from Moshi at construction. fromJson fills locals as
 * keys appear, in any order, and builds the result after the closing brace. Missing keys leave
 * null and unknown keys are skipped, e.g. {"name":"X","extra":1} gives ApiIssuers(null, "X").
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ApiIssuersJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiIssuers>() {
  /**
   * Index 0 is id and 1 is name, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ApiIssuers").append(')') }

  public override fun toJson(writer: JsonWriter, value_: ApiIssuers?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): ApiIssuers {
    var id: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiIssuers(
        id = id,
        name = name,
    )
  }
}
