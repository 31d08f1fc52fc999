/*
 * Reads and writes ApiPlansPreviewResponse as a JSON object with the single key journeys, using
 * Moshi. fromJson hands the array to a list adapter for ApiJourneyPreview, skips any other key,
 * and throws if journeys is missing or null. toJson writes the same one-key object.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress(
    "DEPRECATION",
    "ArrayInDataClass",
    "RedundantVisibilityModifier",
    "UNUSED_PARAMETER",
    "CAST_NEVER_SUCCEEDS",
    "UNCHECKED_CAST",
    "USELESS_CAST",
)
public class ApiPlansPreviewResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiPlansPreviewResponse>() {
  /**
   * Only journeys is matched: selectName gives 0 for it and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("journeys")

  private val listOfApiJourneyPreviewAdapter: JsonAdapter<List<ApiJourneyPreview>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiJourneyPreview::class.java),
      emptySet(), "journeys")

  /**
   * The capacity of 45 equals the built length: 21 for the prefix, 23 for the class name and 1 for
   * the parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ApiPlansPreviewResponse").append(')')
      }

  public override fun fromJson(reader: JsonReader): ApiPlansPreviewResponse {
    var journeys: List<ApiJourneyPreview>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array is accepted and gives an empty list. Only a JSON null fails at this
        // point.
        0 -> journeys = listOfApiJourneyPreviewAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("journeys", "journeys", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The check runs after endObject, so a body such as {} is read fully before missingProperty
    // reports journeys.
    return ApiPlansPreviewResponse(
        journeys = journeys ?: throw Util.missingProperty("journeys", "journeys", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiPlansPreviewResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("journeys")
    listOfApiJourneyPreviewAdapter.toJson(writer, value_.journeys)
    writer.endObject()
  }
}
