/*
 * Reads and writes ApiProductLink JSON objects with Moshi, collecting url and description in any
 * order and building the link after the object ends. Both fields are required: a JSON null fails
 * at once, an absent key fails when the object closes, and unknown keys are skipped.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

public class ApiProductLinkJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiProductLink>() {
  /**
   * selectName returns 0 for url and 1 for description, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url", "description")

  /**
   * Shared by both fields, since each is a non-null string.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ApiProductLink").append(')')
  }

  override fun fromJson(reader: JsonReader): ApiProductLink {
    var url: String? = null
    var description: String? = null
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)

        1 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
      }
    }
    reader.endObject()
    return ApiProductLink(
      url = url ?: throw Util.missingProperty("url", "url", reader),
      description = description ?: throw Util.missingProperty("description", "description", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiProductLink?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are always written in the order url, then description.
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
