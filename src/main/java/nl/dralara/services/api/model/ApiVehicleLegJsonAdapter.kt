/*
 * Converts ApiVehicleLeg to and from a JSON object with two required and two optional string
 * fields. fromJson reads each known key into a local and records in a bit mask which optional keys
 * appeared. It then calls the primary constructor when both optional keys were read, and otherwise
 * the Kotlin default-argument constructor, which it finds by reflection once and caches in
 * constructorRef. toJson writes all four keys in a fixed order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ApiVehicleLegJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiVehicleLeg>() {
    /**
     * selectName returns a key's position in this list, so this order must match the numbered
     * branches in fromJson; an unlisted key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("transportModeName",
            "serviceLine", "serviceCode", "serviceDestination")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "transportModeName")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "serviceCode")

    /**
     * Looked up lazily on the first read that lacks an optional key; threads racing here each
     * store an equivalent constructor, and the volatile write publishes it.
     */
    @Volatile
    private var constructorRef: Constructor<ApiVehicleLeg>? = null

    /**
     * The capacity 35 is the exact result length: 21 characters of prefix, 13 of class name and 1
     * closing parenthesis.
     */
    public override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("ApiVehicleLeg").append(')') }

    public override fun fromJson(reader: JsonReader): ApiVehicleLeg {
        var transportModeName: String? = null
        var serviceLine: String? = null
        var serviceCode: String? = null
        var serviceDestination: String? = null
        // Starts with every bit set; serviceCode clears bit 2 and serviceDestination clears bit 3,
        // so a bit still set marks an absent key whose constructor default applies. An explicit
        // JSON null still clears the bit, so null is passed instead of the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    transportModeName = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("transportModeName", "transportModeName", reader)
                }
                1 -> {
                    serviceLine = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("serviceLine", "serviceLine", reader)
                }
                2 -> {
                    serviceCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    serviceDestination = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff3 is -1 with bits 2 and 3 cleared, meaning both optional keys were present; if
        // only serviceCode came in, mask0 is 0xfffffff7 and the else branch runs.
        if (mask0 == 0xfffffff3.toInt()) {
            return ApiVehicleLeg(
                transportModeName = transportModeName ?: throw
                        Util.missingProperty("transportModeName", "transportModeName", reader),
                serviceLine = serviceLine ?: throw Util.missingProperty("serviceLine", "serviceLine",
                        reader),
                serviceCode = serviceCode,
                serviceDestination = serviceDestination
            )
        } else {
            val localConstructor: Constructor<ApiVehicleLeg> = this.constructorRef ?:
                    ApiVehicleLeg::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The arguments follow the synthetic constructor's signature: the four fields, then
            // the mask, then null for the marker parameter.
            return localConstructor.newInstance(
                transportModeName ?: throw Util.missingProperty("transportModeName",
                        "transportModeName", reader),
                serviceLine ?: throw Util.missingProperty("serviceLine", "serviceLine", reader),
                serviceCode,
                serviceDestination,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: ApiVehicleLeg?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("transportModeName")
        stringAdapter.toJson(writer, value_.transportModeName)
        writer.name("serviceLine")
        stringAdapter.toJson(writer, value_.serviceLine)
        writer.name("serviceCode")
        nullableStringAdapter.toJson(writer, value_.serviceCode)
        writer.name("serviceDestination")
        nullableStringAdapter.toJson(writer, value_.serviceDestination)
        writer.endObject()
    }
}
