/*
 * Retrofit declarations for the five POST endpoints Clang calls, each sending its model as the
 * JSON body. Only createAccount reads a model back; the others type their reply as Unit.
 */
package nl.melvoria.clangnotifications.data.network

import nl.melvoria.clangnotifications.data.model.ClangAccount
import nl.melvoria.clangnotifications.data.model.ClangEvent
import nl.melvoria.clangnotifications.data.model.ClangNotificationAction
import nl.melvoria.clangnotifications.data.model.ClangProperties
import nl.melvoria.clangnotifications.data.model.ClangTokenUpdate
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The Clang API. Bodies are written and read by Gson; ClangApiClient adds the bearer header to
 * every call.
 */
interface ClangApiService {

    /**
     * Relative paths resolve against the base url given to ClangApiClient.init, so this posts to
     * that url plus accounts.
     */
    @POST("accounts")
    fun createAccount(@Body account: ClangAccount): Call<ClangAccount>

    @POST("events")
    fun logEvent(@Body event: ClangEvent): Call<Unit>

    @POST("token")
    fun updateToken(@Body tokenUpdate: ClangTokenUpdate): Call<Unit>

    @POST("properties")
    fun updateProperties(@Body properties: ClangProperties): Call<Unit>

    @POST("actions")
    fun logNotificationAction(@Body action: ClangNotificationAction): Call<Unit>
}
