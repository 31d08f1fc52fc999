/*
 * Converts ApiDeletePendingPaymentResponse to and from a JSON object with the keys success and
 * message. success must be present and non-null. message may be absent or null, and either case
 * leaves it null. Unknown keys are skipped.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class ApiDeletePendingPaymentResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiDeletePendingPaymentResponse>() {
    /**
     * Index 0 is success and 1 is message, which the branches in fromJson depend on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success",
        "message")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "success")

    /**
     * The nullable type lets a JSON null for message pass without error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "message")

    /**
     * Capacity 53: 21 prefix characters, 31 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("ApiDeletePendingPaymentResponse")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): ApiDeletePendingPaymentResponse? {
        reader.beginObject()
        // Null here means success has not been read yet, which a plain Boolean could not tell
        // apart from false.
        var success: Boolean? = null
        var message: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    success = booleanAdapter.fromJson(reader)
                    if (success == null) {
                        throw Util.unexpectedNull(
                            "success",
                            "success", reader
                        )
                    }
                }
                // No null or missing-key check follows: an absent key and a JSON null both leave
                // message null.
                1 -> message = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Example: the body {"message":"x"} reaches this check with success still null and fails.
        if (success == null) {
            throw Util.missingProperty("success", "success", reader)
        }
        return ApiDeletePendingPaymentResponse(
            success = success,
            message = message
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiDeletePendingPaymentResponse?) {
        // Null is rejected here; wrapping the adapter with nullSafe() handles null before this
        // call.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        // Both keys are named on every write, in the same order as options.
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
