package nl.dralara.services.api.model

import Fi.W_2

import com.squareup.moshi.h_2
import com.squareup.moshi.k_2
import com.squareup.moshi.q_2
import com.squareup.moshi.t_2

class ApiJouneyPriceJsonAdapter(
    moshi: t_2,
) : h_2<ApiJouneyPrice>() {
    private val options =
        k_2.a_2.a("basePrice", "priceInformationId")
    private val nullableIntAdapter =
        moshi.f(
            Int::class.javaObjectType,
            W_2.e(), "basePrice",
        )
    private val nullableStringAdapter =
        moshi.f(
            String::class.java,
            W_2.e(),
            "priceInformationId",
        )

    /**
     * Capacity 36 is the exact result length: 21 for "GeneratedJsonAdapter(", 14 for the class
     * name, 1 for ")".
     */
    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(").append("ApiJouneyPrice").append(')') }

    override fun fromJson(reader: k_2): ApiJouneyPrice {
        var basePrice: Int? = null
        var priceInformationId: String? = null
        reader.e()
        while (reader.k()) {
            // Branch numbers follow the order of names in options, so both must be kept in step.
            when (reader.D(options)) {
                0 -> {
                    // A JSON null is kept as null, and a missing key also leaves null. A repeated
                    // key overwrites the earlier value.
                    basePrice =
                        nullableIntAdapter.fromJson(reader)
                }
                1 -> {
                    priceInformationId =
                        nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.H()
                    reader.K()
                }
            }
        }
        reader.h()
        return ApiJouneyPrice(
            basePrice = basePrice,
            priceInformationId = priceInformationId,
        )
    }

    override fun toJson(writer: q_2, value_: ApiJouneyPrice?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.g()
        // Both keys are always written, even when their value is null.
        writer.q("basePrice")
        nullableIntAdapter.toJson(writer, value_.basePrice)
        writer.q("priceInformationId")
        nullableStringAdapter.toJson(
            writer,
            value_.priceInformationId,
        )
        writer.l()
    }
}
