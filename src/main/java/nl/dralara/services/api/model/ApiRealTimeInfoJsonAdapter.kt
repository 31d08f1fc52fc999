/*
 * Converts ApiRealTimeInfo to and from JSON with Moshi. Fields are read in any order into nullable
 * locals, and the object is built after the closing brace. All three fields are required. Instant
 * and enum conversion come from adapters looked up in the supplied Moshi instance, so that
 * instance must be able to provide an adapter for Instant.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.time.Instant

public class ApiRealTimeInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiRealTimeInfo>() {
  /**
   * Positions 0 to 2 are the indices matched in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("actualArrival",
      "actualDeparture", "status")

  /**
   * One adapter handles both timestamps, so they share the same JSON format.
   */
  private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(),
      "actualArrival")

  /**
   * Turns status strings into ApiRealTimeInfoStatus constants; how an unknown string is handled
   * depends on the adapter Moshi supplies.
   */
  private val apiRealTimeInfoStatusAdapter: JsonAdapter<ApiRealTimeInfoStatus> =
      moshi.adapter(ApiRealTimeInfoStatus::class.java, emptySet(), "status")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ApiRealTimeInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): ApiRealTimeInfo {
    var actualArrival: Instant? = null
    var actualDeparture: Instant? = null
    var status: ApiRealTimeInfoStatus? = null
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A null timestamp is rejected here rather than given a default.
        0 -> actualArrival = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actualArrival",
            "actualArrival", reader)

        1 -> actualDeparture = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actualDeparture",
            "actualDeparture", reader)

        2 -> status = apiRealTimeInfoStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
      }
    }
    reader.endObject()
    // Any field that never appeared raises missingProperty with the reader path.
    return ApiRealTimeInfo(
      actualArrival = actualArrival ?: throw Util.missingProperty("actualArrival", "actualArrival", reader),
      actualDeparture = actualDeparture ?: throw Util.missingProperty("actualDeparture", "actualDeparture",
          reader),
      status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiRealTimeInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("actualArrival")
    instantAdapter.toJson(writer, value_.actualArrival)
    writer.name("actualDeparture")
    instantAdapter.toJson(writer, value_.actualDeparture)
    writer.name("status")
    apiRealTimeInfoStatusAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
