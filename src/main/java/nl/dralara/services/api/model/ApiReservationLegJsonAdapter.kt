/*
 * Reads and writes ApiReservationLeg as a JSON object with the keys "state", "asset" and
 * "assetAccessData". Each key is handled by an adapter that is looked up from Moshi when this
 * adapter is built. fromJson fills three nullable locals as the keys arrive in any order, then
 * builds the leg, and throws if any value was null or missing. toJson writes the three keys in a
 * fixed order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiReservationLegJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiReservationLeg>() {
  /**
   * selectName returns the position of a matching key in this list, 0 to 2, or -1 for any other
   * key.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("state", "asset", "assetAccessData")

  private val apiReservationLegStateAdapter: JsonAdapter<ApiReservationLegState> =
      moshi.adapter(ApiReservationLegState::class.java, emptySet(), "state")

  private val apiReservationAssetAdapter: JsonAdapter<ApiReservationAsset> =
      moshi.adapter(ApiReservationAsset::class.java, emptySet(), "asset")

  private val apiReservationAssetAccessDataAdapter:
      JsonAdapter<ApiReservationAssetAccessData> =
      moshi.adapter(ApiReservationAssetAccessData::class.java, emptySet(), "assetAccessData")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ApiReservationLeg").append(')') }

  override fun fromJson(reader: JsonReader): ApiReservationLeg {
    var state: ApiReservationLegState? = null
    var asset: ApiReservationAsset? = null
    var assetAccessData: ApiReservationAssetAccessData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Example: {"asset":…,"state":"InUse","extra":1} hits branch 1, then branch 0, then -1 for
      // extra, whose name and value are both skipped before the next key.
      when (reader.selectName(options)) {
        0 -> {
          state = apiReservationLegStateAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("state", "state", reader)
        }
        1 -> {
          asset = apiReservationAssetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("asset",
              "asset", reader)
        }
        2 -> {
          assetAccessData = apiReservationAssetAccessDataAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("assetAccessData", "assetAccessData", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Absent keys are only detected once the object is closed. The error names the first missing
    // field in the order state, asset, assetAccessData.
    reader.endObject()
    return ApiReservationLeg(
        state = state ?: throw Util.missingProperty("state", "state", reader),
        asset = asset ?: throw Util.missingProperty("asset", "asset", reader),
        assetAccessData = assetAccessData ?: throw Util.missingProperty("assetAccessData",
            "assetAccessData", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiReservationLeg?) {
    // A null leg can only be written through a nullSafe wrapper, because this adapter writes only
    // non-null objects.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("state")
    apiReservationLegStateAdapter.toJson(writer, value_.state)
    writer.name("asset")
    apiReservationAssetAdapter.toJson(writer, value_.asset)
    writer.name("assetAccessData")
    apiReservationAssetAccessDataAdapter.toJson(writer, value_.assetAccessData)
    writer.endObject()
  }
}
