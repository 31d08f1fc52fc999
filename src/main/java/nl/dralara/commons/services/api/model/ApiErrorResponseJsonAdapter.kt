/*
 * Converts ApiErrorResponse to and from JSON with Moshi. fromJson matches names against options,
 * hands values to per-type adapters and records in a bit mask whether visual appeared. That mask
 * decides between the primary constructor and a cached defaults constructor. toJson always writes
 * all three fields.
 */
package nl.dralara.commons.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiErrorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ApiErrorResponse>() {
  /**
   * selectName returns 0, 1 or 2 for error, retriable and visual, matching the branches of the
   * when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("error", "retriable", "visual")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "error")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "retriable")

  private val apiErrorVisualAdapter: JsonAdapter<ApiErrorVisual> =
      moshi.adapter(ApiErrorVisual::class.java, emptySet(), "visual")

  @Volatile
  private var constructorRef: Constructor<ApiErrorResponse>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ApiErrorResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): ApiErrorResponse {
    var error: String? = null
    var retriable: Boolean? = null
    var visual: ApiErrorVisual? = null
    // Bits start set, and the defaults constructor treats a set bit as "use the default", so only
    // bit 2, for visual, is ever cleared.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown names give -1 and are skipped along with their values; an explicit null for a
      // known field throws rather than counting as absent.
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          error = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error", "error", reader)
        }
        1 -> {
          retriable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("retriable", "retriable", reader)
        }
        2 -> {
          visual = apiErrorVisualAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visual", "visual", reader)
          mask = mask and 0x00000004.inv()
        }
      }
    }
    reader.endObject()
    // Example: reading visual turns -1 into 0xfffffffb, so every argument is present and no
    // reflection is needed.
    if (mask == 0xfffffffb.toInt()) {
      val localError = error ?: throw Util.missingProperty("error", "error", reader)
      val localRetriable = retriable ?: throw Util.missingProperty("retriable", "retriable", reader)
      return ApiErrorResponse(
          localError,
          localRetriable,
          visual as ApiErrorVisual
      )
    } else {
      // Without visual the mask stays -1 and this constructor substitutes ApiErrorVisual.Error; it
      // is found reflectively and cached after the first lookup.
      val localConstructorRef = this.constructorRef
        ?: ApiErrorResponse::class.java.getDeclaredConstructor(String::class.java,
            Boolean::class.javaPrimitiveType, ApiErrorVisual::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // error and retriable have no defaults, so either one missing throws here.
      val localError = error ?: throw Util.missingProperty("error", "error", reader)
      val localRetriable = retriable ?: throw Util.missingProperty("retriable", "retriable", reader)
      return localConstructorRef.newInstance(
          localError,
          localRetriable,
          visual,
          mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ApiErrorResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    stringAdapter.toJson(writer, value.error)
    writer.name("retriable")
    booleanAdapter.toJson(writer, value.retriable)
    writer.name("visual")
    apiErrorVisualAdapter.toJson(writer, value.visual)
    writer.endObject()
  }
}
