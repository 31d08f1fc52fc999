/*
 * Converts ApiLocationsSection objects to and from JSON with Moshi, for the two nullable
 * properties label and locations. The constructor gets one delegate adapter per property type from
 * the given Moshi instance. fromJson matches each incoming name against a prebuilt options table
 * and passes the value to the matching delegate. toJson writes both names in a fixed order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ApiLocationsSectionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiLocationsSection>() {
  /**
   * selectName returns 0 for label and 1 for locations, so the when branches in fromJson depend on
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("label",
      "locations")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "label")

  /**
   * The parameterized List type keeps the element type, so each entry is read and written as an
   * ApiLocation.
   */
  private val nullableListOfApiLocationAdapter: JsonAdapter<List<ApiLocation>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiLocation::class.java), emptySet(),
      "locations")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ApiLocationsSection").append(')') }

  override fun fromJson(reader: JsonReader): ApiLocationsSection {
    var label: String? = null
    var locations: List<ApiLocation>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> label = nullableStringAdapter.fromJson(reader)
        1 -> locations = nullableListOfApiLocationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Properties missing from the JSON stay null, so an empty object {} yields a section with
    // label and locations both null.
    return ApiLocationsSection(
        label = label,
        locations = locations
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiLocationsSection?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("locations")
    nullableListOfApiLocationAdapter.toJson(writer, value_.locations)
    writer.endObject()
  }
}
