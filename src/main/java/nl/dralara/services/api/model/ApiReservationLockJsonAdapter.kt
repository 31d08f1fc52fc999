/*
 * Converts ApiReservationLock to and from a JSON object of four optional strings, all read and
 * written through one nullable String adapter. toJson always writes all four names in a fixed
 * order and emits null for absent values. fromJson takes names in any order, skips unknown ones
 * and leaves missing or null fields null, so an empty object gives a lock with every field null.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiReservationLockJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiReservationLock>() {

  /**
   * Positions here are the indices matched in fromJson's when, so reordering names requires
   * renumbering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bdAddress", "deviceName", "key",
      "passkey")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bdAddress")

  override fun toJson(writer: JsonWriter, value_: ApiReservationLock?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bdAddress")
    nullableStringAdapter.toJson(writer, value_.bdAddress)
    writer.name("deviceName")
    nullableStringAdapter.toJson(writer, value_.deviceName)
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("passkey")
    // The JSON name is lowercase passkey while the property is passKey.
    nullableStringAdapter.toJson(writer, value_.passKey)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): ApiReservationLock {
    var bdAddress: String? = null
    var deviceName: String? = null
    var key: String? = null
    var passKey: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated name overwrites the earlier value, so the last one wins.
      when (reader.selectName(options)) {
        0 -> bdAddress = nullableStringAdapter.fromJson(reader)
        1 -> deviceName = nullableStringAdapter.fromJson(reader)
        2 -> key = nullableStringAdapter.fromJson(reader)
        3 -> passKey = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiReservationLock(
        bdAddress = bdAddress,
        deviceName = deviceName,
        key = key,
        passKey = passKey
    )
  }

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("ApiReservationLock").append(')')
  }
}
