/*
 * Turns a JSON object into an ApiRentalDetails and back by reading eleven named properties in any
 * order. Each value goes to a child adapter that Moshi supplies once, in the constructor. fromJson
 * fills one local per property. After the closing brace it checks that the five required ones
 * (rentalLocation, openingSummary, openingHours, price, conditions) were present, and only then
 * calls the constructor. toJson writes all eleven names in a fixed order through the same child
 * adapters. Besides those adapters and the options table, the instance keeps no state between
 * calls.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiRentalDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiRentalDetails>() {
  /**
   * Names are matched by index, so position 0 is rentalLocation and position 10 is disturbance.
   * The when branches in fromJson depend on this exact order, so adding or moving a name means
   * renumbering those branches.
   */
  private val options: JsonReader.Options

  private val apiOldRentalLocationAdapter: JsonAdapter<ApiOldRentalLocation>

  private val apiRentalOpeningSummaryAdapter: JsonAdapter<ApiRentalOpeningSummary>

  private val listOfApiRentalOpeningHourAdapter: JsonAdapter<List<ApiRentalOpeningHour>>

  /**
   * The field name given when this adapter is requested only labels Moshi's error messages, so it
   * does not tie the adapter to one property.
   */
  private val nullableStringAdapter: JsonAdapter<String>

  private val apiRentalPriceAdapter: JsonAdapter<ApiRentalPrice>

  private val apiRentalConditionsAdapter: JsonAdapter<ApiRentalConditions>

  /**
   * One adapter serves all five optional extra-item properties, directions through disturbance,
   * even though it was requested under the "directions" label only.
   */
  private val nullableApiRentalExtraItemAdapter: JsonAdapter<ApiRentalExtraItem>

  init {
    this.options =
        JsonReader.Options.of(
            "rentalLocation", "openingSummary", "openingHours", "additionalInformation", "price",
            "conditions", "directions", "selfService", "particularities", "openingHoursExtraInfo",
            "disturbance")
    this.apiOldRentalLocationAdapter = moshi.adapter(ApiOldRentalLocation::class.java,
        emptySet(), "rentalLocation")
    this.apiRentalOpeningSummaryAdapter = moshi.adapter(ApiRentalOpeningSummary::class.java,
        emptySet(), "openingSummary")
    this.listOfApiRentalOpeningHourAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, ApiRentalOpeningHour::class.java),
        emptySet(), "openingHours")
    this.nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "additionalInformation")
    this.apiRentalPriceAdapter = moshi.adapter(ApiRentalPrice::class.java, emptySet(), "price")
    this.apiRentalConditionsAdapter = moshi.adapter(ApiRentalConditions::class.java, emptySet(), "conditions")
    this.nullableApiRentalExtraItemAdapter = moshi.adapter(ApiRentalExtraItem::class.java, emptySet(), "directions")
  }

  override fun toString(): String {
    val result = StringBuilder(38)
    result.append("GeneratedJsonAdapter(").append("ApiRentalDetails").append(')')
    return result.toString()
  }

  /**
   * A property seen twice keeps its last value, and unknown properties are dropped. Optional
   * properties end up null both when absent and when given as JSON null. A required property that
   * reads as null is rejected in its branch, while one that is absent is rejected only after the
   * object closes. For example, {"price":null} cannot get past the price branch, whereas {} reads
   * through and then fails on rentalLocation.
   */
  override fun fromJson(reader: JsonReader): ApiRentalDetails {
    var rentalLocation: ApiOldRentalLocation? = null
    var openingSummary: ApiRentalOpeningSummary? = null
    var openingHours: List<ApiRentalOpeningHour>? = null
    var additionalInformation: String? = null
    var price: ApiRentalPrice? = null
    var conditions: ApiRentalConditions? = null
    var directions: ApiRentalExtraItem? = null
    var selfService: ApiRentalExtraItem? = null
    var particularities: ApiRentalExtraItem? = null
    var openingHoursExtraInfo: ApiRentalExtraItem? = null
    var disturbance: ApiRentalExtraItem? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          rentalLocation = this.apiOldRentalLocationAdapter.fromJson(reader)
          if (rentalLocation == null) {
            throw Util.unexpectedNull("rentalLocation", "rentalLocation", reader)
          }
        }
        1 -> {
          openingSummary = this.apiRentalOpeningSummaryAdapter.fromJson(reader)
          if (openingSummary == null) {
            throw Util.unexpectedNull("openingSummary", "openingSummary", reader)
          }
        }
        2 -> {
          openingHours = this.listOfApiRentalOpeningHourAdapter.fromJson(reader)
          if (openingHours == null) {
            throw Util.unexpectedNull("openingHours", "openingHours", reader)
          }
        }
        3 -> {
          additionalInformation = this.nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          price = this.apiRentalPriceAdapter.fromJson(reader)
          if (price == null) {
            throw Util.unexpectedNull("price", "price", reader)
          }
        }
        5 -> {
          conditions = this.apiRentalConditionsAdapter.fromJson(reader)
          if (conditions == null) {
            throw Util.unexpectedNull("conditions", "conditions", reader)
          }
        }
        6 -> {
          directions = this.nullableApiRentalExtraItemAdapter.fromJson(reader)
        }
        7 -> {
          selfService = this.nullableApiRentalExtraItemAdapter.fromJson(reader)
        }
        8 -> {
          particularities = this.nullableApiRentalExtraItemAdapter.fromJson(reader)
        }
        9 -> {
          openingHoursExtraInfo = this.nullableApiRentalExtraItemAdapter.fromJson(reader)
        }
        10 -> {
          disturbance = this.nullableApiRentalExtraItemAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The closing brace is consumed first, so the required checks below run only on a complete
    // object and the reader is left just past it for the caller.
    reader.endObject()
    // Required properties are checked in declaration order, so when several are missing the error
    // names only the first one, rentalLocation in the case of an empty object.
    if (rentalLocation == null) {
      throw Util.missingProperty("rentalLocation", "rentalLocation", reader)
    }
    if (openingSummary == null) {
      throw Util.missingProperty("openingSummary", "openingSummary", reader)
    }
    if (openingHours == null) {
      throw Util.missingProperty("openingHours", "openingHours", reader)
    }
    if (price == null) {
      throw Util.missingProperty("price", "price", reader)
    }
    if (conditions == null) {
      throw Util.missingProperty("conditions", "conditions", reader)
    }
    // Arguments follow the constructor's parameter order, and any of the five extras, as well as
    // additionalInformation, may be null here.
    return ApiRentalDetails(rentalLocation, openingSummary, openingHours, additionalInformation, price, conditions, directions, selfService, particularities, openingHoursExtraInfo, disturbance)
  }

  /**
   * All eleven names are written, including optional ones whose value is null. The order of these
   * calls, not the options list, decides the output order.
   */
  override fun toJson(writer: JsonWriter, value_: ApiRentalDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rentalLocation")
    this.apiOldRentalLocationAdapter.toJson(writer, value_.rentalLocation)
    writer.name("openingSummary")
    this.apiRentalOpeningSummaryAdapter.toJson(writer, value_.openingSummary)
    writer.name("openingHours")
    this.listOfApiRentalOpeningHourAdapter.toJson(writer, value_.openingHours)
    writer.name("additionalInformation")
    this.nullableStringAdapter.toJson(writer, value_.additionalInformation)
    writer.name("price")
    this.apiRentalPriceAdapter.toJson(writer, value_.price)
    writer.name("conditions")
    this.apiRentalConditionsAdapter.toJson(writer, value_.conditions)
    writer.name("directions")
    this.nullableApiRentalExtraItemAdapter.toJson(writer, value_.directions)
    writer.name("selfService")
    this.nullableApiRentalExtraItemAdapter.toJson(writer, value_.selfService)
    writer.name("particularities")
    this.nullableApiRentalExtraItemAdapter.toJson(writer, value_.particularities)
    writer.name("openingHoursExtraInfo")
    this.nullableApiRentalExtraItemAdapter.toJson(writer, value_.openingHoursExtraInfo)
    writer.name("disturbance")
    this.nullableApiRentalExtraItemAdapter.toJson(writer, value_.disturbance)
    writer.endObject()
  }
}
