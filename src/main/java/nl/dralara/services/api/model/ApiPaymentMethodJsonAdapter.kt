/*
 * Converts ApiPaymentMethod to and from a JSON object whose twelve keys all hold optional strings.
 * fromJson matches each key against a prebuilt name table, reads the value with one shared string
 * adapter and skips anything else. It builds the object once the closing brace is consumed. toJson
 * writes all twelve keys in a fixed order. Because every field is nullable, no key is required and
 * no null is rejected.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiPaymentMethodJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiPaymentMethod>() {
    /**
     * Each name's index is its branch number in fromJson and must stay aligned with it; names
     * match the JSON keys exactly, with no renaming.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "type",
            "encryptedCardNumber",
            "encryptedExpiryMonth",
            "encryptedExpiryYear",
            "encryptedSecurityCode",
            "holderName",
            "brand",
            "threeDS2SdkVersion",
            "storedPaymentMethodId",
            "googlePayToken",
            "issuer",
            "checkoutAttemptId",
        )

    /**
     * One adapter serves all twelve fields even though it was requested with the label type; its
     * results are stored without a null check, since every field is String?.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "type")

    override fun toString(): String =
        buildString(38) {
            append("GeneratedJsonAdapter(").append("ApiPaymentMethod").append(')')
        }

    override fun fromJson(reader: JsonReader): ApiPaymentMethod {
        var type: String? = null
        var encryptedCardNumber: String? = null
        var encryptedExpiryMonth: String? = null
        var encryptedExpiryYear: String? = null
        var encryptedSecurityCode: String? = null
        var holderName: String? = null
        var brand: String? = null
        var threeDS2SdkVersion: String? = null
        var storedPaymentMethodId: String? = null
        var googlePayToken: String? = null
        var issuer: String? = null
        var checkoutAttemptId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index from options, or -1 for an unknown name. For
            // -1, both the name and its whole value, nested objects included, are skipped, so the
            // reader stays positioned on the next key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A key that is absent and a key set to null both leave the variable null, so the
                // built object cannot tell them apart; a repeated key overwrites the earlier
                // value.
                0 -> type = nullableStringAdapter.fromJson(reader)
                1 -> encryptedCardNumber = nullableStringAdapter.fromJson(reader)
                2 -> encryptedExpiryMonth = nullableStringAdapter.fromJson(reader)
                3 -> encryptedExpiryYear = nullableStringAdapter.fromJson(reader)
                4 -> encryptedSecurityCode = nullableStringAdapter.fromJson(reader)
                5 -> holderName = nullableStringAdapter.fromJson(reader)
                6 -> brand = nullableStringAdapter.fromJson(reader)
                7 -> threeDS2SdkVersion = nullableStringAdapter.fromJson(reader)
                8 -> storedPaymentMethodId = nullableStringAdapter.fromJson(reader)
                9 -> googlePayToken = nullableStringAdapter.fromJson(reader)
                10 -> issuer = nullableStringAdapter.fromJson(reader)
                11 -> checkoutAttemptId = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ApiPaymentMethod(
            type = type,
            encryptedCardNumber = encryptedCardNumber,
            encryptedExpiryMonth = encryptedExpiryMonth,
            encryptedExpiryYear = encryptedExpiryYear,
            encryptedSecurityCode = encryptedSecurityCode,
            holderName = holderName,
            brand = brand,
            threeDS2SdkVersion = threeDS2SdkVersion,
            storedPaymentMethodId = storedPaymentMethodId,
            googlePayToken = googlePayToken,
            issuer = issuer,
            checkoutAttemptId = checkoutAttemptId,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiPaymentMethod?,
    ) {
        // A null top-level value is refused outright; only a nullSafe wrapper around this adapter
        // lets callers write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when its value is null; whether such pairs reach the output is
        // left to the string adapter and the writer's settings.
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("encryptedCardNumber")
        nullableStringAdapter.toJson(writer, value_.encryptedCardNumber)
        writer.name("encryptedExpiryMonth")
        nullableStringAdapter.toJson(writer, value_.encryptedExpiryMonth)
        writer.name("encryptedExpiryYear")
        nullableStringAdapter.toJson(writer, value_.encryptedExpiryYear)
        writer.name("encryptedSecurityCode")
        nullableStringAdapter.toJson(writer, value_.encryptedSecurityCode)
        writer.name("holderName")
        nullableStringAdapter.toJson(writer, value_.holderName)
        writer.name("brand")
        nullableStringAdapter.toJson(writer, value_.brand)
        writer.name("threeDS2SdkVersion")
        nullableStringAdapter.toJson(writer, value_.threeDS2SdkVersion)
        writer.name("storedPaymentMethodId")
        nullableStringAdapter.toJson(writer, value_.storedPaymentMethodId)
        writer.name("googlePayToken")
        nullableStringAdapter.toJson(writer, value_.googlePayToken)
        writer.name("issuer")
        nullableStringAdapter.toJson(writer, value_.issuer)
        writer.name("checkoutAttemptId")
        nullableStringAdapter.toJson(writer, value_.checkoutAttemptId)
        writer.endObject()
    }
}
