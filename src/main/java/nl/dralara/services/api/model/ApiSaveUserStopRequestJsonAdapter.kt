/*
 * Maps ApiSaveUserStopRequest to and from a JSON object with two required strings, id and label.
 * fromJson collects both into locals, skips unknown keys and builds the object after endObject.
 * toJson always writes id before label.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiSaveUserStopRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiSaveUserStopRequest>() {
  /**
   * The position in this list is the value selectName returns: 0 for id and 1 for label.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "label")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * 21 + 22 + 1 = 44 characters, the exact length of the result.
   */
  override fun toString(): String = StringBuilder(44).append("GeneratedJsonAdapter(")
      .append("ApiSaveUserStopRequest").append(')').toString()

  override fun fromJson(reader: JsonReader): ApiSaveUserStopRequest {
    val _reader: JsonReader = reader
    _reader.beginObject()
    var id: String? = null
    var label: String? = null
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        // A null value fails here. This case differs from a missing key, which is caught when the
        // object is built.
        0 -> id = stringAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("id", "id", _reader)
        1 -> label = stringAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("label", "label", _reader)
        -1 -> { _reader.skipName(); _reader.skipValue() }
      }
    }
    _reader.endObject()
    // Missing keys are reported only after the whole object has been read.
    return ApiSaveUserStopRequest(
      id = id ?: throw Util.missingProperty("id", "id", _reader),
      label = label ?: throw Util.missingProperty("label", "label", _reader),
      )
  }

  override fun toJson(writer: JsonWriter, value_: ApiSaveUserStopRequest?): Unit {
    writer.apply {
      // A null instance cannot be written. Use nullSafe() to emit JSON null.
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      beginObject()
      name("id")
      stringAdapter.toJson(this, value_.id)
      name("label")
      stringAdapter.toJson(this, value_.label)
      endObject()
    }
  }
}
