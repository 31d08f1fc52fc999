/*
 * Reads and writes ApiKillSwitchResponse as a JSON object. Title and message share one nullable
 * string adapter, while isClientVersionSupported goes through a boolean adapter and is the only
 * required key. fromJson gathers values into locals and builds the object after endObject, so a
 * missing flag is reported only once the whole object has been consumed.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class ApiKillSwitchResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiKillSwitchResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "message",
      "isClientVersionSupported")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isClientVersionSupported")

  /**
   * 43 is 21 prefix characters plus 21 for the name plus 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ApiKillSwitchResponse").append(')') }

  public override fun fromJson(reader: JsonReader): ApiKillSwitchResponse {
    var title: String? = null
    var message: String? = null
    var isClientVersionSupported: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> message = nullableStringAdapter.fromJson(reader)
        // An explicit null fails here; for example, {"title":"x"} with no flag fails instead at
        // the missingProperty check below.
        2 -> isClientVersionSupported = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isClientVersionSupported", "isClientVersionSupported", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiKillSwitchResponse(
        title = title,
        message = message,
        isClientVersionSupported = isClientVersionSupported ?: throw
            Util.missingProperty("isClientVersionSupported", "isClientVersionSupported", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiKillSwitchResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Always writes all three keys, passing title and message through even when they are null.
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("isClientVersionSupported")
    booleanAdapter.toJson(writer, value_.isClientVersionSupported)
    writer.endObject()
  }
}
