/*
 * Converts ApiTicketOrderRemark to and from a JSON object with url and description, both required
 * non-null strings. fromJson fills locals indexed by the options table and builds the remark after
 * the object ends. toJson always writes both keys.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class ApiTicketOrderRemarkJsonAdapter(moshi: Moshi) : JsonAdapter<ApiTicketOrderRemark>() {
  /**
   * The indices 0 and 1 must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url", "description")

  /**
   * Shared by url and description.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  public override fun toJson(writer: JsonWriter, value: ApiTicketOrderRemark?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): ApiTicketOrderRemark? {
    var url: String? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null fails here at once. An absent key fails only after endObject.
          url = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("url", "url", reader)
        }
        1 -> {
          description = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("description", "description", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName did not consume the unknown name, so it is skipped before its value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If both keys are missing, the error names url, because it is checked first.
    return ApiTicketOrderRemark(
        url = url ?: throw Util.missingProperty("url", "url", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader)
    )
  }

  /**
   * The capacity 42 is the length of the text built: 21 + 20 + 1 characters.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ApiTicketOrderRemark").append(')')
  }
}
