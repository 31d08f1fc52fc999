/*
 * Converts RentalOrderInfo to and from JSON with Moshi, delegating each field to an adapter
 * obtained once from the Moshi instance in the constructor. Reading fills nullable locals in any
 * key order and builds the object only after the whole JSON object is consumed; writing emits the
 * four fields in declaration order.
 */
package nl.dralara.ui.features.rental.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import nl.dralara.services.api.model.ApiReservationParty

public class RentalOrderInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RentalOrderInfo>() {
  /**
   * The order here fixes the indices 0 to 3 that fromJson matches on, so it must stay aligned with
   * the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("party", "region",
      "rentalModality", "useAssets")

  private val partyAdapter: JsonAdapter<ApiReservationParty> =
      moshi.adapter(ApiReservationParty::class.java, emptySet(), "party")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "region")

  private val rentalModalityAdapter: JsonAdapter<RentalModality> =
      moshi.adapter(RentalModality::class.java, emptySet(), "rentalModality")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "useAssets")

  public override fun fromJson(reader: JsonReader): RentalOrderInfo {
    var party: ApiReservationParty? = null
    var region: String? = null
    var rentalModality: RentalModality? = null
    var useAssets: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key not in options, and that key is then skipped, so unknown
      // fields are tolerated.
      when (reader.selectName(options)) {
        0 -> party = partyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("party", "party",
            reader)
        1 -> region = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("region",
            "region", reader)
        2 -> rentalModality = rentalModalityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("rentalModality", "rentalModality", reader)
        // Unlike the other three fields, useAssets accepts an explicit JSON null instead of
        // throwing.
        3 -> useAssets = listOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing party, region or rentalModality throws, while an absent useAssets stays null; a
    // duplicated key simply overwrites the earlier value.
    return RentalOrderInfo(
        party = party ?: throw Util.missingProperty("party", "party", reader),
        region = region ?: throw Util.missingProperty("region", "region", reader),
        rentalModality = rentalModality ?: throw Util.missingProperty("rentalModality",
            "rentalModality", reader),
        useAssets = useAssets
    )
  }

  public override fun toJson(writer: JsonWriter, value: RentalOrderInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("party")
    partyAdapter.toJson(writer, value.party)
    writer.name("region")
    stringAdapter.toJson(writer, value.region)
    writer.name("rentalModality")
    rentalModalityAdapter.toJson(writer, value.rentalModality)
    writer.name("useAssets")
    // useAssets is written even when null, leaving it to the writer's null handling whether the
    // key appears in the output.
    listOfStringAdapter.toJson(writer, value.useAssets)
    writer.endObject()
  }

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("RentalOrderInfo").append(')') }
}
