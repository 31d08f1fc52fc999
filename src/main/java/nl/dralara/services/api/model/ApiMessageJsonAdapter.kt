/*
 * Parses and writes ApiMessage JSON, where description and messageType are required and
 * disturbanceId may be null or absent. fromJson walks the object once, stores each known property
 * by its options index and skips unknown ones. The message is built only after endObject, so a
 * missing required field can be reported with the reader's position. A JSON null in a required
 * field fails at once with unexpectedNull, and an absent one fails with missingProperty at
 * construction.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiMessageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("description",
      "disturbanceId",
      "messageType")

  /**
   * Used only for description, which must be a non-null string.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "description")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "disturbanceId")

  private val apiMessageTypeAdapter: JsonAdapter<ApiMessageType> =
      moshi.adapter(ApiMessageType::class.java, emptySet(), "messageType")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ApiMessage").append(')') }

  override fun fromJson(reader: JsonReader): ApiMessage {
    var description: String? = null
    var disturbanceId: String? = null
    var messageType: ApiMessageType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // description is non-null in ApiMessage, so a JSON null is rejected here and never reaches
        // the constructor.
        0 -> {
          description = stringAdapter.fromJson(reader)
          if (description == null) {
            throw Util.unexpectedNull("description", "description", reader)
          }
        }
        1 -> disturbanceId = nullableStringAdapter.fromJson(reader)
        // Same rule as description: an explicit null for messageType stops parsing at once.
        2 -> {
          messageType = apiMessageTypeAdapter.fromJson(reader)
          if (messageType == null) {
            throw Util.unexpectedNull("messageType", "messageType", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"description":"x"} passes the loop but throws missingProperty for messageType
    // here, while a missing disturbanceId just becomes null.
    return ApiMessage(
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        disturbanceId = disturbanceId,
        messageType = messageType ?: throw Util.missingProperty("messageType", "messageType",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("disturbanceId")
    nullableStringAdapter.toJson(writer, value_.disturbanceId)
    writer.name("messageType")
    apiMessageTypeAdapter.toJson(writer, value_.messageType)
    writer.endObject()
  }
}
