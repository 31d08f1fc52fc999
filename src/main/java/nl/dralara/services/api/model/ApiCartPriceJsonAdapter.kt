/*
 * Converts ApiCartPrice to and from JSON with Moshi; all five properties are required and
 * non-null. fromJson accepts keys in any order and skips unknown ones. If a known key holds null,
 * it throws at once through Util.unexpectedNull. After the object ends, it throws
 * Util.missingProperty for the first key that never appeared. toJson writes the five keys in a
 * fixed order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Currency

public class ApiCartPriceJsonAdapter(moshi: Moshi) : JsonAdapter<ApiCartPrice>() {
  private val options: JsonReader.Options = JsonReader.Options.of("priceInCents", "priceVatInCents",
      "serviceFeeInCents", "serviceFeeVatInCents", "currency")

  /**
   * A single adapter is shared by all four cent amounts.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "priceInCents")

  /**
   * The adapter is resolved when this adapter is constructed, so a Moshi that cannot supply a
   * Currency adapter fails here rather than during parsing.
   */
  private val currencyAdapter: JsonAdapter<Currency> = moshi.adapter(Currency::class.java,
      emptySet(), "currency")

  /**
   * The capacity 34 is 21 characters for the prefix, 12 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ApiCartPrice").append(')') }

  override fun fromJson(reader: JsonReader): ApiCartPrice {
    // These locals are nullable so that "not seen yet" can be told apart from a real value such as
    // 0.
    var priceInCents: Long? = null
    var priceVatInCents: Long? = null
    var serviceFeeInCents: Long? = null
    var serviceFeeVatInCents: Long? = null
    var currency: Currency? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> priceInCents = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priceInCents",
            "priceInCents", reader)
        1 -> priceVatInCents = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priceVatInCents",
            "priceVatInCents", reader)
        2 -> serviceFeeInCents = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceFeeInCents",
            "serviceFeeInCents", reader)
        3 -> serviceFeeVatInCents = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("serviceFeeVatInCents", "serviceFeeVatInCents", reader)
        4 -> currency = currencyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
            "currency", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are checked in order, so for input holding only priceInCents and currency, the
    // error names priceVatInCents, the first missing key.
    return ApiCartPrice(
        priceInCents = priceInCents ?: throw Util.missingProperty("priceInCents", "priceInCents",
            reader),
        priceVatInCents = priceVatInCents ?: throw Util.missingProperty("priceVatInCents",
            "priceVatInCents", reader),
        serviceFeeInCents = serviceFeeInCents ?: throw Util.missingProperty("serviceFeeInCents",
            "serviceFeeInCents", reader),
        serviceFeeVatInCents = serviceFeeVatInCents ?:
            throw Util.missingProperty("serviceFeeVatInCents", "serviceFeeVatInCents", reader),
        currency = currency ?: throw Util.missingProperty("currency", "currency", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiCartPrice?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("priceInCents")
    longAdapter.toJson(writer, value_.priceInCents)
    writer.name("priceVatInCents")
    longAdapter.toJson(writer, value_.priceVatInCents)
    writer.name("serviceFeeInCents")
    longAdapter.toJson(writer, value_.serviceFeeInCents)
    writer.name("serviceFeeVatInCents")
    longAdapter.toJson(writer, value_.serviceFeeVatInCents)
    writer.name("currency")
    currencyAdapter.toJson(writer, value_.currency)
    writer.endObject()
  }
}
