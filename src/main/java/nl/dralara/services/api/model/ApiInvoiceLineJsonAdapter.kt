/*
 * Converts ApiInvoiceLine to and from a JSON object using Moshi. fromJson reads keys in any order
 * into nullable locals, matching each name to an index in options and skipping unknown keys. It
 * builds the object only after the closing brace, so a missing field is caught at that point.
 * toJson writes all five fields in a fixed order. Both directions use the same per-type adapters,
 * which are fetched from the Moshi instance once at construction.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiInvoiceLineJsonAdapter(moshi: Moshi) : JsonAdapter<ApiInvoiceLine>() {
  /**
   * Each name's position here is its branch number in fromJson's when, so reordering these names
   * means renumbering those branches.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("description", "amountInclVat", "amountExclVat", "vatRate",
          "invoiceLineType")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")
  /**
   * One adapter serves both amountInclVat and amountExclVat; the field name given is only the
   * first field that uses it.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "amountInclVat")
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "vatRate")
  private val apiInvoiceLineTypeAdapter: JsonAdapter<ApiInvoiceLineType> =
      moshi.adapter(ApiInvoiceLineType::class.java, emptySet(), "invoiceLineType")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ApiInvoiceLine").append(')') }

  override fun fromJson(reader: JsonReader): ApiInvoiceLine {
    // Each local stays null until its key is read, so a null after the loop means that key never
    // appeared.
    var description: String? = null
    var amountInclVat: Int? = null
    var amountExclVat: Int? = null
    var vatRate: Double? = null
    var invoiceLineType: ApiInvoiceLineType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for keys not in options. A repeated key runs its branch again, so
      // the last value wins.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Extra input such as "note": {"a": 1} is consumed whole, so the reader stays in step
          // for the next key.
          reader.skipValue()
        }
        // An explicit JSON null on a present key fails here, separately from an absent key, which
        // fails when the object is built.
        0 -> description = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("description", "description", reader)
        1 -> amountInclVat = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("amountInclVat", "amountInclVat", reader)
        2 -> amountExclVat = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("amountExclVat", "amountExclVat", reader)
        3 -> vatRate = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vatRate", "vatRate", reader)
        4 -> invoiceLineType = apiInvoiceLineTypeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("invoiceLineType", "invoiceLineType", reader)
      }
    }
    reader.endObject()
    // These checks run after endObject, so a missing field is reported only once the whole object
    // has been read.
    return ApiInvoiceLine(
        description = description ?: throw Util.missingProperty("description", "description", reader),
        amountInclVat = amountInclVat ?: throw Util.missingProperty("amountInclVat", "amountInclVat", reader),
        amountExclVat = amountExclVat ?: throw Util.missingProperty("amountExclVat", "amountExclVat", reader),
        vatRate = vatRate ?: throw Util.missingProperty("vatRate", "vatRate", reader),
        invoiceLineType = invoiceLineType ?: throw Util.missingProperty("invoiceLineType", "invoiceLineType",
            reader)
    )
  }

  /**
   * Output key order is fixed as written below, whatever order the input had.
   */
  override fun toJson(writer: JsonWriter, value_: ApiInvoiceLine?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("amountInclVat")
    intAdapter.toJson(writer, value_.amountInclVat)
    writer.name("amountExclVat")
    intAdapter.toJson(writer, value_.amountExclVat)
    writer.name("vatRate")
    doubleAdapter.toJson(writer, value_.vatRate)
    writer.name("invoiceLineType")
    apiInvoiceLineTypeAdapter.toJson(writer, value_.invoiceLineType)
    writer.endObject()
  }
}
