/*
 * Reads and writes ApiLocationDepartures as a JSON object whose single required key, segments,
 * holds an array; the list adapter handles the array and its elements.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

public class ApiLocationDeparturesJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiLocationDepartures>() {
  private val options: JsonReader.Options = JsonReader.Options.of("segments")

  /**
   * Types.newParameterizedType builds the List<ApiLocationDetailsDepartureTimes> type, so Moshi
   * supplies a list adapter that hands each element to that class's adapter.
   */
  private val listOfApiLocationDetailsDepartureTimesAdapter:
      JsonAdapter<List<ApiLocationDetailsDepartureTimes>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ApiLocationDetailsDepartureTimes::class.java), emptySet(), "segments")

  /**
   * 43 is 21 prefix characters plus 21 for the name plus 1 parenthesis.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ApiLocationDepartures").append(')') }

  public override fun fromJson(reader: JsonReader): ApiLocationDepartures {
    var segments: List<ApiLocationDetailsDepartureTimes>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array is accepted and gives an empty list; only a JSON null here, or a missing
        // key at the end, fails.
        0 -> segments = listOfApiLocationDetailsDepartureTimesAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("segments", "segments", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiLocationDepartures(
        segments = segments ?: throw Util.missingProperty("segments", "segments", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiLocationDepartures?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("segments")
    listOfApiLocationDetailsDepartureTimesAdapter.toJson(writer, value_.segments)
    writer.endObject()
  }
}
