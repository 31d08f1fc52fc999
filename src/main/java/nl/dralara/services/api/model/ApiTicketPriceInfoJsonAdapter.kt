/*
 * Converts ApiTicketPriceInfo to and from a JSON object through Moshi. All six fields are
 * required. fromJson reads names in any order into nullable locals, rejects a JSON null as soon as
 * it is read, and skips unknown names. After the object closes, it rejects any field that never
 * appeared. toJson writes the six names in declaration order. One String adapter and one Int
 * adapter, both fetched from the constructor's Moshi, serve every field.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiTicketPriceInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiTicketPriceInfo>() {
  /**
   * The position of each name here is its case index in fromJson. This list and the when must
   * change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("description", "subtotalPrice",
      "subtotalPriceBeforeDiscount", "totalDiscount", "serviceFee", "totalPrice")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")

  /**
   * This single Int adapter is reused for all five price fields, not only subtotalPrice.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "subtotalPrice")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ApiTicketPriceInfo").append(')') }

  override fun fromJson(reader: JsonReader): ApiTicketPriceInfo {
    reader.beginObject()
    var description: String? = null
    // These locals are Int? so that null can mean "not read yet". A real price of 0, such as a
    // totalDiscount of 0, still passes the later checks.
    var subtotalPrice: Int? = null
    var subtotalPriceBeforeDiscount: Int? = null
    var totalDiscount: Int? = null
    var serviceFee: Int? = null
    var totalPrice: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any field fails here as unexpectedNull, before any other names are read.
        0 -> description = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("description", "description", reader)
        1 -> subtotalPrice = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("subtotalPrice", "subtotalPrice", reader)
        2 -> subtotalPriceBeforeDiscount = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("subtotalPriceBeforeDiscount", "subtotalPriceBeforeDiscount", reader)
        3 -> totalDiscount = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("totalDiscount", "totalDiscount", reader)
        4 -> serviceFee = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceFee",
            "serviceFee", reader)
        5 -> totalPrice = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPrice",
            "totalPrice", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The fields are checked in the order written, so an object missing both serviceFee and
    // totalPrice reports serviceFee. The amounts are not checked against each other. For example,
    // subtotalPrice 1000, totalDiscount 200 and totalPrice 500 are accepted as read.
    return ApiTicketPriceInfo(
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        subtotalPrice = subtotalPrice ?: throw Util.missingProperty("subtotalPrice",
            "subtotalPrice", reader),
        subtotalPriceBeforeDiscount = subtotalPriceBeforeDiscount ?: throw
            Util.missingProperty("subtotalPriceBeforeDiscount", "subtotalPriceBeforeDiscount",
            reader),
        totalDiscount = totalDiscount ?: throw Util.missingProperty("totalDiscount",
            "totalDiscount", reader),
        serviceFee = serviceFee ?: throw Util.missingProperty("serviceFee", "serviceFee", reader),
        totalPrice = totalPrice ?: throw Util.missingProperty("totalPrice", "totalPrice", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiTicketPriceInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are always written in this order, whatever order they came in. A read-then-write round
    // trip therefore drops unknown names and puts the fields in this order.
    writer.beginObject()
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("subtotalPrice")
    intAdapter.toJson(writer, value.subtotalPrice)
    writer.name("subtotalPriceBeforeDiscount")
    intAdapter.toJson(writer, value.subtotalPriceBeforeDiscount)
    writer.name("totalDiscount")
    intAdapter.toJson(writer, value.totalDiscount)
    writer.name("serviceFee")
    intAdapter.toJson(writer, value.serviceFee)
    writer.name("totalPrice")
    intAdapter.toJson(writer, value.totalPrice)
    writer.endObject()
  }
}
