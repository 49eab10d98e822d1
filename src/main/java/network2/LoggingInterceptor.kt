/*
 * OkHttp interceptor that logs one debug line before each call and one after it, and returns the
 * response untouched.
 */
package network2

import log.Logger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request and the status it was answered with through [Logger]; both pass unchanged.
 */
open class LoggingInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Logger.logDebug(TAG, "--> ${request.method} ${request.url}")
        // If proceed throws, the exception propagates and no closing line is logged.
        val response = chain.proceed(request)
        Logger.logDebug(TAG, "<-- ${response.code} ${request.url}")
        return response
    }

    companion object {
        private const val TAG = "LoggingInterceptor"
    }
}
