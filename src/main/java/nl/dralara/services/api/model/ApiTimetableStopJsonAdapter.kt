/*
 * Converts ApiTimetableStop to and from a JSON object with Moshi. Reading matches each key against
 * options by index, decodes it with a delegate adapter, and builds the stop only after the object
 * closes. Writing emits all eight keys in the same fixed order. The delegate adapters are fetched
 * once from the Moshi instance at construction and shared by both directions, and stringAdapter
 * serves all three string fields.
 */
package nl.dralara.services.api.model

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiTimetableStopJsonAdapter(moshi: Moshi) : JsonAdapter<ApiTimetableStop>() {
  /**
   * The capacity equals the exact result length: "GeneratedJsonAdapter(" is 21 characters,
   * "ApiTimetableStop" 16 and ")" 1, so 38.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ApiTimetableStop").append(')')
      }

  /**
   * selectName returns a name's position in this list, 0 for fullName up to 7 for occupancy, so
   * any reordering must be matched in the when branches of fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fullName", "municipality",
      "latLong", "clusterCode", "arrival", "departure", "status", "occupancy")

  /**
   * The final argument is the field name used in error messages; the same adapter instance is
   * reused for municipality and clusterCode.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "fullName")

  private val latLngAdapter: JsonAdapter<LatLng> = moshi.adapter(LatLng::class.java, emptySet(),
      "latLong")

  /**
   * Shared by arrival and departure, the only fields where fromJson stores a JSON null instead of
   * rejecting it.
   */
  private val plannedActualDateTimeAdapter: JsonAdapter<ApiPlannedActualDateTimeNullable> =
      moshi.adapter(ApiPlannedActualDateTimeNullable::class.java, emptySet(), "arrival")

  private val timeTableStatusAdapter: JsonAdapter<TimeTableStatus> =
      moshi.adapter(TimeTableStatus::class.java, emptySet(), "status")

  private val apiOccupancyAdapter: JsonAdapter<ApiOccupancy> =
      moshi.adapter(ApiOccupancy::class.java, emptySet(), "occupancy")

  public override fun fromJson(reader: JsonReader): ApiTimetableStop {
    // Every local starts as null, so after the loop a null required field means its key never
    // appeared and can be reported as missing.
    var fullName: String? = null
    var municipality: String? = null
    var latLong: LatLng? = null
    var clusterCode: String? = null
    var arrival: ApiPlannedActualDateTimeNullable? = null
    var departure: ApiPlannedActualDateTimeNullable? = null
    var status: TimeTableStatus? = null
    var occupancy: ApiOccupancy? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice is decoded both times, and the later value overwrites the earlier
      // one.
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails here with unexpectedNull, while an
        // absent key fails later with missingProperty.
        0 -> fullName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullName",
            "fullName", reader)
        1 -> municipality = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "municipality", "municipality", reader)
        2 -> latLong = latLngAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latLong",
            "latLong", reader)
        3 -> clusterCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clusterCode",
            "clusterCode", reader)
        // No null check, so a null value and an absent key both leave arrival as null.
        4 -> arrival = plannedActualDateTimeAdapter.fromJson(reader)
        5 -> departure = plannedActualDateTimeAdapter.fromJson(reader)
        6 -> status = timeTableStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        7 -> occupancy = apiOccupancyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "occupancy", "occupancy", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // This consumes the closing brace, and the required-field checks only run once the whole
    // object has been read.
    reader.endObject()
    // For example, an object with every key except "status" throws missingProperty for status,
    // while missing "arrival" and "departure" just become null.
    return ApiTimetableStop(
        fullName = fullName ?: throw Util.missingProperty("fullName", "fullName", reader),
        municipality = municipality ?: throw Util.missingProperty("municipality", "municipality",
            reader),
        latLong = latLong ?: throw Util.missingProperty("latLong", "latLong", reader),
        clusterCode = clusterCode ?: throw Util.missingProperty("clusterCode", "clusterCode",
            reader),
        arrival = arrival,
        departure = departure,
        status = status ?: throw Util.missingProperty("status", "status", reader),
        occupancy = occupancy ?: throw Util.missingProperty("occupancy", "occupancy", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiTimetableStop?) {
    // A null stop is rejected outright; callers that need to write null must go through a
    // nullSafe() wrapper of this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The keys are written in the same order as the options list, and arrival and departure are
    // passed to their adapter even when null.
    writer.beginObject()
    writer.name("fullName")
    stringAdapter.toJson(writer, value_.fullName)
    writer.name("municipality")
    stringAdapter.toJson(writer, value_.municipality)
    writer.name("latLong")
    latLngAdapter.toJson(writer, value_.latLong)
    writer.name("clusterCode")
    stringAdapter.toJson(writer, value_.clusterCode)
    writer.name("arrival")
    plannedActualDateTimeAdapter.toJson(writer, value_.arrival)
    writer.name("departure")
    plannedActualDateTimeAdapter.toJson(writer, value_.departure)
    writer.name("status")
    timeTableStatusAdapter.toJson(writer, value_.status)
    writer.name("occupancy")
    apiOccupancyAdapter.toJson(writer, value_.occupancy)
    writer.endObject()
  }
}
