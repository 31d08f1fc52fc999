/*
 * Converts ApiTestResponse to and from a JSON object with the keys id, userId and textField.
 * toJson writes the three keys in a fixed order. fromJson reads keys in any order into local
 * variables and skips unknown keys. It builds the object only after the whole object has been
 * read, and hands string values to adapters taken from the Moshi instance passed to the
 * constructor.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class ApiTestResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiTestResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "userId", "textField")

  /**
   * Shared by id and userId; the "id" label does not limit it to that field.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "textField")

  override fun toJson(writer: JsonWriter, value_: ApiTestResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("textField")
    nullableStringAdapter.toJson(writer, value_.textField)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ApiTestResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): ApiTestResponse {
    var id: String? = null
    var userId: String? = null
    var textField: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's position in options, so the branch numbers must follow that
      // list's order; a repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        // An explicit null is rejected here, while an absent key is caught after the loop:
        // {"id":"a","userId":null} fails here at userId, and {"id":"a"} fails later at
        // missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
            reader)
        2 -> textField = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiTestResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
        textField = textField
    )
  }
}
