/*
 * Reads and writes RentalOrderInfo as a JSON object with the keys party, region and
 * rentalModality, each handled by the Moshi adapter for its type. Reading accepts the keys in any
 * order and skips unknown ones. Missing keys are checked only after the object closes. Writing
 * always emits all three keys.
 */
package nl.dralara.ui.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import nl.dralara.services.api.model.ApiReservationParty

/**
 * A [JsonAdapter] for [RentalOrderInfo].
 */
public class RentalOrderInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RentalOrderInfo>() {
  /**
   * selectName returns the position in this list, so this order fixes the indexes 0 to 2 used in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("party", "region",
      "rentalModality")

  private val partyAdapter: JsonAdapter<ApiReservationParty> =
      moshi.adapter<ApiReservationParty>(ApiReservationParty::class.java, emptySet(), "party")

  private val regionAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "region")

  private val rentalModalityAdapter: JsonAdapter<RentalModality> =
      moshi.adapter<RentalModality>(RentalModality::class.java, emptySet(), "rentalModality")

  public override fun fromJson(reader: JsonReader): RentalOrderInfo {
    var party: ApiReservationParty? = null
    var region: String? = null
    var rentalModality: RentalModality? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice keeps its last value.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected here, separately from a missing key.
          party = partyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("party", "party",
              reader)
        }
        1 -> {
          region = regionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("region", "region",
              reader)
        }
        2 -> {
          rentalModality = rentalModalityAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("rentalModality", "rentalModality", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each required key that never appeared throws here; for example, an object with only party
    // and region fails on rentalModality.
    if (party == null) {
      throw Util.missingProperty("party", "party", reader)
    }
    if (region == null) {
      throw Util.missingProperty("region", "region", reader)
    }
    if (rentalModality == null) {
      throw Util.missingProperty("rentalModality", "rentalModality", reader)
    }
    return RentalOrderInfo(
        party = party,
        region = region,
        rentalModality = rentalModality
    )
  }

  /**
   * A null value throws instead of writing a JSON null; nullSafe() gives an adapter that writes
   * null.
   */
  public override fun toJson(writer: JsonWriter, value_: RentalOrderInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("party")
    partyAdapter.toJson(writer, value_.party)
    writer.name("region")
    regionAdapter.toJson(writer, value_.region)
    writer.name("rentalModality")
    rentalModalityAdapter.toJson(writer, value_.rentalModality)
    writer.endObject()
  }

  /**
   * The capacity of 37 is the exact length of the result: a 21-character prefix, the 15-character
   * class name and one parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("RentalOrderInfo").append(')')
    }
}
