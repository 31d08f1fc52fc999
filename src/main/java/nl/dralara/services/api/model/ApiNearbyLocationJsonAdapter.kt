/*
 * Converts ApiNearbyLocation to and from a JSON object whose eight keys match the property names.
 * fromJson reads keys in any order into nullable locals and skips unknown keys. It sends seven
 * string keys through one shared String adapter and locationType through an adapter resolved from
 * Moshi. Required fields are checked twice: an explicit JSON null fails at once, and a key never
 * seen fails once the object closes. toJson writes all eight keys in a fixed order.
 */
package nl.dralara.services.api.model

import app.journey.LocationType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiNearbyLocationJsonAdapter(moshi: Moshi) : JsonAdapter<ApiNearbyLocation>() {
  /**
   * The position of each name in this list is the index selectName returns, which ties it to one
   * branch of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "label",
      "displayLabel", "distance", "icon", "place", "locationType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val locationTypeAdapter: JsonAdapter<LocationType> =
    moshi.adapter(LocationType::class.java, emptySet(), "locationType")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ApiNearbyLocation").append(')')
    }

  override fun fromJson(reader: JsonReader): ApiNearbyLocation {
    // The locals start as null, so after the loop a null means that key never appeared.
    var id: String? = null
    var type: String? = null
    var label: String? = null
    var displayLabel: String? = null
    var distance: String? = null
    var icon: String? = null
    var place: String? = null
    var locationType: LocationType? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a null value throws unexpectedNull here; for example, {"id":
        // null} fails before the rest of the object is read.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        2 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
            reader)
        3 -> displayLabel = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("displayLabel", "displayLabel", reader)
        4 -> distance = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("distance", "distance", reader)
        5 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
            reader)
        6 -> place = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("place", "place",
            reader)
        7 -> locationType = locationTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("locationType", "locationType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object leaves its local null and throws missingProperty. Arguments are
    // checked in the order written, so when several keys are missing, id is reported before type.
    return ApiNearbyLocation(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        label = label ?: throw Util.missingProperty("label", "label", reader),
        displayLabel = displayLabel ?: throw Util.missingProperty("displayLabel", "displayLabel",
            reader),
        distance = distance ?: throw Util.missingProperty("distance", "distance", reader),
        icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
        place = place ?: throw Util.missingProperty("place", "place", reader),
        locationType = locationType ?: throw Util.missingProperty("locationType", "locationType",
            reader)
    )
  }

  /**
   * Writes the eight keys in the same order as options, and a null value_ throws instead of
   * writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: ApiNearbyLocation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("displayLabel")
    stringAdapter.toJson(writer, value_.displayLabel)
    writer.name("distance")
    stringAdapter.toJson(writer, value_.distance)
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.name("place")
    stringAdapter.toJson(writer, value_.place)
    writer.name("locationType")
    locationTypeAdapter.toJson(writer, value_.locationType)
    writer.endObject()
  }
}
