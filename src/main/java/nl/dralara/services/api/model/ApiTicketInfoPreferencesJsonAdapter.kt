/*
 * Converts ApiTicketInfoPreferences to and from JSON with the keys numberOfPassengers and
 * classType. fromJson tracks in a bit mask whether classType was seen. When it was, fromJson calls
 * the normal constructor; otherwise it calls a reflective default-argument constructor so that
 * classType's declared default applies. numberOfPassengers is required, so a missing or null value
 * throws.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiTicketInfoPreferencesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiTicketInfoPreferences>() {
    private val options: JsonReader.Options = JsonReader.Options.of("numberOfPassengers",
        "classType")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "numberOfPassengers")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(),
            "classType")

    @Volatile
    private var constructorRef: Constructor<ApiTicketInfoPreferences>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ApiTicketInfoPreferences").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiTicketInfoPreferences {
        var numberOfPassengers: Int? = null
        var classType: String? = null
        // Starts with every bit set; a set bit marks a parameter that was not read and should take
        // its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    numberOfPassengers = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("numberOfPassengers", "numberOfPassengers",
                            reader)
                }
                1 -> {
                    classType = nullableStringAdapter.fromJson(reader)
                    // Clears bit 1, the classType position, even when the JSON value is null, so
                    // an explicit null is kept rather than replaced by the default.
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"numberOfPassengers":2,"classType":"first"} leaves 0xFFFFFFFD and takes this
        // direct path, while {"numberOfPassengers":2} leaves -1 and goes to the else branch.
        if (mask0 == 0xFFFFFFFD.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return ApiTicketInfoPreferences(
                numberOfPassengers = numberOfPassengers ?: throw
                        Util.missingProperty("numberOfPassengers", "numberOfPassengers", reader),
                classType = classType
            )
        } else {
            // Defaults apply through the synthetic constructor taking the bit mask and marker.
            val localConstructorRef = this.constructorRef
            // The extra int and marker parameters match Kotlin's default-argument constructor;
            // passing mask0 of -1 makes it apply classType's default of null.
            val constructorReflectRef = localConstructorRef ?: ApiTicketInfoPreferences::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            return constructorReflectRef.newInstance(
                numberOfPassengers ?: throw Util.missingProperty("numberOfPassengers",
                        "numberOfPassengers", reader),
                classType,
                mask0,
                null
            )}
    }

    override fun toJson(writer: JsonWriter, value: ApiTicketInfoPreferences?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("numberOfPassengers")
        intAdapter.toJson(writer, value.numberOfPassengers)
        writer.name("classType")
        nullableStringAdapter.toJson(writer, value.classType)
        writer.endObject()
    }
}
