package app.ble.lock

import bike.donkey.lockkit.UnauthorizedException
import retrofit2.HttpException
import retrofit2.Response

/**
 * The SDK backend's errors as ApiResult.Fail: a refused token (HTTP 401) is an
 * UnauthorizedException, any other HTTP error Retrofit's HttpException; a transport failure is
 * kept as it is.
 */
internal object SdkErrorMapper : ErrorMapper {
    override fun mapError(httpException: Response<*>) = ApiResult.Fail(
        if (httpException.code() == 401) UnauthorizedException(httpException.message()) else HttpException(httpException)
    )

    override fun mapThrowable(throwable: Throwable) = ApiResult.Fail(throwable)
}
