/*
 * Converts ApiPaymentMethodsResponse to and from a JSON object whose one known key,
 * paymentsMethods, holds an array. Unlike the string-only adapters, this field is required:
 * fromJson throws when the key is absent or its value is JSON null, while other keys are skipped.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ApiPaymentMethodsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiPaymentMethodsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("paymentsMethods")

  /**
   * Built from a parameterized List type so Moshi resolves an element adapter for
   * ApiPaymentsMethods, looked up once per adapter instance.
   */
  private val listOfApiPaymentsMethodsAdapter: JsonAdapter<List<ApiPaymentsMethods>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiPaymentsMethods::class.java),
      emptySet(), "paymentsMethods")

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ApiPaymentMethodsResponse").append(')') }

  public override fun toJson(writer: JsonWriter, value_: ApiPaymentMethodsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("paymentsMethods")
    listOfApiPaymentsMethodsAdapter.toJson(writer, value_.paymentsMethods)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): ApiPaymentMethodsResponse {
    var paymentsMethods: List<ApiPaymentsMethods>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present but null value fails here through unexpectedNull, which names the key and
        // reader path, e.g. {"paymentsMethods": null}.
        0 -> paymentsMethods = listOfApiPaymentsMethodsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("paymentsMethods", "paymentsMethods", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching here with the local still null means the key never appeared, e.g. {}, so
    // missingProperty is thrown instead.
    return ApiPaymentMethodsResponse(
        paymentsMethods = paymentsMethods ?: throw Util.missingProperty("paymentsMethods",
            "paymentsMethods", reader),
    )
  }
}
