/*
 * Reads and writes ApiSaveUserLocationRequest as a flat JSON object with string fields locationId,
 * label and icon. Unknown keys are skipped while reading. A null or absent field stops parsing
 * with an error, and the constructor runs only when all three fields were seen.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiSaveUserLocationRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiSaveUserLocationRequest>() {
  /**
   * The indexes 0, 1 and 2 in fromJson refer to these names in this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("locationId", "label", "icon")
  /**
   * This one adapter is requested under the name locationId, but it also decodes label and icon.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "locationId")

  /**
   * 21 prefix characters plus 26 for the class name plus 1 gives the capacity of 48.
   */
  override fun toString(): String = StringBuilder(48).append("GeneratedJsonAdapter(")
      .append("ApiSaveUserLocationRequest").append(')').toString()

  override fun fromJson(reader: JsonReader): ApiSaveUserLocationRequest {
    val _reader: JsonReader = reader
    _reader.beginObject()
    var locationId: String? = null
    var label: String? = null
    var icon: String? = null
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        // An explicit JSON null is rejected immediately. Other keys are still pending at that
        // point, so nothing partial is returned.
        0 -> locationId = stringAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("locationId", "locationId", _reader)
        1 -> label = stringAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("label", "label", _reader)
        2 -> icon = stringAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("icon", "icon", _reader)
        -1 -> { _reader.skipName(); _reader.skipValue() }
      }
    }
    _reader.endObject()
    // Every field is checked after the object closes. With {"label":"a","icon":"b"}, the error
    // names locationId.
    return ApiSaveUserLocationRequest(
      locationId = locationId ?: throw Util.missingProperty("locationId",
          "locationId", _reader),
      label = label ?: throw Util.missingProperty("label", "label", _reader),
      icon = icon ?: throw Util.missingProperty("icon", "icon", _reader),
      )
  }

  override fun toJson(writer: JsonWriter, value_: ApiSaveUserLocationRequest?): Unit {
    writer.apply {
      // Writing a null instance fails. A nullable value needs nullSafe() around this adapter.
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      beginObject()
      name("locationId")
      stringAdapter.toJson(this, value_.locationId)
      name("label")
      stringAdapter.toJson(this, value_.label)
      name("icon")
      stringAdapter.toJson(this, value_.icon)
      endObject()
    }
  }
}
