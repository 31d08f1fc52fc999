/*
 * Converts ApiTicketOrderStatusResponse to and from JSON. status is required and must name an
 * ApiTicketOrderStatus constant. errorMessage may be null or absent. Unknown keys are skipped, so
 * extra fields the server adds do not break reading.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class ApiTicketOrderStatusResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiTicketOrderStatusResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "errorMessage")

  /**
   * Moshi's enum adapter matches the JSON string against constant names; a string that matches no
   * constant fails the read.
   */
  private val apiTicketOrderStatusAdapter: JsonAdapter<ApiTicketOrderStatus> =
      moshi.adapter(ApiTicketOrderStatus::class.java, emptySet(), "status")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "errorMessage")

  public override fun toJson(writer: JsonWriter, value: ApiTicketOrderStatusResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    apiTicketOrderStatusAdapter.toJson(writer, value.status)
    writer.name("errorMessage")
    // A null errorMessage is written as null or dropped, depending on the writer's serializeNulls
    // setting.
    nullableStringAdapter.toJson(writer, value.errorMessage)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): ApiTicketOrderStatusResponse? {
    var status: ApiTicketOrderStatus? = null
    var errorMessage: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = apiTicketOrderStatusAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("status", "status", reader)
        }
        1 -> {
          // No null check, so a response like {"status":"Success"} yields a null errorMessage.
          errorMessage = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiTicketOrderStatusResponse(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        errorMessage = errorMessage
    )
  }

  /**
   * The capacity 50 is the length of the text built: 21 + 28 + 1 characters.
   */
  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ApiTicketOrderStatusResponse").append(')')
  }
}
