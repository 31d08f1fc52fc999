/*
 * Converts ApiReservationOrderResponse to and from JSON, delegating each field to a Moshi adapter
 * fetched once in the constructor. Five fields are required: fromJson throws as soon as one is
 * read as JSON null and, after the object ends, throws for any that never appeared.
 * rentalStartTime is the only optional field, and unknown names are skipped, so extra fields in
 * the input do not break parsing.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.Instant

class ApiReservationOrderResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiReservationOrderResponse>() {

  /**
   * Indices in this list are the branch numbers in fromJson, e.g. "rentalStartTime" is 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "provider", "created",
      "modified", "rentalStartTime", "modality")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val apiReservationProviderAdapter: JsonAdapter<ApiReservationProvider> =
      moshi.adapter(ApiReservationProvider::class.java, emptySet(), "provider")

  /**
   * Used for both created and modified; the Instant text format is whatever adapter the given
   * Moshi instance supplies for Instant.
   */
  private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(),
      "created")

  /**
   * Same Instant type but typed nullable, because rentalStartTime may be null in both directions.
   */
  private val nullableInstantAdapter: JsonAdapter<Instant?> =
      moshi.adapter(Instant::class.java, emptySet(), "rentalStartTime")

  private val apiReservationModalityAdapter: JsonAdapter<ApiReservationModality> =
      moshi.adapter(ApiReservationModality::class.java, emptySet(), "modality")

  override fun toJson(writer: JsonWriter, value_: ApiReservationOrderResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("provider")
    apiReservationProviderAdapter.toJson(writer, value_.provider)
    writer.name("created")
    instantAdapter.toJson(writer, value_.created)
    writer.name("modified")
    instantAdapter.toJson(writer, value_.modified)
    writer.name("rentalStartTime")
    // A null start time is written as an explicit null, not omitted.
    nullableInstantAdapter.toJson(writer, value_.rentalStartTime)
    writer.name("modality")
    apiReservationModalityAdapter.toJson(writer, value_.modality)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): ApiReservationOrderResponse {
    var id: String? = null
    var provider: ApiReservationProvider? = null
    var created: Instant? = null
    var modified: Instant? = null
    // Stays null both when the key is absent and when it holds JSON null; the two cases are not
    // distinguished.
    var rentalStartTime: Instant? = null
    var modality: ApiReservationModality? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For example {"id":null} throws unexpectedNull for id before the rest of the object is
        // read.
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          provider = apiReservationProviderAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("provider", "provider", reader)
        }
        2 -> {
          created = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created", "created",
              reader)
        }
        3 -> {
          modified = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modified", "modified",
              reader)
        }
        4 -> rentalStartTime = nullableInstantAdapter.fromJson(reader)
        5 -> {
          modality = apiReservationModalityAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("modality", "modality", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked in declaration order, so with id and created both missing the
    // error names id.
    return ApiReservationOrderResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        provider = provider ?: throw Util.missingProperty("provider", "provider", reader),
        created = created ?: throw Util.missingProperty("created", "created", reader),
        modified = modified ?: throw Util.missingProperty("modified", "modified", reader),
        rentalStartTime = rentalStartTime,
        modality = modality ?: throw Util.missingProperty("modality", "modality", reader)
    )
  }

  override fun toString(): String = buildString(49) {
    append("GeneratedJsonAdapter(").append("ApiReservationOrderResponse").append(')')
  }
}
