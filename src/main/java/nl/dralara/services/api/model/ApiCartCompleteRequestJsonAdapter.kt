/*
 * Converts ApiCartCompleteRequest to and from a JSON object with Moshi. fromJson matches each key
 * against options and reads its value with the adapter for that property's type. It keeps the
 * values in local variables and builds the request after the closing brace. All five properties
 * are required: an explicit null throws unexpectedNull and a missing key throws missingProperty.
 * Unknown keys are skipped. toJson writes the five keys in a fixed order, and the nested payment
 * method goes through the adapter Moshi supplies for ApiPaymentMethod.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiCartCompleteRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiCartCompleteRequest>() {
  /**
   * The position of each name is its branch number in fromJson: "email" is 0, "paymentMethod" is 2
   * and "storePaymentMethod" is 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email", "termsAgreed",
      "paymentMethod", "returnUrl", "storePaymentMethod")

  /**
   * This adapter serves both email and returnUrl.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "email")

  /**
   * This adapter serves both termsAgreed and storePaymentMethod.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
      Boolean::class.javaPrimitiveType, emptySet(), "termsAgreed")

  /**
   * The JSON shape of the nested payment method comes entirely from the adapter Moshi resolves for
   * ApiPaymentMethod. This class only hands the reader or writer to that adapter at that key.
   */
  private val apiPaymentMethodAdapter: JsonAdapter<ApiPaymentMethod> =
      moshi.adapter(ApiPaymentMethod::class.java, emptySet(), "paymentMethod")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ApiCartCompleteRequest").append(')') }

  override fun fromJson(reader: JsonReader): ApiCartCompleteRequest {
    // Each local stays null until its key is read; the nulls are then checked once more when the
    // request is built.
    var email: String? = null
    var termsAgreed: Boolean? = null
    var paymentMethod: ApiPaymentMethod? = null
    var returnUrl: String? = null
    var storePaymentMethod: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
              reader)
        }
        1 -> {
          termsAgreed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("termsAgreed",
              "termsAgreed", reader)
        }
        2 -> {
          // The nested value is read in full by apiPaymentMethodAdapter, which leaves the reader
          // at the next key of this object.
          paymentMethod = apiPaymentMethodAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethod",
              "paymentMethod", reader)
        }
        3 -> {
          returnUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("returnUrl",
              "returnUrl", reader)
        }
        4 -> {
          // A false value is kept as it is; only an explicit null fails.
          storePaymentMethod = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("storePaymentMethod", "storePaymentMethod", reader)
        }
      }
    }
    reader.endObject()
    // For a body with every key except storePaymentMethod, the first four checks pass and the last
    // throws missingProperty. The checks run in parameter order, so the first missing property
    // named in the error is the earliest one in that order.
    return ApiCartCompleteRequest(
        email = email ?: throw Util.missingProperty("email", "email", reader),
        termsAgreed = termsAgreed ?: throw Util.missingProperty("termsAgreed", "termsAgreed",
            reader),
        paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod",
            "paymentMethod", reader),
        returnUrl = returnUrl ?: throw Util.missingProperty("returnUrl", "returnUrl", reader),
        storePaymentMethod = storePaymentMethod ?: throw Util.missingProperty("storePaymentMethod",
            "storePaymentMethod", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiCartCompleteRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output always contains all five keys, with paymentMethod written as whatever
    // apiPaymentMethodAdapter produces.
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("termsAgreed")
    booleanAdapter.toJson(writer, value_.termsAgreed)
    writer.name("paymentMethod")
    apiPaymentMethodAdapter.toJson(writer, value_.paymentMethod)
    writer.name("returnUrl")
    stringAdapter.toJson(writer, value_.returnUrl)
    writer.name("storePaymentMethod")
    booleanAdapter.toJson(writer, value_.storePaymentMethod)
    writer.endObject()
  }
}
