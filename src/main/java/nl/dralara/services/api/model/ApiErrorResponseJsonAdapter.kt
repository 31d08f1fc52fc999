/*
 * Converts ApiErrorResponse to and from a JSON object with keys error, retriable, visual and
 * errorType. fromJson reads keys in any order, rejects a JSON null for any of them, and records in
 * a bit mask which of the two defaulted properties appeared. If both appeared it calls the
 * constructor directly. Otherwise it passes the mask to Kotlin's synthetic defaults constructor,
 * looked up by reflection once and cached in constructorRef. error and retriable have no defaults,
 * so leaving either out throws missingProperty. toJson writes all four keys in a fixed order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiErrorResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiErrorResponse>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("error", "retriable", "visual", "errorType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "error")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "retriable")

    private val apiErrorVisualAdapter: JsonAdapter<ApiErrorVisual> =
            moshi.adapter(ApiErrorVisual::class.java, emptySet(), "visual")

    private val apiErrorTypeAdapter: JsonAdapter<ApiErrorType> =
            moshi.adapter(ApiErrorType::class.java, emptySet(), "errorType")

    @Volatile
    private var constructorRef: Constructor<ApiErrorResponse>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ApiErrorResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiErrorResponse {
        var error: String? = null
        var retriable: Boolean? = null
        var visual: ApiErrorVisual? = null
        var errorType: ApiErrorType? = null
        // Starts with all bits set. Bit 2 tracks visual and bit 3 tracks errorType, matching their
        // parameter positions, and a set bit tells the defaults constructor to use the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    error = this.stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("error", "error", reader)
                }
                1 -> {
                    retriable = this.booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("retriable", "retriable", reader)
                }
                2 -> {
                    visual = this.apiErrorVisualAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("visual", "visual", reader)

                    // Clears bit 2 (value 4), giving 0xfffffffb (-5) if this is the first
                    // defaulted key seen.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    errorType = this.apiErrorTypeAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("errorType", "errorType", reader)

                    // Clears bit 3 (value 8); with bit 2 already clear the mask reaches 0xfffffff3
                    // (-13).
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }

        reader.endObject()
        // The mask equals -13 only when both bits were cleared, so the casts of visual and
        // errorType below never see null.
        if (mask0 == 0xfffffff3.toInt()) {
            // All parameters with defaults are present
            return ApiErrorResponse(
                    error = error ?: throw Util.missingProperty("error", "error", reader),
                    retriable = retriable ?: throw Util.missingProperty("retriable", "retriable",
                            reader),
                    visual = visual as ApiErrorVisual,
                    errorType = errorType as ApiErrorType
            )
        } else {
            // A parameter with default is missing, use the primary constructor to handle the defaults
            val localConstructorRef = this.constructorRef ?:
            ApiErrorResponse::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType, ApiErrorVisual::class.java, ApiErrorType::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: {"error":"x","retriable":true,"visual":"GpsFailure"} ends with mask -5; bit
            // 3 is still set, so errorType becomes ApiErrorType.Unknown while GpsFailure is kept.
            return localConstructorRef.newInstance(
                    error ?: throw Util.missingProperty("error", "error", reader),
                    retriable ?: throw Util.missingProperty("retriable", "retriable", reader),
                    visual,
                    errorType,
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Each property is written through the same adapter that reads it, so the output keys mirror
     * the options list.
     */
    override fun toJson(writer: JsonWriter, value_: ApiErrorResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("error")
        this.stringAdapter.toJson(writer, value_.error)
        writer.name("retriable")
        this.booleanAdapter.toJson(writer, value_.retriable)
        writer.name("visual")
        this.apiErrorVisualAdapter.toJson(writer, value_.visual)
        writer.name("errorType")
        this.apiErrorTypeAdapter.toJson(writer, value_.errorType)
        writer.endObject()
    }
}
