/*
 * Reads and writes ApiHomeRouteAdvertisement as JSON, handing type, id and parameters to adapters
 * from the Moshi instance. Because type has a default, fromJson uses a bit mask to track whether
 * it was present. It then calls either the primary constructor or the synthetic defaults
 * constructor, which it finds by reflection and caches in constructorRef.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class ApiHomeRouteAdvertisementJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiHomeRouteAdvertisement>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "parameters")

  private val abstractHomeRouteTypeAdapter: JsonAdapter<AbstractHomeRouteType> =
      moshi.adapter(AbstractHomeRouteType::class.java, emptySet(), "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val apiAdvertisementParametersAdapter: JsonAdapter<ApiAdvertisementParameters> =
      moshi.adapter(ApiAdvertisementParameters::class.java, emptySet(), "parameters")

  /**
   * Volatile so that a constructor looked up on one thread is visible to others; if two threads
   * race, each may look it up and store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ApiHomeRouteAdvertisement>? = null

  /**
   * The capacity 47 matches the result: 21 prefix characters, 25 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ApiHomeRouteAdvertisement").append(')') }

  override fun fromJson(reader: JsonReader): ApiHomeRouteAdvertisement {
    var type: AbstractHomeRouteType? = null
    var id: String? = null
    var parameters: ApiAdvertisementParameters? = null
    // A set bit 0 means type has not been read and should take its default; -1 starts with every
    // bit set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = abstractHomeRouteTypeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("type", "type", reader)
          // Clearing bit 0 turns -1 into -2, the value the check after the loop looks for.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        2 -> parameters = apiAdvertisementParametersAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("parameters", "parameters", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The direct path runs only when type was read, so type is non-null in this branch; id and
    // parameters are required on both paths.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters except the defaults aren't null, so we can construct the instance directly.
      return ApiHomeRouteAdvertisement(
          type = type as AbstractHomeRouteType,
          id = id ?: throw Util.missingProperty("id", "id", reader),
          parameters = parameters ?: throw Util.missingProperty("parameters", "parameters", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ApiHomeRouteAdvertisement> =
          this.constructorRef ?: ApiHomeRouteAdvertisement::class.java.getDeclaredConstructor(
          AbstractHomeRouteType::class.java, String::class.java, ApiAdvertisementParameters::class.java,
          Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
          this.constructorRef = it }
      // Here bit 0 of mask0 is still set, which tells the synthetic constructor to use the
      // Advertisement default in place of the null type; the trailing null fills the
      // DefaultConstructorMarker slot.
      return localConstructor.newInstance(
          type,
          id ?: throw Util.missingProperty("id", "id", reader),
          parameters ?: throw Util.missingProperty("parameters", "parameters", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiHomeRouteAdvertisement?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    abstractHomeRouteTypeAdapter.toJson(writer, value_.type)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("parameters")
    apiAdvertisementParametersAdapter.toJson(writer, value_.parameters)
    writer.endObject()
  }
}
