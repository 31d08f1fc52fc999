package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AdyenPaymentResponseActionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdyenPaymentResponseAction>() {
  /**
   * The position of each name is the index that selectName returns, and fromJson's branches rely
   * on it. Reordering this list silently swaps fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type",
      "paymentData",
      "paymentMethodType",
      "method",
      "url",
      "nativeRedirectData",
      "token",
      "subtype",
      "authorisationToken",
      "qrCodeData")

  /**
   * One adapter serves all ten fields because every field is a nullable String.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "type")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("AdyenPaymentResponseAction").append(')')
    }

  /**
   * A key that is absent or null leaves its field null. If a key appears twice, the last value
   * wins.
   */
  override fun fromJson(reader: JsonReader): AdyenPaymentResponseAction {
    var type: String? = null
    var paymentData: String? = null
    var paymentMethodType: String? = null
    var method: String? = null
    var url: String? = null
    var nativeRedirectData: String? = null
    var token: String? = null
    var subtype: String? = null
    var authorisationToken: String? = null
    var qrCodeData: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = nullableStringAdapter.fromJson(reader)
        1 -> paymentData = nullableStringAdapter.fromJson(reader)
        2 -> paymentMethodType = nullableStringAdapter.fromJson(reader)
        3 -> method = nullableStringAdapter.fromJson(reader)
        4 -> url = nullableStringAdapter.fromJson(reader)
        5 -> nativeRedirectData = nullableStringAdapter.fromJson(reader)
        6 -> token = nullableStringAdapter.fromJson(reader)
        7 -> subtype = nullableStringAdapter.fromJson(reader)
        8 -> authorisationToken = nullableStringAdapter.fromJson(reader)
        9 -> qrCodeData = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unrecognised keys are skipped, so extra server fields never break parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AdyenPaymentResponseAction(
        type = type,
        paymentData = paymentData,
        paymentMethodType = paymentMethodType,
        method = method,
        url = url,
        nativeRedirectData = nativeRedirectData,
        token = token,
        subtype = subtype,
        authorisationToken = authorisationToken,
        qrCodeData = qrCodeData,
      )
  }

  /**
   * Only a null object throws here. Null fields inside it are written one by one.
   */
  override fun toJson(writer: JsonWriter, value_: AdyenPaymentResponseAction?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // A null field's name and value are written only when the writer has serializeNulls enabled.
    // Otherwise the pair is dropped.
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("paymentData")
    nullableStringAdapter.toJson(writer, value_.paymentData)
    writer.name("paymentMethodType")
    nullableStringAdapter.toJson(writer, value_.paymentMethodType)
    writer.name("method")
    nullableStringAdapter.toJson(writer, value_.method)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("nativeRedirectData")
    nullableStringAdapter.toJson(writer, value_.nativeRedirectData)
    writer.name("token")
    nullableStringAdapter.toJson(writer, value_.token)
    writer.name("subtype")
    nullableStringAdapter.toJson(writer, value_.subtype)
    writer.name("authorisationToken")
    nullableStringAdapter.toJson(writer, value_.authorisationToken)
    writer.name("qrCodeData")
    nullableStringAdapter.toJson(writer, value_.qrCodeData)
    writer.endObject()
  }
}
