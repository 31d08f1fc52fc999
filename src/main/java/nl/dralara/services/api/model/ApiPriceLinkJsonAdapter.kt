/*
 * Reads and writes ApiPriceLink as a JSON object with the keys url and label, where label maps to
 * the description property. Both fields are required, and one non-null String adapter serves both.
 * fromJson separates a key given as JSON null, which fails inside the loop, from a key that never
 * appears, which fails after endObject. Unknown keys are skipped.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiPriceLinkJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiPriceLink>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url", "label")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ApiPriceLink").append(')') }

  override fun fromJson(reader: JsonReader): ApiPriceLink {
    var url: String? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            url = stringAdapter.fromJson(reader)
            if (url == null) {
                throw Util.unexpectedNull("url", "url", reader)
            }
 	        }
        1 -> {
            description = stringAdapter.fromJson(reader)
            if (description == null) {
                // The error names both the Kotlin property and the JSON key, because here the two
                // differ.
                throw Util.unexpectedNull("description", "label", reader)
            }
 	        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (url == null) {
        throw Util.missingProperty("url", "url", reader)
    }
    // url is checked first, so an object that lacks both keys reports url as the missing one.
    if (description == null) {
        throw Util.missingProperty("description", "label", reader)
    }
    return ApiPriceLink(
        url = url,
        description = description
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiPriceLink?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("label")
    stringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
