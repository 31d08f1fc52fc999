/*
 * Passes each request down the chain unchanged, adding no behaviour.
 */
package api.client

import okhttp3.Interceptor
import okhttp3.Response

class PassthroughInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
