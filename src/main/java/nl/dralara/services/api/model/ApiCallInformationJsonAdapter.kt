/*
 * Converts ApiCallInformation to and from a JSON object with Moshi. fromJson matches each key
 * against options, reads its value with one shared non-null string adapter, and holds it in a
 * local variable. It then builds the object after the closing brace. All four properties are
 * required, so a null value or a missing key throws, while unknown keys are skipped. toJson writes
 * the four keys in a fixed order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiCallInformationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiCallInformation>() {
  /**
   * The position of each name is the index its branch matches in fromJson: "title" is 0 and
   * "payOfLabel" is 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "buttonLabel",
      "phoneNumber", "payOfLabel")

  /**
   * All four properties share this adapter, which is declared for non-null String, so a null it
   * returns is turned into an unexpectedNull failure.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ApiCallInformation").append(')') }

  override fun fromJson(reader: JsonReader): ApiCallInformation {
    // These locals stay null until their key is read, which lets the constructor call below detect
    // keys that never appeared.
    var title: String? = null
    var buttonLabel: String? = null
    var phoneNumber: String? = null
    var payOfLabel: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null is rejected here, immediately, with a different error than an
          // absent key.
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        1 -> {
          buttonLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buttonLabel",
              "buttonLabel", reader)
        }
        2 -> {
          phoneNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneNumber",
              "phoneNumber", reader)
        }
        3 -> {
          payOfLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payOfLabel",
              "payOfLabel", reader)
        }
      }
    }
    reader.endObject()
    // For {"title":"A","buttonLabel":"B","phoneNumber":"C"}, the first three checks pass and
    // payOfLabel throws missingProperty; extra unknown keys would not change this.
    return ApiCallInformation(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        buttonLabel = buttonLabel ?: throw Util.missingProperty("buttonLabel", "buttonLabel",
            reader),
        phoneNumber = phoneNumber ?: throw Util.missingProperty("phoneNumber", "phoneNumber",
            reader),
        payOfLabel = payOfLabel ?: throw Util.missingProperty("payOfLabel", "payOfLabel", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiCallInformation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Because every property is non-null, the output always holds all four keys with string
    // values.
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("buttonLabel")
    stringAdapter.toJson(writer, value_.buttonLabel)
    writer.name("phoneNumber")
    stringAdapter.toJson(writer, value_.phoneNumber)
    writer.name("payOfLabel")
    stringAdapter.toJson(writer, value_.payOfLabel)
    writer.endObject()
  }
}
