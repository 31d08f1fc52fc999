/*
 * Converts ApiTimetableTripResponse to and from a JSON object with four required string keys.
 * fromJson accepts the keys in any order, skips unknown names, and builds the response only after
 * the object ends. toJson writes the four keys in a fixed order. A single string adapter, taken
 * from Moshi at construction, handles every field.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiTimetableTripResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiTimetableTripResponse>() {
  /**
   * 46 is the exact length: 21 for "GeneratedJsonAdapter(", 24 for "ApiTimetableTripResponse" and
   * 1 for ")".
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ApiTimetableTripResponse").append(')') }

  /**
   * The list position is the index selectName returns, which the when branches in fromJson depend
   * on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("dataOwnerCode",
      "linePlanningNumber", "journeyNumber", "operatingDay")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "dataOwnerCode")

  public override fun fromJson(reader: JsonReader): ApiTimetableTripResponse {
    var dataOwnerCode: String? = null
    var linePlanningNumber: String? = null
    var journeyNumber: String? = null
    var operatingDay: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails immediately with unexpectedNull, and a repeated key keeps
        // its last value.
        0 -> dataOwnerCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "dataOwnerCode", "dataOwnerCode", reader)
        1 -> linePlanningNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "linePlanningNumber", "linePlanningNumber", reader)
        2 -> journeyNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "journeyNumber", "journeyNumber", reader)
        3 -> operatingDay = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "operatingDay", "operatingDay", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Each field is checked only after the whole object is consumed. For example, an object with
    // only dataOwnerCode, linePlanningNumber and journeyNumber throws missingProperty for
    // operatingDay.
    reader.endObject()
    return ApiTimetableTripResponse(
        dataOwnerCode = dataOwnerCode ?: throw Util.missingProperty("dataOwnerCode",
            "dataOwnerCode", reader),
        linePlanningNumber = linePlanningNumber ?: throw Util.missingProperty("linePlanningNumber",
            "linePlanningNumber", reader),
        journeyNumber = journeyNumber ?: throw Util.missingProperty("journeyNumber",
            "journeyNumber", reader),
        operatingDay = operatingDay ?: throw Util.missingProperty("operatingDay", "operatingDay",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiTimetableTripResponse?) {
    // Null is not written as JSON null; writing nullable values requires a nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dataOwnerCode")
    stringAdapter.toJson(writer, value_.dataOwnerCode)
    writer.name("linePlanningNumber")
    stringAdapter.toJson(writer, value_.linePlanningNumber)
    writer.name("journeyNumber")
    stringAdapter.toJson(writer, value_.journeyNumber)
    writer.name("operatingDay")
    stringAdapter.toJson(writer, value_.operatingDay)
    writer.endObject()
  }
}
