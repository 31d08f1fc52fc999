/*
 * Converts DefaultPaymentMethodDetails to and from a JSON object with nine string keys. toJson
 * names all nine keys in the order of options. fromJson reads them in any order into locals,
 * ignores unknown keys and then builds the object. Because every field is nullable, a missing key
 * and a JSON null both end up as null in the object, and neither raises an error.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class DefaultPaymentMethodDetailsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DefaultPaymentMethodDetails>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "holderName",
      "encryptedCardNumber", "encryptedExpiryMonth", "encryptedExpiryYear",
      "encryptedSecurityCode", "storedPaymentMethodId", "googlePayToken", "issuer")

  /**
   * One adapter serves all nine fields; the "type" label does not limit it to that key.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  /**
   * Null values are passed on to the writer, so whether a key with a null value appears in the
   * output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: DefaultPaymentMethodDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("holderName")
    nullableStringAdapter.toJson(writer, value_.holderName)
    writer.name("encryptedCardNumber")
    nullableStringAdapter.toJson(writer, value_.encryptedCardNumber)
    writer.name("encryptedExpiryMonth")
    nullableStringAdapter.toJson(writer, value_.encryptedExpiryMonth)
    writer.name("encryptedExpiryYear")
    nullableStringAdapter.toJson(writer, value_.encryptedExpiryYear)
    writer.name("encryptedSecurityCode")
    nullableStringAdapter.toJson(writer, value_.encryptedSecurityCode)
    writer.name("storedPaymentMethodId")
    nullableStringAdapter.toJson(writer, value_.storedPaymentMethodId)
    writer.name("googlePayToken")
    nullableStringAdapter.toJson(writer, value_.googlePayToken)
    writer.name("issuer")
    nullableStringAdapter.toJson(writer, value_.issuer)
    writer.endObject()
  }

  /**
   * Capacity 49 is the exact length: 21 for "GeneratedJsonAdapter(", 27 for the class name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("DefaultPaymentMethodDetails").append(')')
  }

  override fun fromJson(reader: JsonReader): DefaultPaymentMethodDetails {
    var type: String? = null
    var holderName: String? = null
    var encryptedCardNumber: String? = null
    var encryptedExpiryMonth: String? = null
    var encryptedExpiryYear: String? = null
    var encryptedSecurityCode: String? = null
    var storedPaymentMethodId: String? = null
    var googlePayToken: String? = null
    var issuer: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The numbers are positions in options, with "type" at 0 and "issuer" at 8, so adding a key
      // means extending options and these branches together; a repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> type = nullableStringAdapter.fromJson(reader)
        1 -> holderName = nullableStringAdapter.fromJson(reader)
        2 -> encryptedCardNumber = nullableStringAdapter.fromJson(reader)
        3 -> encryptedExpiryMonth = nullableStringAdapter.fromJson(reader)
        4 -> encryptedExpiryYear = nullableStringAdapter.fromJson(reader)
        5 -> encryptedSecurityCode = nullableStringAdapter.fromJson(reader)
        6 -> storedPaymentMethodId = nullableStringAdapter.fromJson(reader)
        7 -> googlePayToken = nullableStringAdapter.fromJson(reader)
        8 -> issuer = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject must follow the loop so the reader is past the closing brace before the object is
    // built.
    reader.endObject()
    return DefaultPaymentMethodDetails(
        type = type,
        holderName = holderName,
        encryptedCardNumber = encryptedCardNumber,
        encryptedExpiryMonth = encryptedExpiryMonth,
        encryptedExpiryYear = encryptedExpiryYear,
        encryptedSecurityCode = encryptedSecurityCode,
        storedPaymentMethodId = storedPaymentMethodId,
        googlePayToken = googlePayToken,
        issuer = issuer
    )
  }
}
