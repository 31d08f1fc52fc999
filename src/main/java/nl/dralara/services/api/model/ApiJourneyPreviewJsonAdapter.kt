/*
 * Converts between JSON objects and ApiJourneyPreview with Moshi, one property per key. The
 * constructor fetches a child adapter for each field type from the Moshi instance once, and
 * fromJson and toJson then hand every value to those children. Reading collects fields into local
 * nullable variables and builds the object only after the closing brace, so required fields are
 * checked for presence at the end. Only platform and message are optional; the other six fail when
 * null or absent.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class ApiJourneyPreviewJsonAdapter(moshi: Moshi) : JsonAdapter<ApiJourneyPreview>() {
  /**
   * Key order matters: selectName returns the index of a matching key in this list, and the when
   * branches in fromJson rely on it (0 for id through 7 for message).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "status", "platform",
      "departure", "arrival", "duration", "numberOfChanges", "message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val apiJourneyStatusAdapter: JsonAdapter<ApiJourneyStatus> =
      moshi.adapter(ApiJourneyStatus::class.java, emptySet(), "status")

  private val nullableApiPlatformAdapter: JsonAdapter<ApiPlatform?> =
      moshi.adapter(ApiPlatform::class.java, emptySet(), "platform")

  /**
   * Shared by departure and arrival, as intAdapter is shared by duration and numberOfChanges; the
   * trailing name only labels lookup errors.
   */
  private val apiPlannedActualDateTimeAdapter: JsonAdapter<ApiPlannedActualDateTime> =
      moshi.adapter(ApiPlannedActualDateTime::class.java, emptySet(), "departure")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "duration")

  private val nullableApiMessageAdapter: JsonAdapter<ApiMessage?> =
      moshi.adapter(ApiMessage::class.java, emptySet(), "message")

  /**
   * Capacity 39 is the exact length of the result: 21 for the prefix, 17 for the type name and 1
   * for the parenthesis.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ApiJourneyPreview").append(')') }

  public override fun fromJson(reader: JsonReader): ApiJourneyPreview {
    var id: String? = null
    var status: ApiJourneyStatus? = null
    var platform: ApiPlatform? = null
    var departure: ApiPlannedActualDateTime? = null
    var arrival: ApiPlannedActualDateTime? = null
    var duration: Int? = null
    var numberOfChanges: Int? = null
    var message: ApiMessage? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails here, while a missing key is caught
        // later by missingProperty; if a key repeats, the last value wins.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> status = apiJourneyStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        2 -> platform = nullableApiPlatformAdapter.fromJson(reader)
        3 -> departure = apiPlannedActualDateTimeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("departure", "departure", reader)
        4 -> arrival = apiPlannedActualDateTimeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("arrival", "arrival", reader)
        5 -> duration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
            "duration", reader)
        6 -> numberOfChanges = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "numberOfChanges", "numberOfChanges", reader)
        7 -> message = nullableApiMessageAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only now; for example, an object with every key except arrival fails on
    // arrival, while a missing platform or message simply stays null.
    return ApiJourneyPreview(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        platform = platform,
        departure = departure ?: throw Util.missingProperty("departure", "departure", reader),
        arrival = arrival ?: throw Util.missingProperty("arrival", "arrival", reader),
        duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
        numberOfChanges = numberOfChanges ?: throw Util.missingProperty("numberOfChanges",
            "numberOfChanges", reader),
        message = message
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiJourneyPreview?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all eight keys in a fixed order, including platform and message when they are null.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("status")
    apiJourneyStatusAdapter.toJson(writer, value_.status)
    writer.name("platform")
    nullableApiPlatformAdapter.toJson(writer, value_.platform)
    writer.name("departure")
    apiPlannedActualDateTimeAdapter.toJson(writer, value_.departure)
    writer.name("arrival")
    apiPlannedActualDateTimeAdapter.toJson(writer, value_.arrival)
    writer.name("duration")
    intAdapter.toJson(writer, value_.duration)
    writer.name("numberOfChanges")
    intAdapter.toJson(writer, value_.numberOfChanges)
    writer.name("message")
    nullableApiMessageAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
