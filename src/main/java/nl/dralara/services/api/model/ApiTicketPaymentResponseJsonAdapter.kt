/*
 * Reads and writes ApiTicketPaymentResponse as a JSON object through Moshi. fromJson collects
 * paymentUrl and successful in any order and skips unknown names. It builds the response only
 * after the object ends. toJson writes both names in a fixed order. The two field adapters come
 * from the Moshi instance passed to the constructor.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiTicketPaymentResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiTicketPaymentResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("paymentUrl", "successful")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "paymentUrl")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "successful")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ApiTicketPaymentResponse").append(')') }

  override fun fromJson(reader: JsonReader): ApiTicketPaymentResponse {
    reader.beginObject()
    var paymentUrl: String? = null
    // A boxed Boolean lets null mean "not seen yet", which is separate from false. An absent flag
    // can then be reported instead of quietly becoming false.
    var successful: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> paymentUrl = nullableStringAdapter.fromJson(reader)
        // A JSON null for successful fails here. An absent name fails after the loop. So
        // {"paymentUrl":null} throws missingProperty, while {"successful":false} gives a response
        // with paymentUrl null and isPaymentRequired false.
        1 -> successful = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("successful", "successful", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiTicketPaymentResponse(
        paymentUrl = paymentUrl,
        successful = successful ?: throw Util.missingProperty("successful", "successful", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiTicketPaymentResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("paymentUrl")
    nullableStringAdapter.toJson(writer, value.paymentUrl)
    writer.name("successful")
    booleanAdapter.toJson(writer, value.successful)
    writer.endObject()
  }
}
