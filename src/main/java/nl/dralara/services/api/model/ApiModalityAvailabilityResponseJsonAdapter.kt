/*
 * Converts ApiModalityAvailabilityResponse to and from a JSON object with two keys, each holding a
 * map from ApiAvailableModality to boxed Int. fromJson records in a bit mask which keys appeared.
 * It calls the primary constructor when both keys appeared, and otherwise calls the synthetic
 * defaults constructor. That constructor is looked up reflectively once and cached in
 * constructorRef. toJson writes both keys in a fixed order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiModalityAvailabilityResponseJsonAdapter(moshi: Moshi) :
  JsonAdapter<ApiModalityAvailabilityResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("firstMileAvailability",
      "lastMileAvailability")

  /**
   * One adapter serves both fields, and javaObjectType keeps the map values as boxed Integer,
   * which generic type arguments require.
   */
  private val nullableMapOfApiAvailableModalityIntAdapter:
      JsonAdapter<Map<ApiAvailableModality, Int>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, ApiAvailableModality::class.java,
          Int::class.javaObjectType), emptySet(), "firstMileAvailability")

  @Volatile
  private var constructorRef: Constructor<ApiModalityAvailabilityResponse>? = null

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("ApiModalityAvailabilityResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): ApiModalityAvailabilityResponse {
    var firstMileAvailability: Map<ApiAvailableModality, Int>? = null
    var lastMileAvailability: Map<ApiAvailableModality, Int>? = null

    // Each bit still set in mask0 marks a parameter that should take its default, and -1 starts
    // with every bit set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          firstMileAvailability = nullableMapOfApiAvailableModalityIntAdapter.fromJson(reader)
          // Bit 0 is cleared even when the JSON value is null, so an explicit null counts as
          // present.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          lastMileAvailability = nullableMapOfApiAvailableModalityIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: if only firstMileAvailability is present, mask0 is 0xfffffffe rather than
    // 0xfffffffc, so the reflective branch runs and bit 1 makes lastMileAvailability take its
    // default.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ApiModalityAvailabilityResponse(
          firstMileAvailability = firstMileAvailability,
          lastMileAvailability = lastMileAvailability
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ApiModalityAvailabilityResponse> =
          this.constructorRef ?: ApiModalityAvailabilityResponse::class.java.getDeclaredConstructor(Map::class.java,
          Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The cache spares later partial payloads a repeat getDeclaredConstructor lookup, and
          // @Volatile makes the stored reference visible across threads.
          this.constructorRef = it
      }
      localConstructor.newInstance(
          firstMileAvailability,
          lastMileAvailability,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiModalityAvailabilityResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("firstMileAvailability")
    nullableMapOfApiAvailableModalityIntAdapter.toJson(writer, value_.firstMileAvailability)
    writer.name("lastMileAvailability")
    nullableMapOfApiAvailableModalityIntAdapter.toJson(writer, value_.lastMileAvailability)
    writer.endObject()
  }
}
