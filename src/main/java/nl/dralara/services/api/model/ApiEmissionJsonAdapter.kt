/*
 * Converts ApiEmission to and from a JSON object with keys emissionValue and emissionLevel.
 * fromJson walks the object's keys and hands each value to an adapter fetched from Moshi at
 * construction. It also keeps a bit mask of which defaulted constructor arguments it has seen.
 * When every default was overridden it calls the constructor directly; otherwise it calls Kotlin's
 * synthetic defaults constructor, which it finds by reflection and caches. toJson always writes
 * both keys.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiEmissionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiEmission>() {
    private val options: JsonReader.Options = JsonReader.Options.of("emissionValue", "emissionLevel")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            emptySet(), "emissionValue")

    private val apiEmissionLevelAdapter: JsonAdapter<ApiEmissionLevel> =
            moshi.adapter(ApiEmissionLevel::class.java, emptySet(), "emissionLevel")

    /**
     * Caches the synthetic (Double, ApiEmissionLevel, int mask, marker) constructor; it is
     * volatile so a lookup done on one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<ApiEmission>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ApiEmission").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiEmission {
        var emissionValue: Double? = null
        var emissionLevel: ApiEmissionLevel? = null
        // All bits set means every defaulted parameter takes its default; bit 1 stands for
        // emissionLevel, the second parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    // Unknown keys are dropped along with their values.
                    reader.skipValue()
                }
                0 -> {
                    emissionValue = this.doubleAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("emissionValue", "emissionValue",
                            reader)
                }
                1 -> {
                    emissionLevel =
                            this.apiEmissionLevelAdapter.fromJson(reader) ?: throw
                                    Util.unexpectedNull("emissionLevel", "emissionLevel", reader)
                    // Clears bit 1, so the mask becomes 0xfffffffd (-3) once emissionLevel has
                    // been read.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }

        reader.endObject()
        if (mask0 == 0xfffffffd.toInt()) {
            // All parameters are present
            return ApiEmission(
                    emissionValue = emissionValue ?: throw Util.missingProperty("emissionValue",
                            "emissionValue", reader),
                    emissionLevel = emissionLevel as ApiEmissionLevel
            )
        } else {
            // Example: {"emissionValue": 2.0} leaves the mask at -1, so bit 1 stays set and the
            // constructor substitutes ApiEmissionLevel.Unknown for the null emissionLevel passed
            // here.
            val localConstructorRef = this.constructorRef ?:
            ApiEmission::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
                    ApiEmissionLevel::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructorRef.newInstance(
                    emissionValue ?: throw Util.missingProperty("emissionValue", "emissionValue",
                            reader),
                    emissionLevel,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ApiEmission?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("emissionValue")
        this.doubleAdapter.toJson(writer, value_.emissionValue)
        writer.name("emissionLevel")
        this.apiEmissionLevelAdapter.toJson(writer, value_.emissionLevel)
        writer.endObject()
    }
}
