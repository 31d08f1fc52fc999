/*
 * Converts ApiPaymentsDetailsRequest to and from a JSON object with the keys details and
 * paymentData, delegating each value to an adapter taken from the Moshi instance at construction.
 * Reading walks the object's keys, matches them against a fixed options list and leaves absent
 * fields null. Writing always emits both names in the same order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ApiPaymentsDetailsRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiPaymentsDetailsRequest>() {
  /**
   * Position in this list is the index selectName returns, so details is 0 and paymentData is 1,
   * matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("details", "paymentData")

  private val nullableApiPaymentCompletionDetailsAdapter:
      JsonAdapter<ApiPaymentCompletionDetails?> =
      moshi.adapter(ApiPaymentCompletionDetails::class.java, emptySet(), "details")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "paymentData")

  /**
   * Capacity 47 is the exact result length: 21 for the prefix, 25 for the class name and 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ApiPaymentsDetailsRequest").append(')')
  }

  public override fun fromJson(reader: JsonReader): ApiPaymentsDetailsRequest {
    var details: ApiPaymentCompletionDetails? = null
    var paymentData: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice overwrites the earlier value, so the last one wins.
      when (reader.selectName(options)) {
        0 -> details = nullableApiPaymentCompletionDetailsAdapter.fromJson(reader)
        1 -> paymentData = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiPaymentsDetailsRequest(
        details = details,
        paymentData = paymentData,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiPaymentsDetailsRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("details")
    nullableApiPaymentCompletionDetailsAdapter.toJson(writer, value_.details)
    writer.name("paymentData")
    nullableStringAdapter.toJson(writer, value_.paymentData)
    writer.endObject()
  }
}
