package di

import android.app.Application
import api.RetrofitClient
import api.RetrofitProvider
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import network2.HandshakeInterceptor
import network2.LoggingInterceptor
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

/**
 * Network module for configuring HTTP clients and API dependencies.
 *
 * This module provides factory methods for creating networking components including
 * OkHttp client, Retrofit instance, interceptors, and API client implementations with
 * proper configuration for caching, timeouts, and logging.
 */
class NetworkModule {

    companion object {
        /**
         * JSON serialization configuration for kotlinx.serialization.
         *
         * Configured with lenient parsing, unknown key handling, explicit nulls disabled,
         * and default value encoding.
         */
        internal val json = Json {
            isLenient = true
            ignoreUnknownKeys = true
            allowStructuredMapKeys = true
            prettyPrint = true
            coerceInputValues = true
            explicitNulls = false
            encodeDefaults = true
        }
    }

    /**
     * Creates a logging interceptor.
     *
     * @return a new LoggingInterceptor
     */
    fun createLoggingInterceptor(): Interceptor {
        return LoggingInterceptor()
    }

    /**
     * Creates a handshake interceptor.
     *
     * @return a new HandshakeInterceptor
     */
    fun createHeaderInterceptor(): Interceptor {
        return HandshakeInterceptor()
    }

    /**
     * Configures the base URL based on the API key format.
     *
     * Supports both live and test environments, with domain-based routing for custom domains.
     *
     * @param apiKey Reporter API key for determining the environment
     * @return Configured base URL string ending with "/"
     */
    fun resolveBaseUrl(apiKey: String): String {
        // The system property garsatia.baseUrl, when set, replaces the derived URL (runs and tests).
        System.getProperty("garsatia.baseUrl")?.let { return it }
        // The 16 in the next line is the length of "publishable_key_".
        val isPublishableKey = apiKey.startsWith("publishable_key_")
        val segments = if (isPublishableKey) apiKey.substring(16).split("_") else emptyList()
        // The domain is the second-to-last segment. "publishable_key_eu_ab12" gives ["eu",
        // "ab12"], so the domain is "eu". With fewer than two segments the index is negative and
        // getOrNull returns null.
        val domain = segments.getOrNull(segments.size - 2)
        val isTestEnvironment = domain == "test"
        return when {
            !isPublishableKey || segments.size < 2 || isTestEnvironment || domain == "live" -> "https://live.service.example/v2/"
            domain != null -> {
                "https://" + URLEncoder.encode(domain, "UTF-8") + ".service.example/v2/"
            }

            else -> "https://live.service.example/v2/"
        }
    }

    /**
     * Creates an HTTP cache instance for storing server responses.
     *
     * @param application Application instance for accessing cache directory
     * @return Cache instance with 40MB maximum size
     */
    fun createHttpCache(application: Application): Cache {
        // 40 × 1024 × 1024 = 41,943,040 bytes.
        return Cache(application.cacheDir, 40L * 1024 * 1024)
    }

    /**
     * Configures the OkHttp client with timeouts, interceptors, and caching.
     *
     * Sets up read/connect timeouts of 10 seconds and adds the provided interceptors.
     *
     * @param cache HTTP cache for storing responses
     * @param firstInterceptor Optional primary interceptor
     * @param secondInterceptor Optional secondary interceptor
     * @return Configured OkHttpClient instance
     */
    fun createOkHttpClient(
        application: Application,
        cache: Cache?,
        firstInterceptor: Interceptor?,
        secondInterceptor: Interceptor?,
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()

        // Application interceptors run in the order they are added, so the first one sees each
        // request first and each response last. A null one is skipped.
        firstInterceptor?.let { builder.addInterceptor(it) }
        secondInterceptor?.let { builder.addInterceptor(it) }

        // A null cache turns off response caching.
        builder.cache(cache)
            .readTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)

        return builder.build()
    }

    /**
     * Creates the main API client with real network communication.
     * @param okHttpClient Configured OkHttp client
     * @param apiKey Reporter API key for determining base URL
     * @return RetrofitProvider instance
     */
    fun createApiClient(okHttpClient: OkHttpClient, apiKey: String): RetrofitProvider {
        // Retrofit rejects a base URL without a trailing "/", and every branch of resolveBaseUrl
        // ends with one.
        val retrofit = Retrofit.Builder()
            .baseUrl(resolveBaseUrl(apiKey))
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .client(okHttpClient)
            .build()
        return RetrofitClient(retrofit)
    }

}
