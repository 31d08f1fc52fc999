/*
 * Converts ApiCartPerson to and from JSON with Moshi. fromJson walks the object's keys once and
 * matches each against options by position, so the index in each when branch must line up with the
 * order of names in options. Every property is nullable, so a missing key or a JSON null simply
 * leaves that field null. toJson writes all eight keys in a fixed order; a null field is passed on
 * as a null value, which JsonWriter drops together with its name unless serializeNulls is on.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import nl.dralara.domain.Gender

public class ApiCartPersonJsonAdapter(moshi: Moshi) : JsonAdapter<ApiCartPerson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "firstName", "lastName",
      "age", "dateOfBirth", "gender", "phoneNumber", "email")

  /**
   * One String adapter serves all six String properties; the last argument only names the property
   * in error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * javaObjectType asks for the boxed Integer rather than primitive int, so a JSON null reads as
   * null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "age")

  private val nullableGenderAdapter: JsonAdapter<Gender?> = moshi.adapter(Gender::class.java,
      emptySet(), "gender")

  /**
   * The capacity 35 is the exact length of the result: 21 characters for the prefix, 13 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ApiCartPerson").append(')') }

  override fun fromJson(reader: JsonReader): ApiCartPerson {
    var id: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var age: Int? = null
    var dateOfBirth: String? = null
    var gender: Gender? = null
    var phoneNumber: String? = null
    var email: String? = null

    reader.beginObject()
    // If a key appears twice, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> firstName = nullableStringAdapter.fromJson(reader)
        2 -> lastName = nullableStringAdapter.fromJson(reader)
        3 -> age = nullableIntAdapter.fromJson(reader)
        4 -> dateOfBirth = nullableStringAdapter.fromJson(reader)
        5 -> gender = nullableGenderAdapter.fromJson(reader)
        6 -> phoneNumber = nullableStringAdapter.fromJson(reader)
        7 -> email = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiCartPerson(
        id = id,
        firstName = firstName,
        lastName = lastName,
        age = age,
        dateOfBirth = dateOfBirth,
        gender = gender,
        phoneNumber = phoneNumber,
        email = email
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiCartPerson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("firstName")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("age")
    nullableIntAdapter.toJson(writer, value_.age)
    writer.name("dateOfBirth")
    nullableStringAdapter.toJson(writer, value_.dateOfBirth)
    writer.name("gender")
    nullableGenderAdapter.toJson(writer, value_.gender)
    writer.name("phoneNumber")
    nullableStringAdapter.toJson(writer, value_.phoneNumber)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.endObject()
  }
}
