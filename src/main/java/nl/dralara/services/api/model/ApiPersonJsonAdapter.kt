/*
 * Maps ApiPerson to and from a JSON object whose keys fullName, firstName, lastName and age are
 * all optional. Reading fills each property from its key, leaves it null when the key is absent,
 * keeps the last value when a key repeats, and skips unknown keys. Writing emits all four names in
 * the same order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ApiPersonJsonAdapter(moshi: Moshi) : JsonAdapter<ApiPerson>() {
  /**
   * Position in this list is the index selectName returns, and the when branches in fromJson
   * depend on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fullName", "firstName", "lastName",
      "age")

  /**
   * One adapter is shared by all three string properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "fullName")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "age")

  /**
   * Capacity 31 matches the result: 21 prefix characters, 9 for ApiPerson and 1 closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ApiPerson").append(')')
  }

  public override fun fromJson(reader: JsonReader): ApiPerson {
    var fullName: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var age: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> fullName = nullableStringAdapter.fromJson(reader)
        1 -> firstName = nullableStringAdapter.fromJson(reader)
        2 -> lastName = nullableStringAdapter.fromJson(reader)
        3 -> age = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiPerson(
        fullName = fullName,
        firstName = firstName,
        lastName = lastName,
        age = age,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiPerson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fullName")
    nullableStringAdapter.toJson(writer, value_.fullName)
    writer.name("firstName")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("age")
    nullableIntAdapter.toJson(writer, value_.age)
    writer.endObject()
  }
}
