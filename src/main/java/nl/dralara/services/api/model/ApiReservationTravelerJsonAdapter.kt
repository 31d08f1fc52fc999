/*
 * Converts ApiReservationTraveler to and from JSON, using one String adapter for all three fields.
 * fromJson accepts keys in any order, skips unknown ones, and throws if firstName, lastName or
 * email is null or absent. toJson writes the three keys in that fixed order and rejects a null
 * traveler.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiReservationTravelerJsonAdapter(moshi: Moshi) : JsonAdapter<ApiReservationTraveler>() {
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ApiReservationTraveler").append(')') }

  private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName", "email")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "firstName")

  public override fun fromJson(reader: JsonReader): ApiReservationTraveler {
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any of the three keys throws at once and names the key; the ?: fallback
        // fires only when the adapter returns null.
        0 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
            "firstName", reader)
        1 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
            "lastName", reader)
        2 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"firstName": "A", "lastName": "B"} reaches here with email still null, so
    // missingProperty is thrown for email.
    return ApiReservationTraveler(
        firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
        lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
        email = email ?: throw Util.missingProperty("email", "email", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiReservationTraveler?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("firstName")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.endObject()
  }
}
