/*
 * Converts ApiCalamity to and from a JSON object with Moshi. fromJson reads each key and looks up
 * its index in options. It stores each value in a local variable, then builds the object once the
 * closing brace is read. toJson writes all six keys in the same order as options. isSpecified must
 * be present and non-null, while the five string properties may be absent or null.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiCalamityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiCalamity>() {
  /**
   * Each name's position here is the number its when branch matches in fromJson, so "summary"
   * selects 3 and a name not listed selects -1; reordering this list means renumbering those
   * branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isSpecified", "title", "subTitle", "summary", "content", "url")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
      Boolean::class.javaPrimitiveType, emptySet(), "isSpecified")

  /**
   * This one adapter is declared for String? and handles all five string properties, so a JSON
   * null comes back as null instead of failing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ApiCalamity").append(')') }

  override fun fromJson(reader: JsonReader): ApiCalamity {
    // A null here means the key has not been read yet; if a key appears twice, the later value
    // overwrites the earlier one.
    var isSpecified: Boolean? = null
    var title: String? = null
    var subTitle: String? = null
    var summary: String? = null
    var content: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects and arrays included, so the next
          // loop pass starts at the following name.
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for isSpecified fails here with unexpectedNull, while an absent
          // key fails later with missingProperty.
          isSpecified = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSpecified",
              "isSpecified", reader)
        }
        1 -> {
          // An absent key and an explicit null both leave the string property null, so callers
          // cannot tell the two apart.
          title = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          subTitle = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          summary = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          content = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          url = nullableStringAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // {"isSpecified":false} yields an ApiCalamity whose strings are all null, while {"title":"x"}
    // throws missingProperty because isSpecified was never set.
    return ApiCalamity(
        isSpecified = isSpecified ?: throw Util.missingProperty("isSpecified", "isSpecified",
            reader),
        title = title,
        subTitle = subTitle,
        summary = summary,
        content = content,
        url = url
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiCalamity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the order of options, but fromJson accepts them in any order.
    writer.beginObject()
    writer.name("isSpecified")
    booleanAdapter.toJson(writer, value_.isSpecified)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("subTitle")
    nullableStringAdapter.toJson(writer, value_.subTitle)
    writer.name("summary")
    nullableStringAdapter.toJson(writer, value_.summary)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
