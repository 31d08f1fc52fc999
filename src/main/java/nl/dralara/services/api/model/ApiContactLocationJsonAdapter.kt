/*
 * Maps ApiContactLocation to and from JSON and keeps the constructor defaults for type,
 * displayLabel and latLong. fromJson reads each known key into a local and uses a bit mask to
 * track which of those three defaultable parameters were present. If all three appeared it calls
 * the primary constructor. Otherwise it calls the Kotlin synthetic defaults constructor, looked up
 * by reflection and cached, so the missing ones take their declared defaults. icon and label are
 * required, a null for any non-nullable field throws, and toJson always writes all five keys.
 */
package nl.dralara.services.api.model

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiContactLocationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiContactLocation>() {
  /**
   * The position of each name is the index that selectName returns: type 0, icon 1, label 2,
   * displayLabel 3, latLong 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type",
      "icon",
      "label",
      "displayLabel",
      "latLong")

  private val apiLocationTypeAdapter: JsonAdapter<ApiLocationType> =
      moshi.adapter<ApiLocationType>(ApiLocationType::class.java, emptySet(), "type")

  /**
   * icon, label and displayLabel all share this adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "icon")

  private val nullableLatLngAdapter: JsonAdapter<LatLng?> = moshi.adapter<LatLng?>(LatLng::class.java,
      emptySet(), "latLong")

  @Volatile
  private var constructorRef: Constructor<ApiContactLocation>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ApiContactLocation").append(')') }

  override fun fromJson(reader: JsonReader): ApiContactLocation {
    var type: ApiLocationType? = null
    var icon: String? = null
    var label: String? = null
    var displayLabel: String? = null
    var latLong: LatLng? = null
    // Starts as all ones. A cleared bit marks a defaultable parameter read from JSON: bit 0 is
    // type, bit 3 is displayLabel and bit 4 is latLong.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = apiLocationTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask0 = mask0 and (1.inv().toInt())
        }
        1 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
            reader)
        2 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
            reader)
        3 -> {
          displayLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayLabel",
              "displayLabel", reader)
          mask0 = mask0 and (8.inv().toInt())
        }
        4 -> {
          // latLong accepts JSON null, and an explicit null still clears its bit, so the default
          // is not applied.
          latLong = nullableLatLngAdapter.fromJson(reader)
          mask0 = mask0 and (16.inv().toInt())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0, 3 and 4 from -1 gives -1 - 1 - 8 - 16 = -26. That value means all three
    // keys were read, so the casts below cannot meet a null.
    if (mask0 == -26) {
      return ApiContactLocation(
          type = type as ApiLocationType,
          icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
          label = label ?: throw Util.missingProperty("label", "label", reader),
          displayLabel = displayLabel as String,
          latLong = latLong
      )
    } else {
      // A set bit tells the synthetic constructor to use that parameter's default. For example,
      // omitting only displayLabel leaves mask0 at -18, and displayLabel then becomes the label.
      // The trailing null fills the marker parameter.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ApiContactLocation> = this.constructorRef ?:
          ApiContactLocation::class.java.getDeclaredConstructor(ApiLocationType::class.java,
              String::class.java, String::class.java, String::class.java, LatLng::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(type,
          icon ?: throw Util.missingProperty("icon", "icon", reader),
          label ?: throw Util.missingProperty("label", "label", reader),
          displayLabel,
          latLong,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ApiContactLocation?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    apiLocationTypeAdapter.toJson(writer, value.type)
    writer.name("icon")
    stringAdapter.toJson(writer, value.icon)
    writer.name("label")
    stringAdapter.toJson(writer, value.label)
    writer.name("displayLabel")
    stringAdapter.toJson(writer, value.displayLabel)
    writer.name("latLong")
    nullableLatLngAdapter.toJson(writer, value.latLong)
    writer.endObject()
  }
}
