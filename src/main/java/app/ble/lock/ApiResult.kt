/*
 * Models an API outcome as success, either empty or carrying data, or failure; proceed and recover
 * run a side effect for one case and return the same result so calls can chain.
 */
package app.ble.lock

sealed class ApiResult {

    suspend fun proceed(block: suspend () -> Unit): ApiResult {
        if (this is Success) block()
        return this
    }

    suspend fun recover(block: suspend (Throwable) -> Unit): ApiResult {
        if (this is Fail) block(error)
        return this
    }

    sealed class Success : ApiResult() {
        object Empty : Success()
        data class Data(val data: Any) : Success()
    }

    data class Fail(val error: Throwable) : ApiResult()
}
