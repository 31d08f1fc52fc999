/*
 * Converts SavedJourneyInputParameters to and from a JSON object with Moshi, one key per property.
 * The constructor resolves one delegate adapter per value type from the Moshi instance it is
 * given. fromJson reads keys in any order into local nullable holders and builds the object only
 * after the whole JSON object has been consumed; toJson writes all thirteen keys in a fixed order.
 * Required properties fail both on a JSON null and on an absent key, while viaLocationId,
 * travelType and wmoType accept either.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.Instant
import nl.dralara.domain.TargetDateTimeType

class SavedJourneyInputParametersJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SavedJourneyInputParameters>() {
  /**
   * Each name's index here is its branch number in fromJson, so reordering this list without
   * renumbering those branches would assign values to the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fromLocationId",
      "toLocationId", "viaLocationId", "extraInterchangeTime", "modalitiesToExclude",
      "planWithAccessibility", "limitWalking", "firstMile", "lastMile", "dateTime", "travelType",
      "allowAlternative", "wmoType")

  /**
   * One String adapter serves fromLocationId, toLocationId, firstMile and lastMile; the label
   * names only the first of them.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "fromLocationId")

  /**
   * Differs from stringAdapter only in its declared nullability and is used for viaLocationId
   * alone.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "viaLocationId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "extraInterchangeTime")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "modalitiesToExclude")

  /**
   * Shared by the three Boolean properties.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "planWithAccessibility")

  /**
   * Moshi has no built-in Instant adapter, so the Moshi passed in must have one registered, or
   * building this adapter fails.
   */
  private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(),
      "dateTime")

  private val nullableTargetDateTimeTypeAdapter: JsonAdapter<TargetDateTimeType?> =
      moshi.adapter(TargetDateTimeType::class.java, emptySet(), "travelType")

  private val nullableWmoTypeAdapter: JsonAdapter<WmoType?> = moshi.adapter(WmoType::class.java,
      emptySet(), "wmoType")

  /**
   * Reads one JSON object. If a key appears twice, the later value overwrites the earlier one.
   */
  @Suppress("UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER")
  override fun fromJson(reader: JsonReader): SavedJourneyInputParameters {
    // Each holder starts as null, so after the loop null means the key never appeared, and for the
    // three optional properties it can also mean the key held JSON null.
    var fromLocationId: String? = null
    var toLocationId: String? = null
    var viaLocationId: String? = null
    var extraInterchangeTime: Int? = null
    var modalitiesToExclude: List<String>? = null
    var planWithAccessibility: Boolean? = null
    var limitWalking: Boolean? = null
    var firstMile: String? = null
    var lastMile: String? = null
    var dateTime: Instant? = null
    var travelType: TargetDateTimeType? = null
    var allowAlternative: Boolean? = null
    var wmoType: WmoType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives a known name's index in options and -1 for any other name; for example,
      // the key limitWalking gives 6.
      when (reader.selectName(options)) {
        // A JSON null for a required property throws here at once instead of being treated as
        // missing.
        0 -> fromLocationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fromLocationId",
            "fromLocationId", reader)

        1 -> toLocationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("toLocationId",
            "toLocationId", reader)

        // No null check here, so JSON null and an absent key both leave viaLocationId null.
        2 -> viaLocationId = nullableStringAdapter.fromJson(reader)
        3 -> extraInterchangeTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extraInterchangeTime", "extraInterchangeTime", reader)
        4 -> modalitiesToExclude = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modalitiesToExclude", "modalitiesToExclude", reader)
        5 -> planWithAccessibility = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("planWithAccessibility", "planWithAccessibility", reader)
        6 -> limitWalking = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limitWalking", "limitWalking", reader)
        7 -> firstMile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstMile",
            "firstMile", reader)

        8 -> lastMile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastMile",
            "lastMile", reader)

        9 -> dateTime = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateTime",
            "dateTime", reader)

        10 -> travelType = nullableTargetDateTimeTypeAdapter.fromJson(reader)
        11 -> allowAlternative = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allowAlternative", "allowAlternative", reader)
        12 -> wmoType = nullableWmoTypeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects and arrays included, so an unknown
          // key never stops parsing.
          reader.skipValue()
        }
      }
    }
    // Must follow the loop so the reader ends up past this object for any enclosing parse.
    reader.endObject()
    // A required holder still null here means its key never appeared. The checks run in argument
    // order and the first one fails, so an object lacking both lastMile and dateTime reports
    // lastMile.
    return SavedJourneyInputParameters(
        fromLocationId = fromLocationId ?: throw Util.missingProperty("fromLocationId", "fromLocationId", reader),
        toLocationId = toLocationId ?: throw Util.missingProperty("toLocationId", "toLocationId", reader),
        viaLocationId = viaLocationId,
        extraInterchangeTime = extraInterchangeTime ?: throw Util.missingProperty("extraInterchangeTime", "extraInterchangeTime", reader),
        modalitiesToExclude = modalitiesToExclude ?: throw Util.missingProperty("modalitiesToExclude", "modalitiesToExclude", reader),
        planWithAccessibility = planWithAccessibility ?: throw Util.missingProperty("planWithAccessibility", "planWithAccessibility", reader),
        limitWalking = limitWalking ?: throw Util.missingProperty("limitWalking", "limitWalking", reader),
        firstMile = firstMile ?: throw Util.missingProperty("firstMile", "firstMile", reader),
        lastMile = lastMile ?: throw Util.missingProperty("lastMile", "lastMile", reader),
        dateTime = dateTime ?: throw Util.missingProperty("dateTime", "dateTime", reader),
        travelType = travelType,
        allowAlternative = allowAlternative ?: throw Util.missingProperty("allowAlternative", "allowAlternative", reader),
        wmoType = wmoType,
    )
  }

  /**
   * Writes all thirteen keys in declaration order. Whether a null nullable property appears as
   * JSON null or is left out depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: SavedJourneyInputParameters?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fromLocationId")
    stringAdapter.toJson(writer, value_.fromLocationId)
    writer.name("toLocationId")
    stringAdapter.toJson(writer, value_.toLocationId)
    writer.name("viaLocationId")
    nullableStringAdapter.toJson(writer, value_.viaLocationId)
    writer.name("extraInterchangeTime")
    intAdapter.toJson(writer, value_.extraInterchangeTime)
    writer.name("modalitiesToExclude")
    listOfStringAdapter.toJson(writer, value_.modalitiesToExclude)
    writer.name("planWithAccessibility")
    booleanAdapter.toJson(writer, value_.planWithAccessibility)
    writer.name("limitWalking")
    booleanAdapter.toJson(writer, value_.limitWalking)
    writer.name("firstMile")
    stringAdapter.toJson(writer, value_.firstMile)
    writer.name("lastMile")
    stringAdapter.toJson(writer, value_.lastMile)
    writer.name("dateTime")
    instantAdapter.toJson(writer, value_.dateTime)
    writer.name("travelType")
    nullableTargetDateTimeTypeAdapter.toJson(writer, value_.travelType)
    writer.name("allowAlternative")
    booleanAdapter.toJson(writer, value_.allowAlternative)
    writer.name("wmoType")
    nullableWmoTypeAdapter.toJson(writer, value_.wmoType)
    writer.endObject()
  }

  /**
   * The result is GeneratedJsonAdapter(SavedJourneyInputParameters), exactly 49 characters, which
   * matches the initial buffer capacity.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("SavedJourneyInputParameters")
      append(')')
    }
}
