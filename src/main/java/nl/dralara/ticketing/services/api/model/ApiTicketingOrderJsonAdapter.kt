/*
 * Converts ApiTicketingOrder to and from a JSON object, handing each field to an adapter taken
 * from the Moshi instance at construction. fromJson accepts the names in any order, gathers the
 * values into nullable locals and builds the order only after the object closes, so a required
 * field that is absent is reported at that point. toJson writes all five fields in a fixed order.
 */
package nl.dralara.ticketing.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiTicketingOrderJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiTicketingOrder>() {
  /**
   * The position of each name here is the case number in fromJson's when, so reordering this list
   * means renumbering those cases.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "price", "options", "passengers", "remark")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val apiTicketPriceInfoAdapter: JsonAdapter<ApiTicketPriceInfo> =
      moshi.adapter(ApiTicketPriceInfo::class.java, emptySet(), "price")

  private val listOfApiTicketOptionAdapter: JsonAdapter<List<ApiTicketOption>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiTicketOption::class.java),
      emptySet(), "options")

  private val listOfApiPersonInfoAdapter: JsonAdapter<List<ApiPersonInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiPersonInfo::class.java),
      emptySet(), "passengers")

  private val nullableApiTicketOrderRemarkAdapter: JsonAdapter<ApiTicketOrderRemark?> =
      moshi.adapter(ApiTicketOrderRemark::class.java, emptySet(), "remark")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ApiTicketingOrder").append(')') }

  override fun fromJson(reader: JsonReader): ApiTicketingOrder {
    var id: String? = null
    var price: ApiTicketPriceInfo? = null
    var options_: List<ApiTicketOption>? = null
    var passengers: List<ApiPersonInfo>? = null
    var remark: ApiTicketOrderRemark? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the name's index in the options table, or -1 for any other name; for
      // example, "passengers" gives 3.
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field throws right away, while an absent field is
        // only caught after endObject.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> price = apiTicketPriceInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price",
            "price", reader)
        // The local is called options_ because options already names the name table;
        // unexpectedNull gets this local name first and the JSON name second.
        2 -> options_ = listOfApiTicketOptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_",
            "options", reader)
        3 -> passengers = listOfApiPersonInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("passengers",
            "passengers", reader)
        // A remark that is null and a remark that is absent both leave the value null, and neither
        // one throws.
        4 -> remark = nullableApiTicketOrderRemarkAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a name appears twice, the last value is kept, because each case overwrites its local. A
    // required local that is still null here was never present, so missingProperty throws.
    return ApiTicketingOrder(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        price = price ?: throw Util.missingProperty("price", "price", reader),
        options = options_ ?: throw Util.missingProperty("options_", "options", reader),
        passengers = passengers ?: throw Util.missingProperty("passengers", "passengers",
            reader),
        remark = remark
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiTicketingOrder?) {
    // A null order is refused instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("price")
    apiTicketPriceInfoAdapter.toJson(writer, value_.price)
    writer.name("options")
    listOfApiTicketOptionAdapter.toJson(writer, value_.options)
    writer.name("passengers")
    listOfApiPersonInfoAdapter.toJson(writer, value_.passengers)
    writer.name("remark")
    // Whether a null remark still shows up in the output as a name with null depends on the
    // writer's serializeNulls setting.
    nullableApiTicketOrderRemarkAdapter.toJson(writer, value_.remark)
    writer.endObject()
  }
}
