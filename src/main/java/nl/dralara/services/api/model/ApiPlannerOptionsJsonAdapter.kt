/*
 * Reads and writes ApiPlannerOptions as a JSON object with Moshi. The constructor asks the Moshi
 * instance for one delegate adapter per field type. fromJson matches each key against the options
 * table, keeps its value in a local, and then builds the object, throwing when a required field is
 * missing or explicitly null. toJson writes all eleven fields by name in declaration order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import nl.dralara.domain.JourneyMile
import nl.dralara.domain.TargetDateTimeType
import java.time.Instant

@Suppress(
    "DEPRECATION",
    "ArrayInDataClass",
    "RedundantVisibilityModifier",
    "UNUSED_PARAMETER",
    "CAST_NEVER_SUCCEEDS",
    "UNCHECKED_CAST",
    "USELESS_CAST",
)
public class ApiPlannerOptionsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiPlannerOptions>() {
  /**
   * Each name's position here is the branch number that selectName returns in fromJson, so
   * reordering this list needs the same change to the when branches.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("from", "to", "via", "modalitiesToExclude", "planWithAccessibility",
      "limitWalking", "extraInterchangeTime", "firstMile", "lastMile", "travelType", "dateTime")

  /**
   * This adapter is shared by from and to. fromJson still treats a null result from it as an
   * error.
   */
  private val apiPlannerLocationAdapter: JsonAdapter<ApiPlannerLocation> =
      moshi.adapter(ApiPlannerLocation::class.java, emptySet(), "from")

  /**
   * This adapter is for the same class as the one above. Only its declared nullability and its
   * name differ, so via may be null.
   */
  private val nullableApiPlannerLocationAdapter: JsonAdapter<ApiPlannerLocation?> =
      moshi.adapter(ApiPlannerLocation::class.java, emptySet(), "via")

  private val nullableListOfApiModalitiesAdapter: JsonAdapter<List<ApiModalities>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiModalities::class.java),
      emptySet(), "modalitiesToExclude")

  /**
   * This adapter is shared by planWithAccessibility and limitWalking. javaObjectType requests the
   * boxed Boolean, so a JSON null can be read as null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "planWithAccessibility")

  /**
   * extraInterchangeTime is required, so a JSON null or a missing key is an error rather than
   * zero.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "extraInterchangeTime")

  /**
   * This adapter is shared by firstMile and lastMile.
   */
  private val journeyMileAdapter: JsonAdapter<JourneyMile> =
      moshi.adapter(JourneyMile::class.java, emptySet(), "firstMile")

  private val nullableTargetDateTimeTypeAdapter: JsonAdapter<TargetDateTimeType?> =
      moshi.adapter(TargetDateTimeType::class.java, emptySet(), "travelType")

  private val nullableInstantAdapter: JsonAdapter<Instant?> = moshi.adapter(Instant::class.java,
      emptySet(), "dateTime")

  /**
   * The capacity of 39 equals the length of the built text: 21 for the prefix, 17 for the class
   * name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ApiPlannerOptions").append(')')
      }

  public override fun fromJson(reader: JsonReader): ApiPlannerOptions {
    // Every field starts as null, so after the loop a null required field means its key never
    // appeared.
    var from: ApiPlannerLocation? = null
    var to: ApiPlannerLocation? = null
    var via: ApiPlannerLocation? = null
    var modalitiesToExclude: List<ApiModalities>? = null
    var planWithAccessibility: Boolean? = null
    var limitWalking: Boolean? = null
    var extraInterchangeTime: Int? = null
    var firstMile: JourneyMile? = null
    var lastMile: JourneyMile? = null
    var travelType: TargetDateTimeType? = null
    var dateTime: Instant? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the index into options, or -1 for a name not in it. A duplicate key
      // overwrites the value read earlier.
      when (reader.selectName(options)) {
        // Required fields reject an explicit JSON null here, inside the loop, and the error
        // carries the reader's path.
        0 -> from = apiPlannerLocationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from",
            "from", reader)
        1 -> to = apiPlannerLocationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("to", "to",
            reader)
        // Optional fields simply keep a JSON null as null.
        2 -> via = nullableApiPlannerLocationAdapter.fromJson(reader)
        3 -> modalitiesToExclude = nullableListOfApiModalitiesAdapter.fromJson(reader)
        4 -> planWithAccessibility = nullableBooleanAdapter.fromJson(reader)
        5 -> limitWalking = nullableBooleanAdapter.fromJson(reader)
        6 -> extraInterchangeTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "extraInterchangeTime", "extraInterchangeTime", reader)
        7 -> firstMile = journeyMileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstMile",
            "firstMile", reader)
        8 -> lastMile = journeyMileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastMile",
            "lastMile", reader)
        9 -> travelType = nullableTargetDateTimeTypeAdapter.fromJson(reader)
        10 -> dateTime = nullableInstantAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The object is closed before the required checks, so a missing-property error comes only
    // after the whole object has been consumed.
    reader.endObject()
    // Optional fields absent from the JSON stay null. For example, a body with only from and to
    // fails on extraInterchangeTime, the first required field checked after them.
    return ApiPlannerOptions(
        from = from ?: throw Util.missingProperty("from", "from", reader),
        to = to ?: throw Util.missingProperty("to", "to", reader),
        via = via,
        modalitiesToExclude = modalitiesToExclude,
        planWithAccessibility = planWithAccessibility,
        limitWalking = limitWalking,
        extraInterchangeTime = extraInterchangeTime ?: throw Util.missingProperty(
            "extraInterchangeTime", "extraInterchangeTime", reader),
        firstMile = firstMile ?: throw Util.missingProperty("firstMile", "firstMile", reader),
        lastMile = lastMile ?: throw Util.missingProperty("lastMile", "lastMile", reader),
        travelType = travelType,
        dateTime = dateTime
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiPlannerOptions?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The order of the names below decides the order of the keys in the output and does not have
    // to match the options table.
    writer.beginObject()
    writer.name("from")
    apiPlannerLocationAdapter.toJson(writer, value_.from)
    writer.name("to")
    apiPlannerLocationAdapter.toJson(writer, value_.to)
    writer.name("via")
    nullableApiPlannerLocationAdapter.toJson(writer, value_.via)
    writer.name("modalitiesToExclude")
    nullableListOfApiModalitiesAdapter.toJson(writer, value_.modalitiesToExclude)
    writer.name("planWithAccessibility")
    nullableBooleanAdapter.toJson(writer, value_.planWithAccessibility)
    writer.name("limitWalking")
    nullableBooleanAdapter.toJson(writer, value_.limitWalking)
    writer.name("extraInterchangeTime")
    intAdapter.toJson(writer, value_.extraInterchangeTime)
    writer.name("firstMile")
    journeyMileAdapter.toJson(writer, value_.firstMile)
    writer.name("lastMile")
    journeyMileAdapter.toJson(writer, value_.lastMile)
    writer.name("travelType")
    nullableTargetDateTimeTypeAdapter.toJson(writer, value_.travelType)
    writer.name("dateTime")
    nullableInstantAdapter.toJson(writer, value_.dateTime)
    writer.endObject()
  }
}
