package app.ble.lock;

import retrofit2.Response;

/**
 * Maps both HTTP exceptions and any other Throwable to ApiResult.Fail.
 */
public interface ErrorMapper {

    ApiResult.Fail mapError(Response<?> httpException);

    ApiResult.Fail mapThrowable(Throwable throwable);
}
