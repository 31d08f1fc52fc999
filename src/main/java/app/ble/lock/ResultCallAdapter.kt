package app.ble.lock

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ResultCallAdapter(
    private val successType: Type,
    private val errorHandler: ErrorMapper,
) : CallAdapter<Any, Any> {
    class Factory(private val errorHandler: ErrorMapper) : CallAdapter.Factory() {
        override fun get(
            returnType: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit,
        ): CallAdapter<*, *>? {
            // Returning null lets Retrofit try the next factory for return types that are not
            // Call.
            if (getRawType(returnType) != Call::class.java) {
                return null
            }
            check(returnType is ParameterizedType) {
                "return type must be parameterized" + " as Call<Result<Foo>> or Call<Result<out Foo>>"
            }

            val responseType = getParameterUpperBound(0, returnType)

            // Only Call<ApiResult> is handled here; any other Call type is left to other
            // factories.
            val requiredRawType =
                getRawType(responseType).takeIf { it == ApiResult::class.java } ?: return null

            // ApiResult has no type argument (Success.Data holds Any): the body is read as plain
            // JSON values (maps, lists, strings, numbers).
            val successType: Type = Any::class.java

            return ResultCallAdapter(successType, errorHandler)
        }
    }

    /**
     * Each adapted call is wrapped in a ResultCall that shares this factory's errorHandler.
     */
    override fun adapt(call: Call<Any>): Any {
        return ResultCall(call = call, errorHandler = errorHandler)
    }

    override fun responseType(): Type = successType
}
