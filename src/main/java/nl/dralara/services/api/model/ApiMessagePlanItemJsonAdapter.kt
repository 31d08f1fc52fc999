/*
 * Converts ApiMessagePlanItem to and from JSON with Moshi. The type property is optional on input
 * and falls back to AbstractPlanItemType.Message, while id and message are required strings.
 * fromJson collects values by options index and rejects explicit nulls at once. Required fields
 * that are absent are reported only after the object is closed. toJson writes all three
 * properties, including type.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiMessagePlanItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiMessagePlanItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type",
      "id",
      "message")

  private val abstractPlanItemTypeAdapter: JsonAdapter<AbstractPlanItemType> =
      moshi.adapter(AbstractPlanItemType::class.java, emptySet(), "type")

  /**
   * Serves both id and message, since both are non-null Strings.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ApiMessagePlanItem").append(')') }

  override fun fromJson(reader: JsonReader): ApiMessagePlanItem {
    var type: AbstractPlanItemType? = null
    var id: String? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for type is an error even though a missing type is allowed and gets the
        // default.
        0 -> {
          type = abstractPlanItemTypeAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
        }
        1 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        2 -> {
          message = stringAdapter.fromJson(reader)
          if (message == null) {
            throw Util.unexpectedNull("message", "message", reader)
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
    return ApiMessagePlanItem(
        type = type ?: AbstractPlanItemType.Message,
        id = id ?: throw Util.missingProperty("id", "id", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiMessagePlanItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    abstractPlanItemTypeAdapter.toJson(writer, value_.type)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
