package app.ble.lock;

import Eq.E_2;

/**
 * Maps both HTTP exceptions and any other Throwable to ApiResult.Failure.
 */
public interface ErrorMapper {

    ApiResult.Failure mapError(E_2 httpException);

    ApiResult.Failure mapThrowable(Throwable throwable);
}
