/*
 * A WorkManager job that replays a send. doWork reads the API key and has WorkerSdk set up this
 * worker. It then executes the call from createCall on the IO context. Subclasses change only
 * createCall, and events decodes the stored payload for them.
 */
package com.garsatia.core.repository

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.di.WorkerSdk
import app.network.FingerprintApi
import com.garsatia.core.model.Events
import coroutines.ContextProvider
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.nullable
import retrofit2.Call
import serialization.SerializationProvider

/**
 * Sends again, on WorkManager's schedule, the events a failed send left behind (input "Api" and
 * "Payload"). A send that fails, answered or in transit, asks WorkManager to retry.
 */
open class GarsatiaWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    @Inject
    lateinit var fingerprintApi: FingerprintApi

    @Inject
    lateinit var contextProvider: ContextProvider

    override suspend fun doWork(): Result {
        // With no API key there is nothing to authenticate with, so the work fails for good
        // instead of retrying.
        val apiKey = inputData.getString("Api") ?: return Result.failure()
        WorkerSdk.create(apiKey).initialize(this)
        return withContext(contextProvider.ioContext()) {
            try {
                // execute blocks, which is why it runs inside the IO context. Any non-2xx answer,
                // just like an IOException, asks for a retry.
                if (createCall("token $apiKey").execute().isSuccessful) Result.success() else Result.retry()
            } catch (exception: IOException) {
                // Only IOException is caught here; any other exception, such as a failure while
                // decoding the input, leaves doWork.
                Result.retry()
            }
        }
    }

    /** The events this worker was given. */
    protected fun events(): Events? = inputData.getString("Payload")?.let {
        // A missing Payload input gives null, and the nullable serializer also turns the JSON text
        // null into null.
        SerializationProvider.json.decodeFromString(Events.serializer().nullable, it)
    }

    /** The call that sends them: the events go to `click`. */
    protected open fun createCall(token: String): Call<Unit> = fingerprintApi.sendFingerprint(token, events())
}
