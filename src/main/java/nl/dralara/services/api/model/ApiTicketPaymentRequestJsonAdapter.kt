/*
 * Converts ApiTicketPaymentRequest to and from a JSON object with Moshi. fromJson reads names in
 * any order into nullable local variables, matching each one against the options table by index.
 * It builds the request only after the object closes. toJson writes all four names in a fixed
 * order. The field adapters are fetched once from the Moshi instance given to the constructor, and
 * both directions share them.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiTicketPaymentRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiTicketPaymentRequest>() {
  /**
   * The position of each name here is its case number in the when in fromJson. Reordering this
   * list without changing the cases would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("redirectUrl", "adults",
      "emailAddress", "phoneNumber")

  /**
   * This adapter yields a non-null String, so redirectUrl needs its own null checks in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "redirectUrl")

  private val nullableListOfApiPersonInfoAdapter: JsonAdapter<List<ApiPersonInfo>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiPersonInfo::class.java),
      emptySet(), "adults")

  /**
   * This one nullable adapter serves both emailAddress and phoneNumber.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "emailAddress")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ApiTicketPaymentRequest").append(')') }

  override fun fromJson(reader: JsonReader): ApiTicketPaymentRequest {
    reader.beginObject()
    var redirectUrl: String? = null
    var adults: List<ApiPersonInfo>? = null
    var emailAddress: String? = null
    var phoneNumber: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for redirectUrl fails here at once. A missing redirectUrl name is caught
        // only after the loop, by missingProperty.
        0 -> redirectUrl = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("redirectUrl", "redirectUrl", reader)
        // A JSON null and an absent name both leave adults null.
        1 -> adults = nullableListOfApiPersonInfoAdapter.fromJson(reader)
        2 -> emailAddress = nullableStringAdapter.fromJson(reader)
        3 -> phoneNumber = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value leaves the reader at the next name, so
          // unrecognised fields are ignored instead of failing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a name appears twice, the last value read wins, because each case overwrites the local.
    return ApiTicketPaymentRequest(
        redirectUrl = redirectUrl ?: throw Util.missingProperty("redirectUrl", "redirectUrl",
            reader),
        adults = adults,
        emailAddress = emailAddress,
        phoneNumber = phoneNumber
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiTicketPaymentRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("redirectUrl")
    stringAdapter.toJson(writer, value.redirectUrl)
    writer.name("adults")
    nullableListOfApiPersonInfoAdapter.toJson(writer, value.adults)
    writer.name("emailAddress")
    nullableStringAdapter.toJson(writer, value.emailAddress)
    writer.name("phoneNumber")
    nullableStringAdapter.toJson(writer, value.phoneNumber)
    writer.endObject()
  }
}
