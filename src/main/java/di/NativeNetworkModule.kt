package di

import api.RetrofitClient
import api.RetrofitProvider
import app.network.FingerprintApi
import app.network.ReportApiClient
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import coroutines.ContextProvider
import coroutines.DefaultCoroutineContexts
import kotlinx.serialization.json.Json
import network2.HandshakeInterceptor
import network2.LoggingInterceptor
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

/**
 * Network module for networking components.
 *
 * Each method returns the stored component when one is set, otherwise a new one.
 */
class NativeNetworkModule {

    /**
     * Nothing in this class writes these fields, so while one is null the matching method builds a
     * new object on every call.
     */
    companion object {
        private var contextProvider: ContextProvider? = null
        private var cachedHandshakeInterceptor: HandshakeInterceptor? = null
        private var cachedLoggingOverride: LoggingInterceptor? = null
        private var cachedApiClient: RetrofitProvider? = null
        private var cachedOkHttpClient: OkHttpClient? = null
        private var endpointService: FingerprintApi? = null

        /**
         * JSON serialization configuration for kotlinx.serialization.
         *
         * Same configuration as in [NetworkModule].
         */
        private val json = Json {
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
     * Returns the stored interceptor or a new one.
     *
     * @return HandshakeInterceptor if no other interceptor is set
     */
    fun createNoOpInterceptor(): Interceptor {
        // Builds a HandshakeInterceptor, the same type as NetworkModule.createHeaderInterceptor.
        return cachedHandshakeInterceptor ?: HandshakeInterceptor()
    }

    /**
     * Returns the stored logging interceptor or a new one.
     * @return LoggingInterceptor instance if No other interceptor is set
     */
    fun createLoggingInterceptorOverride(): Interceptor {
        return cachedLoggingOverride ?: LoggingInterceptor()
    }

    /**
     * Configures the base URL based on the API key format.
     * @param apiKey Reporter API key
     * @return Configured base URL string ending with "/"
     */
    private fun resolveNativeBaseUrl(apiKey: String): String {
        // The system property garsatia.baseUrl, when set, replaces the derived URL (runs and tests).
        System.getProperty("garsatia.baseUrl")?.let { return it }
        // Same rule as NetworkModule.resolveBaseUrl. Keep the two in step so both clients reach
        // the same host for a given key.
        val isPublishableKey = apiKey.startsWith("publishable_key_")
        val segments = if (isPublishableKey) apiKey.substring(16).split("_") else emptyList()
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
     * Provides the endpoint service.
     * @param retrofitClient Retrofit client instance
     * @return FingerprintApi implementation
     */
    fun provideEndpointServiceNative(retrofitClient: RetrofitProvider): FingerprintApi {
        return endpointService ?: ReportApiClient(retrofitClient)
    }

    /**
     * Creates the API client with the Retrofit configuration.
     * @param okHttpClient OkHttp client instance
     * @param apiKey Reporter API key
     * @return RetrofitProvider implementation
     */
    fun createNativeApiClient(okHttpClient: OkHttpClient, apiKey: String): RetrofitProvider {
        // When a client is stored, both okHttpClient and apiKey are ignored.
        return cachedApiClient ?: run {
            val retrofit = Retrofit.Builder()
                .baseUrl(resolveNativeBaseUrl(apiKey))
                .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
                .client(okHttpClient)
                .build()
            RetrofitClient(retrofit)
        }
    }

    /**
     * Provides the coroutine context provider.
     *
     * @return ContextProvider instance
     */
    fun provideNativeCoroutineContextProvider(): ContextProvider {
        return contextProvider ?: DefaultCoroutineContexts()
    }

    /**
     * Configures the OkHttp client with timeouts and interceptors.
     *
     * @return OkHttpClient implementation if No other client is set
     */
    fun createNativeOkHttpClient(
        firstInterceptor: Interceptor?,
        secondInterceptor: Interceptor?,
    ): OkHttpClient {
        // Returns the stored client when one is set
        return cachedOkHttpClient ?: run {
            val builder = OkHttpClient.Builder()
            // The first interceptor added runs first on requests.
            firstInterceptor?.let { builder.addInterceptor(it) }
            secondInterceptor?.let { builder.addInterceptor(it) }
            builder.readTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
            builder.build()
        }
    }


}
