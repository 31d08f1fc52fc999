/*
 * Converts ApiPlannedActualMessage to and from a JSON object with the keys label, type and remark.
 * fromJson accepts the keys in any order through the options table and hands each value to a Moshi
 * String or ApiMessageType adapter. It records which keys appeared by clearing bits in a mask. If
 * all three keys appeared it calls the normal constructor; otherwise it calls the default-argument
 * constructor found by reflection, which it caches in constructorRef. toJson always writes all
 * three keys, including null values.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiPlannedActualMessageJsonAdapter(
        moshi: Moshi
        ) : JsonAdapter<ApiPlannedActualMessage>() {

    /**
     * The index order here (0 label, 1 type, 2 remark) must match the branches of the when in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("label", "type",
            "remark")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "label")

    private val nullableApiMessageTypeAdapter:
            JsonAdapter<ApiMessageType?> =
            moshi.adapter<ApiMessageType?>(ApiMessageType::class.java, emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<ApiPlannedActualMessage>? = null

    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("ApiPlannedActualMessage").append(')') }

    override fun fromJson(reader: JsonReader): ApiPlannedActualMessage {
        var label: String? = null
        var type: ApiMessageType? = null
        var remark: String? = null
        // All 32 bits start set, and each key read clears its bit (label bit 0, type bit 1, remark
        // bit 2); a bit still set tells the default-argument constructor to use that parameter's
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    label = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    type = this.nullableApiMessageTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    remark = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown keys are consumed together with their values instead of causing a
                    // failure.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF8 is -1 with the low three bits cleared, meaning every key was present; for
        // example, JSON with only label and type leaves the mask at -5 (0xFFFFFFFB), so the
        // reflective path runs with remark's bit still set.
        if (mask0 == 0xFFFFFFF8.toInt()) {
            return ApiPlannedActualMessage(
                    label,
                    type,
                    remark
                    )
        } else {
            val localConstructor: Constructor<ApiPlannedActualMessage> = this.constructorRef ?:
                    ApiPlannedActualMessage::class.java.getDeclaredConstructor(String::class.java,
                    ApiMessageType::class.java, String::class.java, Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask is passed as the Int parameter, and the trailing null fills the
            // DEFAULT_CONSTRUCTOR_MARKER slot.
            return localConstructor.newInstance(
                    label,
                    type,
                    remark,
                    mask0,
                    null
                    )
        }
    }

    override fun toJson(writer: JsonWriter, value: ApiPlannedActualMessage?) {
        // Null values are rejected here, so callers that need to write null must wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        this.nullableStringAdapter.toJson(writer, value.label)
        writer.name("type")
        this.nullableApiMessageTypeAdapter.toJson(writer, value.type)
        writer.name("remark")
        this.nullableStringAdapter.toJson(writer, value.remark)
        writer.endObject()
    }
}
