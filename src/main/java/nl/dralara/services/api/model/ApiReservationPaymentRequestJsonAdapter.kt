/*
 * Converts ApiReservationPaymentRequest to and from JSON, where returnUrl is stored under
 * redirectUrl and paymentMethod under details. All four fields are required: a JSON null throws
 * while reading and an absent name throws after the object ends. Unknown names are skipped, and
 * toJson writes the fields in a fixed order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiReservationPaymentRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiReservationPaymentRequest>() {

  /**
   * These are the JSON names, not the property names; index 1 redirectUrl fills returnUrl and
   * index 2 details fills paymentMethod.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("orderId", "redirectUrl",
      "details", "storePaymentMethod")

  /**
   * Shared by orderId and returnUrl, both plain non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "orderId")

  private val apiPaymentMethodAdapter: JsonAdapter<ApiPaymentMethod> =
      moshi.adapter(ApiPaymentMethod::class.java, emptySet(), "paymentMethod")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "storePaymentMethod")

  override fun toJson(writer: JsonWriter, value_: ApiReservationPaymentRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("orderId")
    stringAdapter.toJson(writer, value_.orderId)
    writer.name("redirectUrl")
    stringAdapter.toJson(writer, value_.returnUrl)
    writer.name("details")
    apiPaymentMethodAdapter.toJson(writer, value_.paymentMethod)
    writer.name("storePaymentMethod")
    // Always written as true or false, since the property is non-null.
    booleanAdapter.toJson(writer, value_.storePaymentMethod)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): ApiReservationPaymentRequest {
    var orderId: String? = null
    var returnUrl: String? = null
    var paymentMethod: ApiPaymentMethod? = null
    // Boxed so an absent storePaymentMethod stays null and is reported, instead of silently
    // defaulting to false.
    var storePaymentMethod: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId", "orderId",
              reader)
        }
        1 -> {
          // Errors carry both the property name and the JSON name, e.g. returnUrl and redirectUrl.
          returnUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("returnUrl",
              "redirectUrl", reader)
        }
        2 -> {
          paymentMethod = apiPaymentMethodAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("paymentMethod", "details", reader)
        }
        3 -> {
          storePaymentMethod = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("storePaymentMethod", "storePaymentMethod", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each required value is checked in declaration order; the first missing one ends construction
    // with its error.
    return ApiReservationPaymentRequest(
        orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
        returnUrl = returnUrl ?: throw Util.missingProperty("returnUrl", "redirectUrl", reader),
        paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod", "details", reader),
        storePaymentMethod = storePaymentMethod ?: throw
            Util.missingProperty("storePaymentMethod", "storePaymentMethod", reader)
    )
  }

  override fun toString(): String = buildString(50) {
    append("GeneratedJsonAdapter(").append("ApiReservationPaymentRequest").append(')')
  }
}
