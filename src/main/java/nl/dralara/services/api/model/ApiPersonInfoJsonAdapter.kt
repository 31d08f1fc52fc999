/*
 * Decodes and encodes ApiPersonInfo as a JSON object, using adapters from the Moshi instance for
 * strings, nullable ints and Gender. fromJson reads keys in any order, skips unknown ones, and
 * records in a bitmask which of the parameters that have defaults were present. When all were
 * present it calls the constructor directly. Otherwise it invokes Kotlin's synthetic defaults
 * constructor by reflection so that the missing ones take their declared defaults, and caches that
 * constructor for later calls.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import nl.dralara.domain.Gender

public class ApiPersonInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ApiPersonInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "surname",
      "emailAddress", "phoneNumber", "age", "dateOfBirth", "gender")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "age")

  private val nullableGenderAdapter: JsonAdapter<Gender?> = moshi.adapter(Gender::class.java,
      emptySet(), "gender")

  @Volatile
  private var constructorRef: Constructor<ApiPersonInfo>? = null

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ApiPersonInfo").append(')')
  }

  public override fun fromJson(reader: JsonReader): ApiPersonInfo {
    // Every bit starts set. Bits 3 to 7 stand for emailAddress through gender and are cleared when
    // that key is read. A bit that is still set tells the synthetic constructor to use that
    // parameter's default.
    var mask0 = -1
    var id: String? = null
    var name: String? = null
    var surname: String? = null
    var emailAddress: String? = null
    var phoneNumber: String? = null
    var age: Int? = null
    var dateOfBirth: String? = null
    var gender: Gender? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for id fails here; a missing id key fails later, when the object
          // is constructed.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          surname = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          emailAddress = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          phoneNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          age = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          dateOfBirth = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          gender = nullableGenderAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -249 is -1 with bits 3 to 7 cleared (8+16+32+64+128 = 248), so this holds only when all five
    // defaulted keys appeared. If only id, name and emailAddress are present, mask0 is -9 and the
    // reflective branch runs.
    if (mask0 == -249) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiPersonInfo(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name,
        surname = surname,
        emailAddress = emailAddress,
        phoneNumber = phoneNumber,
        age = age,
        dateOfBirth = dateOfBirth,
        gender = gender
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, then the constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ApiPersonInfo> = this.constructorRef ?: ApiPersonInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
          String::class.java, Gender::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Arguments follow the constructor's parameter order, then the mask and a null marker. The
      // bits for id, name and surname stay set, and that has no effect because those parameters
      // have no defaults.
      return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        name,
        surname,
        emailAddress,
        phoneNumber,
        age,
        dateOfBirth,
        gender,
        mask0,
        null
      )
    }
  }

  /**
   * Every name is written even when its value is null; whether a null pair shows up in the output
   * depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: ApiPersonInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("surname")
    nullableStringAdapter.toJson(writer, value_.surname)
    writer.name("emailAddress")
    nullableStringAdapter.toJson(writer, value_.emailAddress)
    writer.name("phoneNumber")
    nullableStringAdapter.toJson(writer, value_.phoneNumber)
    writer.name("age")
    nullableIntAdapter.toJson(writer, value_.age)
    writer.name("dateOfBirth")
    nullableStringAdapter.toJson(writer, value_.dateOfBirth)
    writer.name("gender")
    nullableGenderAdapter.toJson(writer, value_.gender)
    writer.endObject()
  }
}
