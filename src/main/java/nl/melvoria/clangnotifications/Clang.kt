/*
 * Wraps the Retrofit service from ClangApiClient in one process-wide instance. setUp configures
 * the client and replaces the instance. createAccount stores the account id returned by the server
 * on the context, and every other call reads that id first; when it is absent, the call reports to
 * onError and sends nothing. Requests run through enqueue, and the shared callback turns each
 * outcome into a call of either the success lambda or the error lambda.
 */
package nl.melvoria.clangnotifications

import android.content.Context
import nl.melvoria.clangnotifications.data.model.ClangAccount
import nl.melvoria.clangnotifications.data.model.ClangEvent
import nl.melvoria.clangnotifications.data.model.ClangNotificationAction
import nl.melvoria.clangnotifications.data.model.ClangProperties
import nl.melvoria.clangnotifications.data.model.ClangTokenUpdate
import nl.melvoria.clangnotifications.data.network.ClangApiClient
// Aliased: android-all's Context has a hidden member getUserId(): Int that would win over the extension.
import nl.melvoria.clangnotifications.util.getUserId as savedUserId
import nl.melvoria.clangnotifications.util.saveUserId
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * The Clang client. Each call reports either success or its failure (the transport's exception,
 * or an HttpException for a refused call) to its callbacks.
 */
class Clang private constructor(private val context: Context, private val integrationId: String) {

    companion object {
        /**
         * Volatile so an instance written by setUp on one thread is seen by getInstance on
         * another; nothing stops setUp from running again and replacing it.
         */
        @Volatile
        private var instance: Clang? = null

        /**
         * A null or empty url falls back to the default host, as ClangApiClient.init does.
         */
        @JvmStatic
        fun setUp(context: Context, url: String?, authenticationToken: String, integrationId: String) {
            ClangApiClient.init(url, authenticationToken)
            // The application context is held so the long-lived instance keeps no Activity; the
            // given context is used only when that is null.
            instance = Clang(context.applicationContext ?: context, integrationId)
        }

        @JvmStatic
        fun getInstance(): Clang {
            return instance ?: throw IllegalStateException("Clang.setUp must be called before Clang.getInstance")
        }
    }

    /**
     * Success gives the created account; its id is saved as the user id of the calls below.
     */
    fun createAccount(deviceId: String, onSuccess: (ClangAccount) -> Unit, onError: (Throwable) -> Unit) {
        ClangApiClient.getService().createAccount(ClangAccount(deviceId)).enqueue(callback(onError) { account ->
            context.saveUserId(account.id!!)
            // The id is saved before onSuccess runs, so calls made from inside onSuccess already
            // find it.
            onSuccess(account)
        })
    }

    fun logEvent(event: String, data: Map<String, String>, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        // On a missing id, userId has already called onError, so the return skips the request and
        // onSuccess never runs.
        val userId = userId(onError) ?: return
        ClangApiClient.getService().logEvent(ClangEvent(userId, event, data)).enqueue(callback(onError) { onSuccess() })
    }

    fun updateToken(token: String, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        val userId = userId(onError) ?: return
        ClangApiClient.getService().updateToken(ClangTokenUpdate(userId, token)).enqueue(callback(onError) { onSuccess() })
    }

    fun updateProperties(data: Map<String, String>, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        val userId = userId(onError) ?: return
        // integrationId from setUp is sent only with properties.
        ClangApiClient.getService().updateProperties(ClangProperties(userId, integrationId, data))
            .enqueue(callback(onError) { onSuccess() })
    }

    fun logNotificationAction(actionId: String, notificationId: String, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        val userId = userId(onError) ?: return
        ClangApiClient.getService().logNotificationAction(ClangNotificationAction(userId, actionId, notificationId))
            .enqueue(callback(onError) { onSuccess() })
    }

    /**
     * The saved user id, or null after reporting that no account has been created yet.
     */
    private fun userId(onError: (Throwable) -> Unit): String? {
        // also hands the stored value through unchanged while reporting the null case.
        return context.savedUserId().also {
            if (it == null) onError(IllegalStateException("No Clang account yet: call createAccount first"))
        }
    }

    private fun <T> callback(onError: (Throwable) -> Unit, onSuccess: (T) -> Unit) = object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            // Any status outside 200 to 299 becomes an HttpException holding the response, so a
            // 401 reaches onError with code() 401; the body cast is unchecked.
            @Suppress("UNCHECKED_CAST")
            if (response.isSuccessful) onSuccess(response.body() as T) else onError(HttpException(response))
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            // Transport failures, such as a refused connection, arrive here instead of onResponse.
            onError(t)
        }
    }
}
