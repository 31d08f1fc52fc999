/*
 * Converts ApiSavedJourneyDeleteRequest to and from a JSON object whose single field, ids, is an
 * array of strings. The list adapter comes from Moshi for the parameterized List<String> type.
 * Unknown keys are skipped, and a missing or null ids fails instead of producing an empty list.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ApiSavedJourneyDeleteRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiSavedJourneyDeleteRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ids")
  /**
   * Types.newParameterizedType builds List<String> at runtime, so Moshi returns an adapter for
   * string arrays.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "ids")

  override fun toString(): String = StringBuilder(50).append("GeneratedJsonAdapter(")
      .append("ApiSavedJourneyDeleteRequest").append(')').toString()

  override fun fromJson(reader: JsonReader): ApiSavedJourneyDeleteRequest {
    val _reader: JsonReader = reader
    _reader.beginObject()
    var ids: List<String>? = null
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        // A null array fails. An empty array [] is accepted and gives an empty list.
        0 -> ids = listOfStringAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("ids", "ids", _reader)
        -1 -> { _reader.skipName(); _reader.skipValue() }
      }
    }
    _reader.endObject()
    // If the ids key never appears, for example in {}, construction fails with a missing-property
    // error.
    return ApiSavedJourneyDeleteRequest(
      ids = ids ?: throw Util.missingProperty("ids", "ids", _reader),
      )
  }

  override fun toJson(writer: JsonWriter, value_: ApiSavedJourneyDeleteRequest?): Unit {
    writer.apply {
      // A null request is rejected. Only nullSafe() lets a null be written.
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      beginObject()
      name("ids")
      listOfStringAdapter.toJson(this, value_.ids)
      endObject()
    }
  }
}
