/*
 * Converts JSON objects to and from ApiDisturbancesResponse through Moshi, handing each of the two
 * fields to a nested adapter fetched from the Moshi instance when the adapter is built. Reading
 * loops over the object's names, stores each known value in a nullable local, and builds the
 * response only once both are present. Writing emits "disturbances" and then "totalDisturbances",
 * each followed by its nested adapter's output.
 */
package nl.dralara.disturbances.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import jsonutil.JsonErrors

class ApiDisturbancesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ApiDisturbancesResponse>() {
  /**
   * The index of each name here is the branch number in fromJson: 0 for "disturbances" and 1 for
   * "totalDisturbances". Reordering these strings would send values to the wrong adapter.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("disturbances", "totalDisturbances")

  private val listOfApiDisturbanceItemAdapter: JsonAdapter<List<ApiDisturbanceItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiDisturbanceItem::class.java), emptySet(),
      "disturbances")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "totalDisturbances")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ApiDisturbancesResponse").append(')') }

  override fun fromJson(reader: JsonReader): ApiDisturbancesResponse {
    var disturbances: List<ApiDisturbanceItem>? = null
    var totalDisturbances: Int? = null
    reader.c()
    while (reader.h()) {
      // selectName returns -1 for any name not in options, so extra keys go to the skip branch
      // instead of failing the parse.
      when (reader.selectName(options)) {
        0 -> disturbances = listOfApiDisturbanceItemAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("disturbances",
            "disturbances", reader)
        1 -> totalDisturbances = intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("totalDisturbances",
            "totalDisturbances", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.S()
          reader.T()
        }
      }
    }
    reader.f()
    // A key missing from the input leaves its local null and fails here with missingProperty. An
    // explicit JSON null fails earlier with unexpectedNull.
    return ApiDisturbancesResponse(
        disturbances = disturbances ?: throw JsonErrors.missingProperty("disturbances", "disturbances", reader),
        totalDisturbances = totalDisturbances ?: throw JsonErrors.missingProperty("totalDisturbances",
            "totalDisturbances", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiDisturbancesResponse?) {
    // A null response cannot be written, and the message points callers to nullSafe() instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.d()
    writer.v("disturbances")
    listOfApiDisturbanceItemAdapter.toJson(writer, value_.disturbances)
    writer.v("totalDisturbances")
    intAdapter.toJson(writer, value_.totalDisturbances)
    writer.k()
  }
}
