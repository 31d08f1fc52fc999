/*
 * Converts ApiReservationTripRequest to and from a JSON object with three required string fields.
 * Reading matches each key against a fixed name list and stores the value in a local, and it
 * builds the object only after the closing brace. Writing emits orderId, assetId and coordinates
 * in that order. One String adapter taken from Moshi serves all three fields.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiReservationTripRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiReservationTripRequest>() {
  /**
   * selectName returns the position in this list, so the order here must match the 0, 1 and 2
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("orderId", "assetId", "coordinates")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "orderId")

  /**
   * The capacity 47 is 21 characters for the prefix, 25 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = StringBuilder(47).append("GeneratedJsonAdapter(")
      .append("ApiReservationTripRequest").append(')').toString()

  override fun fromJson(reader: JsonReader): ApiReservationTripRequest {
    val _reader: JsonReader = reader
    _reader.beginObject()
    var orderId: String? = null
    var assetId: String? = null
    var coordinates: String? = null
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        // A key that is present with a null value fails here. An absent key fails later, through
        // missingProperty. For example, {"orderId":null} stops at this line.
        0 -> orderId = stringAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("orderId", "orderId", _reader)
        1 -> assetId = stringAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("assetId", "assetId", _reader)
        2 -> coordinates = stringAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("coordinates", "coordinates", _reader)
        -1 -> { _reader.skipName(); _reader.skipValue() }
      }
    }
    _reader.endObject()
    // If a key repeats, the last value read wins. The check runs after endObject, so it rejects a
    // missing key only once the whole object has been read.
    return ApiReservationTripRequest(
      orderId = orderId ?: throw Util.missingProperty("orderId", "orderId",
          _reader),
      assetId = assetId ?: throw Util.missingProperty("assetId", "assetId",
          _reader),
      coordinates = coordinates ?: throw Util.missingProperty("coordinates",
          "coordinates", _reader),
      )
  }

  override fun toJson(writer: JsonWriter, value_: ApiReservationTripRequest?): Unit {
    writer.apply {
      if (value_ == null) {
        // A null value is rejected rather than written as JSON null. Wrapping the adapter with
        // nullSafe() handles null before this method is called.
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      beginObject()
      name("orderId")
      stringAdapter.toJson(this, value_.orderId)
      name("assetId")
      stringAdapter.toJson(this, value_.assetId)
      name("coordinates")
      stringAdapter.toJson(this, value_.coordinates)
      endObject()
    }
  }
}
