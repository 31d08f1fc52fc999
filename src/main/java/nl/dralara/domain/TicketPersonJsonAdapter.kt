/*
 * Moshi adapter that reads and writes TicketPerson. fromJson matches keys by index in options and
 * records in a bit mask whether age was supplied. It then calls the plain constructor or the
 * synthetic defaults constructor. toJson always writes both keys, with age as null when absent.
 */
package nl.dralara.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class TicketPersonJsonAdapter(moshi: Moshi) : JsonAdapter<TicketPerson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("fullName", "age")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "fullName")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "age")

  @Volatile
  private var constructorRef: Constructor<TicketPerson>? = null

  override fun fromJson(reader: JsonReader): TicketPerson {
    var fullName: String? = null
    var age: Int? = null
    // Bit value 2 stands for age; it is cleared when the key appears, so a set bit means the
    // default applies.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for fullName is an error, not a stored value.
        0 -> fullName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullName",
            "fullName", reader)
        1 -> {
          age = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -3 is -1 with bit 2 cleared: age was present, even as null, so no default is needed.
    if (mask0 == -3) {
      return TicketPerson(
        fullName = fullName ?: throw Util.missingProperty("fullName", "fullName", reader),
        age = age
      )
    }
    // Looked up once and cached in the volatile field; concurrent first calls may each look it up,
    // with the same result.
    val localConstructor: Constructor<TicketPerson> = this.constructorRef ?:
        TicketPerson::class.java.getDeclaredConstructor(String::class.java,
        Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // The mask tells the defaults constructor to fill in age; the trailing null is the marker
    // argument.
    return localConstructor.newInstance(
        fullName ?: throw Util.missingProperty("fullName", "fullName", reader),
        age,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: TicketPerson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fullName")
    stringAdapter.toJson(writer, value_.fullName)
    writer.name("age")
    nullableIntAdapter.toJson(writer, value_.age)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("TicketPerson").append(')')
  }
}
