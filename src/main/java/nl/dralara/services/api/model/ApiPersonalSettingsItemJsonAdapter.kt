/*
 * Converts one personal settings item between JSON and ApiPersonalSettingsItem. fromJson loops
 * over the keys and matches them through the options table. "modality" is required and must not be
 * null, while "time" and "speed" accept null or may be missing. The item is built only after
 * endObject, so a missing modality is reported once the whole object has been read. toJson writes
 * the three keys in the same order they are read.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import nl.dralara.database.entity.JourneyMileModality

class ApiPersonalSettingsItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiPersonalSettingsItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("modality", "time", "speed")

  private val journeyMileModalityAdapter: JsonAdapter<JourneyMileModality> =
      moshi.adapter(JourneyMileModality::class.java, emptySet(), "modality")

  /**
   * The boxed Integer type lets this adapter return null for a JSON null, which the primitive int
   * adapter would reject; the Double adapter below uses the same approach.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "time")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "speed")

  override fun toString(): String = "GeneratedJsonAdapter(" + "ApiPersonalSettingsItem" + ")"

  override fun fromJson(reader: JsonReader): ApiPersonalSettingsItem {
    var modality: JourneyMileModality? = null
    var time: Int? = null
    var speed: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null under "modality" fails right here with unexpectedNull, while an absent key
          // fails later with missingProperty.
          modality =
              journeyMileModalityAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("modality", "modality", reader)
        }
        1 -> time = nullableIntAdapter.fromJson(reader)
        2 -> speed = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"time":5} gives time 5 and speed null, but it throws because no modality was
    // given.
    return ApiPersonalSettingsItem(
        modality = modality ?: throw Util.missingProperty("modality", "modality", reader),
        time = time,
        speed = speed
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiPersonalSettingsItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("modality")
    journeyMileModalityAdapter.toJson(writer, value.modality)
    // Null time or speed values are passed to the writer, which decides whether the key appears.
    writer.name("time")
    nullableIntAdapter.toJson(writer, value.time)
    writer.name("speed")
    nullableDoubleAdapter.toJson(writer, value.speed)
    writer.endObject()
  }
}
