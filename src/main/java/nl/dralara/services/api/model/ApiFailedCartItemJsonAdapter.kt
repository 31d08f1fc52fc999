package nl.dralara.services.api.model

import Ff.c_2

import Fi.W_2

import com.squareup.moshi.h_2
import com.squareup.moshi.k_2
import com.squareup.moshi.q_2
import com.squareup.moshi.t_2

/**
 * Both fields are required: a JSON null or a missing key makes parsing throw.
 */
class ApiFailedCartItemJsonAdapter(
    moshi: t_2,
) : h_2<ApiFailedCartItem>() {
    private val options =
        k_2.a_2.a("productId", "errorType")
    private val stringAdapter =
        moshi.f(String::class.java, W_2.e(), "productId")
    private val errorTypeAdapter =
        moshi.f(
            ApiFailedCartItemErrorType::class.java,
            W_2.e(),
            "errorType",
        )
    /**
     * Capacity 39 is the exact result length: 21 for "GeneratedJsonAdapter(", 17 for the class
     * name, 1 for ")".
     */
    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(").append("ApiFailedCartItem")
            append(')')
        }

    override fun fromJson(reader: k_2): ApiFailedCartItem {
        var productId: String? = null
        var errorType: ApiFailedCartItemErrorType? = null
        reader.e()
        while (reader.k()) {
            // Branch numbers follow the order of names in options, so both must be kept in step.
            when (reader.D(options)) {
                0 -> {
                    // A JSON null throws here rather than leaving the field unset. A repeated key
                    // overwrites the earlier value.
                    productId =
                        stringAdapter.fromJson(reader)
                            ?: throw c_2.x(
                                "productId",
                                "productId",
                                reader,
                            )
                }

                1 -> {
                    errorType =
                        errorTypeAdapter.fromJson(reader)
                            ?: throw c_2.x(
                                "errorType",
                                "errorType",
                                reader,
                            )
                }

                -1 -> {
                    reader.H()
                    reader.K()
                }
            }
        }
        reader.h()
        // A key absent from the object is caught here.
        return ApiFailedCartItem(
            productId = productId ?: throw c_2.o("productId", "productId", reader),
            errorType = errorType ?: throw c_2.o("errorType", "errorType", reader),
        )
    }

    override fun toJson(
        writer: q_2,
        value_: ApiFailedCartItem?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, productId first.
        writer.g()
        writer.q("productId")
        stringAdapter.toJson(writer, value_.productId)
        writer.q("errorType")
        errorTypeAdapter.toJson(writer, value_.errorType)
        writer.l()
    }
}
