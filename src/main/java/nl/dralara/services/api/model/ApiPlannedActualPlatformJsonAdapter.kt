/*
 * Converts ApiPlannedActualPlatform to and from a JSON object with the keys actual and planned,
 * reading and writing both through one shared nullable String adapter. fromJson clears one mask
 * bit for each key it sees. If both keys appear it uses the plain constructor; otherwise it uses
 * the reflective default-argument constructor cached in constructorRef, which gives each absent
 * key its default of null.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiPlannedActualPlatformJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ApiPlannedActualPlatform>() {

    private val options = JsonReader.Options.of("actual", "planned")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
            "actual")

    @Volatile
    private var constructorRef: Constructor<ApiPlannedActualPlatform>? = null

    override fun toString() = buildString(46) {
        append("GeneratedJsonAdapter(")
                .append("ApiPlannedActualPlatform").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiPlannedActualPlatform {
        var actual: String? = null
        var planned: String? = null
        // actual clears bit 0 and planned clears bit 1; a bit still set marks that parameter to
        // take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    actual = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    planned = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Keys outside the options table are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC means both low bits were cleared, so both keys appeared; a body of
        // {"planned":"5"} leaves the mask at -2 and takes the reflective path with actual
        // defaulted.
        return if (mask0 == 0xFFFFFFFC.toInt()) {
            ApiPlannedActualPlatform(
                    actual,
                    planned
            )
        } else {
            val localConstructor: Constructor<ApiPlannedActualPlatform> =
                    this.constructorRef ?: ApiPlannedActualPlatform::class.java.getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            Integer.TYPE,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // The Int argument is the mask, and the trailing null fills the marker parameter.
            localConstructor.newInstance(
                    actual,
                    planned,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ApiPlannedActualPlatform?) {
        // A null value throws here; nullSafe() is the way to write nulls.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("actual")
        nullableStringAdapter.toJson(writer, value.actual)
        writer.name("planned")
        nullableStringAdapter.toJson(writer, value.planned)
        writer.endObject()
    }
}
