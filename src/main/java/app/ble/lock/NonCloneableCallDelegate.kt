/*
 * Wraps a Retrofit Call so that only synchronous use works. execute, cancel and the status,
 * request and timeout queries all forward to the wrapped call. enqueue and clone always throw
 * UnsupportedOperationException, so callers must run the call with execute on their own thread.
 */
package app.ble.lock

import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NonCloneableCallDelegate<T>(private val delegate: Call<T>) : Call<T> {
    override fun isExecuted(): Boolean {
        return delegate.isExecuted()
    }

    override fun isCanceled(): Boolean = delegate.isCanceled()

    override fun execute(): Response<T> = delegate.execute()

    override fun timeout(): Timeout = delegate.timeout()

    override fun enqueue(callback: Callback<T>) {
        throw UnsupportedOperationException(NonCloneableCallDelegate::class.java.simpleName.plus(" doesn't support enqueue"))
    }

    override fun cancel() {
        delegate.cancel()
    }

    override fun request(): Request = delegate.request()

    override fun clone(): Call<T> {
        throw UnsupportedOperationException(NonCloneableCallDelegate::class.java.simpleName.plus(" doesn't support clone"))
    }
}
