/*
 * Passes each request down the chain unmodified and returns the resulting response as is.
 */
package network2

import okhttp3.Interceptor
import okhttp3.Response

open class HandshakeInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        response.handshake
        return response
    }
}
