/*
 * Converts ApiRentalOpeningSummary to and from JSON, with label and value optional and isClosed
 * required. fromJson collects the three properties in any order and skips unknown ones. It builds
 * the object only once isClosed has been read with a non-null value. toJson writes all three names
 * in a fixed order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiRentalOpeningSummaryJsonAdapter(moshi: Moshi) : JsonAdapter<ApiRentalOpeningSummary>() {
  private val options: JsonReader.Options

  private val nullableStringAdapter: JsonAdapter<String>

  /**
   * Requested for Boolean::class.java, which in Kotlin is the primitive boolean type.
   */
  private val booleanAdapter: JsonAdapter<Boolean>

  init {
    this.options =
        JsonReader.Options.of("label", "value", "isClosed")
    this.nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "label")
    this.booleanAdapter = moshi.adapter(Boolean::class.java, emptySet(), "isClosed")
  }

  override fun toString(): String {
    // 45 is 21 characters for "GeneratedJsonAdapter(", plus 23 for "ApiRentalOpeningSummary", plus
    // 1 for ")".
    val result = StringBuilder(45)
    result.append("GeneratedJsonAdapter(").append("ApiRentalOpeningSummary").append(')')
    return result.toString()
  }

  override fun fromJson(reader: JsonReader): ApiRentalOpeningSummary {
    var label: String? = null
    var value: String? = null
    var isClosed: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          label = this.nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          value = this.nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          isClosed = this.booleanAdapter.fromJson(reader)
          // A null here is reported at once, before the rest of the object is read.
          if (isClosed == null) {
            throw Util.unexpectedNull("isClosed", "isClosed", reader)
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
    // A missing isClosed has no default, so {"label":"x"} fails here rather than producing false.
    if (isClosed == null) {
      throw Util.missingProperty("isClosed", "isClosed", reader)
    }
    return ApiRentalOpeningSummary(label, value, isClosed)
  }

  override fun toJson(writer: JsonWriter, value_: ApiRentalOpeningSummary?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    this.nullableStringAdapter.toJson(writer, value_.label)
    writer.name("value")
    this.nullableStringAdapter.toJson(writer, value_.value)
    writer.name("isClosed")
    this.booleanAdapter.toJson(writer, value_.isClosed)
    writer.endObject()
  }
}
