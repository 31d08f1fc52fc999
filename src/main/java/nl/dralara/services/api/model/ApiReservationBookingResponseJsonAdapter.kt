/*
 * Converts ApiReservationBookingResponse to and from a JSON object with the keys "state" and
 * "legs". Each value goes through an adapter that is taken from the Moshi instance at
 * construction. fromJson collects both fields in any order, skips unknown keys, and throws if
 * either value is null or absent. toJson writes state first and then legs.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiReservationBookingResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiReservationBookingResponse>() {
  /**
   * selectName returns the index of a key in this list, so the when branches 0 and 1 must follow
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("state", "legs")

  private val apiReservationBookingStateAdapter: JsonAdapter<ApiReservationBookingState> =
      moshi.adapter(ApiReservationBookingState::class.java, emptySet(), "state")

  /**
   * List<ApiReservationLeg> is built as a parameterized type so that Moshi resolves a leg adapter
   * for the elements.
   */
  private val listOfApiReservationLegAdapter: JsonAdapter<List<ApiReservationLeg>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiReservationLeg::class.java),
      emptySet(), "legs")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("ApiReservationBookingResponse").append(')') }

  override fun fromJson(reader: JsonReader): ApiReservationBookingResponse {
    var state: ApiReservationBookingState? = null
    var legs: List<ApiReservationLeg>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected here, but a missing key is only caught after the
          // loop.
          state = apiReservationBookingStateAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("state", "state", reader)
        }
        1 -> {
          legs = listOfApiReservationLegAdapter.fromJson(reader) ?: throw Util.unexpectedNull("legs",
              "legs", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, its last value wins, because each branch overwrites the local
    // variable.
    return ApiReservationBookingResponse(
        state = state ?: throw Util.missingProperty("state", "state", reader),
        legs = legs ?: throw Util.missingProperty("legs", "legs", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiReservationBookingResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("state")
    apiReservationBookingStateAdapter.toJson(writer, value_.state)
    writer.name("legs")
    listOfApiReservationLegAdapter.toJson(writer, value_.legs)
    writer.endObject()
  }
}
