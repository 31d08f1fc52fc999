/*
 * Maps ApiCreateOrderRequest to and from JSON. Each of its three required fields uses an adapter
 * obtained from the Moshi instance. fromJson accepts party, region and modality in any order,
 * skips unknown keys, and throws if any field is absent or explicitly null. toJson writes all
 * three in a fixed order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiCreateOrderRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiCreateOrderRequest>() {
  /**
   * selectName returns 0 for party, 1 for region, 2 for modality and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("party", "region", "modality")

  private val apiReservationPartyAdapter: JsonAdapter<ApiReservationParty> =
      moshi.adapter<ApiReservationParty>(ApiReservationParty::class.java, emptySet(), "party")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "region")

  private val apiReservationModalityAdapter: JsonAdapter<ApiReservationModality> =
      moshi.adapter<ApiReservationModality>(ApiReservationModality::class.java, emptySet(),
      "modality")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ApiCreateOrderRequest").append(')') }

  override fun fromJson(reader: JsonReader): ApiCreateOrderRequest {
    var party: ApiReservationParty? = null
    var region: String? = null
    var modality: ApiReservationModality? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> party = apiReservationPartyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("party",
            "party", reader)
        1 -> region = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("region", "region",
            reader)
        2 -> modality = apiReservationModalityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modality",
            "modality", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader positioned at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The fields are checked in order, so the error names the first missing one among party,
    // region and modality.
    return ApiCreateOrderRequest(
        party = party ?: throw Util.missingProperty("party", "party", reader),
        region = region ?: throw Util.missingProperty("region", "region", reader),
        modality = modality ?: throw Util.missingProperty("modality", "modality", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiCreateOrderRequest?) {
    // Nullable values are rejected, so callers must wrap the adapter with nullSafe() to write JSON
    // null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("party")
    apiReservationPartyAdapter.toJson(writer, value.party)
    writer.name("region")
    stringAdapter.toJson(writer, value.region)
    writer.name("modality")
    apiReservationModalityAdapter.toJson(writer, value.modality)
    writer.endObject()
  }
}
