/*
 * Converts ApiPriceInformationResponse to and from JSON with Moshi. fromJson walks the object's
 * keys once and matches each one against options by index. It passes each value, null or not, to
 * the delegate adapter built for that field's type in the constructor. Unknown keys are skipped,
 * so extra fields in the JSON do not make parsing fail. Only description is required: a JSON null
 * for it fails at once, and a missing key fails after the object closes. toJson writes all seven
 * keys in one fixed order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiPriceInformationResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiPriceInformationResponse>() {
  /**
   * Each index here is the matching case number in fromJson's when, so reordering these names
   * without changing the cases would send values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title",
      "description", "priceInformation", "callInformation", "orderSaldo", "checkSaldo",
      "totalPrice")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * The adapter is typed non-null, but it can still return null for a JSON null, which is why
   * fromJson checks description right after reading it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")

  private val nullableListOfApiPriceInformationAdapter: JsonAdapter<List<ApiPriceInformation>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiPriceInformation::class.java),
      emptySet(), "priceInformation")

  private val nullableApiCallInformationAdapter: JsonAdapter<ApiCallInformation?> =
      moshi.adapter(ApiCallInformation::class.java, emptySet(), "callInformation")

  /**
   * One adapter serves both orderSaldo and checkSaldo, because both hold ApiPriceLink values.
   */
  private val nullableApiPriceLinkAdapter: JsonAdapter<ApiPriceLink?> =
      moshi.adapter(ApiPriceLink::class.java, emptySet(), "orderSaldo")

  /**
   * javaObjectType asks for the boxed Integer, so a JSON null becomes a null totalPrice instead of
   * failing as a primitive int would.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "totalPrice")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ApiPriceInformationResponse").append(')') }

  override fun fromJson(reader: JsonReader): ApiPriceInformationResponse {
    // Locals start as null so a key that never appears can be told apart after the loop; a
    // repeated key overwrites the earlier value.
    var title: String? = null
    var description: String? = null
    var priceInformation: List<ApiPriceInformation>? = null
    var callInformation: ApiCallInformation? = null
    var orderSaldo: ApiPriceLink? = null
    var checkSaldo: ApiPriceLink? = null
    var totalPrice: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            title = nullableStringAdapter.fromJson(reader)
 	        }
        1 -> {
            description = stringAdapter.fromJson(reader)
            // A key that is present with a JSON null fails here, reporting the reader's path,
            // before any later keys are read.
            if (description == null) {
                throw Util.unexpectedNull("description", "description", reader)
            }
 	        }
        2 -> {
            priceInformation = nullableListOfApiPriceInformationAdapter.fromJson(reader)
 	        }
        3 -> {
            callInformation = nullableApiCallInformationAdapter.fromJson(reader)
 	        }
        4 -> {
            orderSaldo = nullableApiPriceLinkAdapter.fromJson(reader)
 	        }
        5 -> {
            checkSaldo = nullableApiPriceLinkAdapter.fromJson(reader)
 	        }
        6 -> {
            totalPrice = nullableIntAdapter.fromJson(reader)
 	        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects and arrays included, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This covers a key that never appeared; for example, {"title":"x"} gets through the loop with
    // description still null and ends here.
    if (description == null) {
        throw Util.missingProperty("description", "description", reader)
    }
    return ApiPriceInformationResponse(
        title = title,
        description = description,
        priceInformation = priceInformation,
        callInformation = callInformation,
        orderSaldo = orderSaldo,
        checkSaldo = checkSaldo,
        totalPrice = totalPrice
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiPriceInformationResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys go out in options order, and nullable fields are handed to their adapters even when
    // null.
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("priceInformation")
    nullableListOfApiPriceInformationAdapter.toJson(writer, value_.priceInformation)
    writer.name("callInformation")
    nullableApiCallInformationAdapter.toJson(writer, value_.callInformation)
    writer.name("orderSaldo")
    nullableApiPriceLinkAdapter.toJson(writer, value_.orderSaldo)
    writer.name("checkSaldo")
    nullableApiPriceLinkAdapter.toJson(writer, value_.checkSaldo)
    writer.name("totalPrice")
    nullableIntAdapter.toJson(writer, value_.totalPrice)
    writer.endObject()
  }
}
