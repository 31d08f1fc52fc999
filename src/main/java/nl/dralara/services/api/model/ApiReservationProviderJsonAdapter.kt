/*
 * Reads and writes ApiReservationProvider JSON objects by handing each value to Moshi adapters
 * looked up once at construction. fromJson gathers keys in any order into locals, skips unknown
 * keys and requires all four fields. A JSON null throws unexpectedNull at its key, and an absent
 * key throws missingProperty once the object has ended. toJson writes the four keys in a fixed
 * order and rejects a null value.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import nl.dralara.services.moshi.ApiColor

class ApiReservationProviderJsonAdapter(moshi: Moshi) : JsonAdapter<ApiReservationProvider>() {
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ApiReservationProvider").append(')') }

  private val options: JsonReader.Options = JsonReader.Options.of("name", "party", "primaryColor",
      "secondaryColor")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val apiReservationPartyAdapter: JsonAdapter<ApiReservationParty> =
      moshi.adapter(ApiReservationParty::class.java, emptySet(), "party")

  /**
   * One ApiColor adapter is shared by both color fields, so primaryColor and secondaryColor are
   * read and written the same way.
   */
  private val apiColorAdapter: JsonAdapter<ApiColor> = moshi.adapter(ApiColor::class.java,
      emptySet(), "primaryColor")

  public override fun fromJson(reader: JsonReader): ApiReservationProvider {
    var name: String? = null
    var party: ApiReservationParty? = null
    var primaryColor: ApiColor? = null
    var secondaryColor: ApiColor? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Branch numbers follow the order of names in options; -1 marks a key that is not in the
      // table.
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> party = apiReservationPartyAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("party", "party", reader)
        2 -> primaryColor = apiColorAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("primaryColor", "primaryColor", reader)
        3 -> secondaryColor = apiColorAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("secondaryColor", "secondaryColor", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: an object holding name, party and primaryColor but no secondaryColor throws
    // missingProperty for secondaryColor, even though the other three were read.
    return ApiReservationProvider(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        party = party ?: throw Util.missingProperty("party", "party", reader),
        primaryColor = primaryColor ?: throw Util.missingProperty("primaryColor", "primaryColor",
            reader),
        secondaryColor = secondaryColor ?: throw Util.missingProperty("secondaryColor",
            "secondaryColor", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiReservationProvider?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Key names written here must match the options table so that the output can be read back by
    // fromJson.
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("party")
    apiReservationPartyAdapter.toJson(writer, value_.party)
    writer.name("primaryColor")
    apiColorAdapter.toJson(writer, value_.primaryColor)
    writer.name("secondaryColor")
    apiColorAdapter.toJson(writer, value_.secondaryColor)
    writer.endObject()
  }
}
