/*
 * Converts ApiWalletItem to and from JSON with Moshi, using one delegate adapter per property type
 * obtained from the Moshi passed in. fromJson walks the object's keys, matches each against
 * options by position and stores it in a local. It then checks the five required properties and
 * calls the ApiWalletItem constructor. toJson writes the fourteen properties in a fixed order. The
 * property status travels under the JSON name "state", and the derived validitySlots and
 * validityWindow are neither written nor read.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.Instant

class ApiWalletItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiWalletItem>() {
  /**
   * The index of each name is its branch number in fromJson's when, so this order and those
   * branches must change together. The sixth entry, "state", feeds status.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "dateTimeCreated", "itemType",
      "productInfo", "showCountdownClock", "state", "validFrom", "validTo", "validityIntervals",
      "validityDurationInMinutes", "validityDurationMessage", "imageMediaVirgin", "imageMediaValid",
      "imageMediaExpired")

  /**
   * The third argument of each moshi.adapter call names the field for Moshi's error messages and
   * does not change which adapter is returned. So stringAdapter and nullableStringAdapter resolve
   * the same String type and differ only in how their results are checked.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Shared by dateTimeCreated, validFrom and validTo, so the Moshi passed in must be able to
   * convert Instant.
   */
  private val nullableInstantAdapter: JsonAdapter<Instant?> = moshi.adapter(Instant::class.java,
      emptySet(), "dateTimeCreated")

  private val apiWalletItemTypeAdapter: JsonAdapter<ApiWalletItemType> =
      moshi.adapter(ApiWalletItemType::class.java, emptySet(), "itemType")

  private val apiProductInfoAdapter: JsonAdapter<ApiProductInfo> =
      moshi.adapter(ApiProductInfo::class.java, emptySet(), "productInfo")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "showCountdownClock")

  private val apiWalletItemStatusAdapter: JsonAdapter<ApiWalletItemStatus> =
      moshi.adapter(ApiWalletItemStatus::class.java, emptySet(), "status")

  private val nullableListOfApiValidityIntervalAdapter:
      JsonAdapter<List<ApiValidityInterval>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiValidityInterval::class.java),
      emptySet(), "validityIntervals")

  /**
   * The boxed Integer type is requested so that a JSON null comes back as null rather than failing
   * as a primitive int would.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "validityDurationInMinutes")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "validityDurationMessage")

  /**
   * Shared by the three image properties, so error messages name imageMediaVirgin for all of them.
   */
  private val nullableApiMediaSetAdapter: JsonAdapter<ApiMediaSet?> =
      moshi.adapter(ApiMediaSet::class.java, emptySet(), "imageMediaVirgin")

  /**
   * Every property name is written even when its value is null. Whether the null is then emitted
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: ApiWalletItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("dateTimeCreated")
    nullableInstantAdapter.toJson(writer, value.dateTimeCreated)
    writer.name("itemType")
    apiWalletItemTypeAdapter.toJson(writer, value.itemType)
    writer.name("productInfo")
    apiProductInfoAdapter.toJson(writer, value.productInfo)
    writer.name("showCountdownClock")
    booleanAdapter.toJson(writer, value.showCountdownClock)
    writer.name("state")
    apiWalletItemStatusAdapter.toJson(writer, value.status)
    writer.name("validFrom")
    nullableInstantAdapter.toJson(writer, value.validFrom)
    writer.name("validTo")
    nullableInstantAdapter.toJson(writer, value.validTo)
    writer.name("validityIntervals")
    nullableListOfApiValidityIntervalAdapter.toJson(writer, value.validityIntervals)
    writer.name("validityDurationInMinutes")
    nullableIntAdapter.toJson(writer, value.validityDurationInMinutes)
    writer.name("validityDurationMessage")
    nullableStringAdapter.toJson(writer, value.validityDurationMessage)
    writer.name("imageMediaVirgin")
    nullableApiMediaSetAdapter.toJson(writer, value.imageMediaVirgin)
    writer.name("imageMediaValid")
    nullableApiMediaSetAdapter.toJson(writer, value.imageMediaValid)
    writer.name("imageMediaExpired")
    nullableApiMediaSetAdapter.toJson(writer, value.imageMediaExpired)
    writer.endObject()
  }

  /**
   * Optional properties that are absent stay null. If a key appears twice, the later value wins,
   * because each branch simply reassigns its local.
   */
  override fun fromJson(reader: JsonReader): ApiWalletItem {
    var id: String? = null
    var dateTimeCreated: Instant? = null
    var itemType: ApiWalletItemType? = null
    var productInfo: ApiProductInfo? = null
    var showCountdownClock: Boolean? = null
    var status: ApiWalletItemStatus? = null
    var validFrom: Instant? = null
    var validTo: Instant? = null
    var validityIntervals: List<ApiValidityInterval>? = null
    var validityDurationInMinutes: Int? = null
    var validityDurationMessage: String? = null
    var imageMediaVirgin: ApiMediaSet? = null
    var imageMediaValid: ApiMediaSet? = null
    var imageMediaExpired: ApiMediaSet? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matching entry in options, or -1 for a name not listed
      // there.
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> dateTimeCreated = nullableInstantAdapter.fromJson(reader)
        2 -> {
          itemType = apiWalletItemTypeAdapter.fromJson(reader)
          if (itemType == null) {
            throw Util.unexpectedNull("itemType", "itemType", reader)
          }
        }
        3 -> {
          productInfo = apiProductInfoAdapter.fromJson(reader)
          if (productInfo == null) {
            throw Util.unexpectedNull("productInfo", "productInfo", reader)
          }
        }
        4 -> {
          showCountdownClock = booleanAdapter.fromJson(reader)
          if (showCountdownClock == null) {
            throw Util.unexpectedNull("showCountdownClock", "showCountdownClock", reader)
          }
        }
        // The error names both the property, status, and the JSON key, state.
        5 -> {
          status = apiWalletItemStatusAdapter.fromJson(reader)
          if (status == null) {
            throw Util.unexpectedNull("status", "state", reader)
          }
        }
        6 -> validFrom = nullableInstantAdapter.fromJson(reader)
        7 -> validTo = nullableInstantAdapter.fromJson(reader)
        8 -> validityIntervals = nullableListOfApiValidityIntervalAdapter.fromJson(reader)
        9 -> validityDurationInMinutes = nullableIntAdapter.fromJson(reader)
        10 -> validityDurationMessage = nullableStringAdapter.fromJson(reader)
        11 -> imageMediaVirgin = nullableApiMediaSetAdapter.fromJson(reader)
        12 -> imageMediaValid = nullableApiMediaSetAdapter.fromJson(reader)
        13 -> imageMediaExpired = nullableApiMediaSetAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys, including validitySlots or validityWindow if sent, are dropped together
          // with their whole value, nested objects included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key that never appeared fails here with missingProperty. One that appeared with a
    // null value already failed inside the loop with unexpectedNull.
    if (id == null) {
      throw Util.missingProperty("id", "id", reader)
    }
    if (itemType == null) {
      throw Util.missingProperty("itemType", "itemType", reader)
    }
    if (productInfo == null) {
      throw Util.missingProperty("productInfo", "productInfo", reader)
    }
    if (showCountdownClock == null) {
      throw Util.missingProperty("showCountdownClock", "showCountdownClock", reader)
    }
    if (status == null) {
      throw Util.missingProperty("status", "state", reader)
    }
    // The constructor computes validitySlots and validityWindow from the values read here.
    return ApiWalletItem(
        id = id,
        dateTimeCreated = dateTimeCreated,
        itemType = itemType,
        productInfo = productInfo,
        showCountdownClock = showCountdownClock,
        status = status,
        validFrom = validFrom,
        validTo = validTo,
        validityIntervals = validityIntervals,
        validityDurationInMinutes = validityDurationInMinutes,
        validityDurationMessage = validityDurationMessage,
        imageMediaVirgin = imageMediaVirgin,
        imageMediaValid = imageMediaValid,
        imageMediaExpired = imageMediaExpired
    )
  }

  /**
   * The capacity 35 equals the length of the result: 21 for "GeneratedJsonAdapter(", 13 for
   * "ApiWalletItem" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ApiWalletItem").append(')')
  }
}
