/*
 * Converts ApiPaymentResponse to and from a JSON object in which only resultCode is required.
 * fromJson reads keys in any order through a name table, sends each value to the adapter for its
 * field type and skips unknown keys. The response is built after the closing brace. toJson writes
 * all six keys in a fixed order, including the optional ones when they are null.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class ApiPaymentResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiPaymentResponse>() {
    /**
     * Index order here is the branch numbering in fromJson; moving a name means renumbering its
     * branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "resultCode",
            "merchantReference",
            "pspReference",
            "actionObject",
            "refusalReason",
            "refusalReasonCode",
        )

    private val adyenResultCodeAdapter: JsonAdapter<AdyenResultCode> =
        moshi.adapter(AdyenResultCode::class.java, emptySet(), "resultCode")

    /**
     * Shared by merchantReference and pspReference, though requested under the first name only.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "merchantReference")

    private val nullableAdyenPaymentResponseActionAdapter: JsonAdapter<AdyenPaymentResponseAction?> =
        moshi.adapter(AdyenPaymentResponseAction::class.java, emptySet(), "actionObject")

    private val nullableAdyenRefusalReasonAdapter: JsonAdapter<AdyenRefusalReason?> =
        moshi.adapter(AdyenRefusalReason::class.java, emptySet(), "refusalReason")

    /**
     * javaObjectType asks for the boxed Integer rather than the primitive int, so the adapter's
     * type fits the Int? field.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "refusalReasonCode")

    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(").append("ApiPaymentResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): ApiPaymentResponse {
        var resultCode: AdyenResultCode? = null
        var merchantReference: String? = null
        var pspReference: String? = null
        var actionObject: AdyenPaymentResponseAction? = null
        var refusalReason: AdyenRefusalReason? = null
        var refusalReasonCode: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for resultCode is rejected as soon as it is read, whereas a missing
                // resultCode is only detected in the constructor call below.
                0 -> resultCode = adyenResultCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "resultCode",
                    "resultCode",
                    reader,
                )
                // The other five fields treat null and absence alike and stay null.
                1 -> merchantReference = nullableStringAdapter.fromJson(reader)
                2 -> pspReference = nullableStringAdapter.fromJson(reader)
                3 -> actionObject = nullableAdyenPaymentResponseActionAdapter.fromJson(reader)
                4 -> refusalReason = nullableAdyenRefusalReasonAdapter.fromJson(reader)
                5 -> refusalReasonCode = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // This check comes after endObject, so the whole object has already been consumed when the
        // missing-property exception is raised.
        return ApiPaymentResponse(
            resultCode = resultCode ?: throw Util.missingProperty("resultCode", "resultCode", reader),
            merchantReference = merchantReference,
            pspReference = pspReference,
            actionObject = actionObject,
            refusalReason = refusalReason,
            refusalReasonCode = refusalReasonCode,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiPaymentResponse?,
    ) {
        // Null is refused rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resultCode")
        adyenResultCodeAdapter.toJson(writer, value_.resultCode)
        writer.name("merchantReference")
        nullableStringAdapter.toJson(writer, value_.merchantReference)
        writer.name("pspReference")
        nullableStringAdapter.toJson(writer, value_.pspReference)
        writer.name("actionObject")
        nullableAdyenPaymentResponseActionAdapter.toJson(writer, value_.actionObject)
        writer.name("refusalReason")
        nullableAdyenRefusalReasonAdapter.toJson(writer, value_.refusalReason)
        writer.name("refusalReasonCode")
        nullableIntAdapter.toJson(writer, value_.refusalReasonCode)
        writer.endObject()
    }
}
