/*
 * Builds the Retrofit service for the Clang API from a base URL and a bearer token. init must run
 * before getService, since createApi reads the lateinit fields and would otherwise throw
 * UninitializedPropertyAccessException. The OkHttp client sends the token as an authorization
 * header on every request.
 */
package nl.melvoria.clangnotifications.data.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import nl.melvoria.clangnotifications.BuildConfig
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ClangApiClient {
    @Volatile
    private var instance: ClangApiService? = null

    @Volatile
    private lateinit var baseUrl: String

    private lateinit var authToken: String

    fun init(baseUrl: String?, authToken: String) {
        // A null or empty argument falls back to BuildConfig.BASE_URL, and any other value is kept
        // as given; the !! cannot fail because isNullOrEmpty has already ruled out null.
        this.baseUrl = baseUrl.isNullOrEmpty().let {
            if (it) BuildConfig.BASE_URL
            else baseUrl!!
        }

        this.authToken = authToken
    }

    fun getService(): ClangApiService {
        return when (instance) {
            null -> createApi()
            else -> instance as ClangApiService
        }
    }

    private fun createApi(): ClangApiService {
        //In case some of these parameters is needed which is null,
        //this will throw an exception.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(createGsonAdapter()))
            .client(createOkHttpClient())
            .build()
            .create(ClangApiService::class.java)
    }

    private fun createOkHttpClient(): OkHttpClient {
        val logging = HttpLoggingInterceptor()
        // Level NONE keeps this interceptor from logging anything, including the authorization
        // header added before it.
        logging.level = HttpLoggingInterceptor.Level.NONE
        return OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(TokenAuthenticator(authToken))
            .addInterceptor(logging)
            .build()
    }

    private fun createGsonAdapter(): Gson {
       return GsonBuilder().create()
    }

    /**
     * The header text is fixed when the interceptor is constructed, so a later init does not
     * change a client that was already built.
     */
    private class TokenAuthenticator(authToken: String): Interceptor {
        private val authorizationHeader ="Bearer $authToken"
        override fun intercept(chain: Interceptor.Chain): Response {
            val newRequest = chain.request().newBuilder()
                .addHeader("authorization", authorizationHeader)
                .build()
            return chain.proceed(newRequest)
        }
    }
}
