/*
 * Maps JSON strings to enum constants and back, using each constant's @Json name when present.
 * Unmatched strings and JSON null become the configured default instead of an error. One name
 * table built at construction serves both directions: reading selects an index into it, and
 * writing looks up by ordinal.
 */
package moshi.adapters

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

// Encodes/decodes enums while safely handling unknown enum values by mapping to the default value
internal class NullableEnumJsonAdapter<T : Enum<T>>(
    private val enumClass: Class<T>,
    /* Default value to use if parsed string is not an enum. */
    private val defaultValue: T?,
) : JsonAdapter<T?>() {
    private val constants = enumClass.enumConstants!!

    private val names =
        Array(constants.size) { i ->
            val name = constants[i].name
            try {
                enumClass.getField(name).getAnnotation(Json::class.java)?.name ?: name
            } catch (e: NoSuchFieldException) {
                throw AssertionError("Missing field in ${enumClass.name}", e)
            }
        }

    private val options = JsonReader.Options.of(*names)

    override fun fromJson(reader: JsonReader): T? {
        // selectString returns -1 without consuming anything when the next token is not one of the
        // names.
        val index = reader.selectString(options)
        if (index != -1) return constants[index]

        // We got a mismatch.
        val path = reader.path
        // Unknown strings such as "c", and nulls, are consumed and yield defaultValue; any other
        // token type, such as a number or object, throws.
        if (reader.peek() == JsonReader.Token.STRING || reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
            return defaultValue
        } else {
            throw JsonDataException("Expected a string or null but was ${reader.peek()} at path $path")
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: T?,
    ) {
        if (value == null) {
            writer.nullValue()
            return
        }

        writer.value(names[value.ordinal])
    }

    override fun toString() = "NullableEnumJsonAdapter(${enumClass.name})"
}
