/*
 * Sends mobile error reports as WorkManager jobs and passes clickstream events to a shared retry
 * queue. sendMobileError wraps one error in a MobileReportRequest, serializes it to JSON and
 * enqueues a MobileReportWorker job that waits for a network connection and retries with
 * exponential backoff starting at 10 seconds. sendEvents gives events to the EventRetryQueue along
 * with the current session id. sendMessage replaces that session id, and both report building and
 * event sending read it when they are called, so the session id must be set before the sends that
 * should carry it.
 */
package errors

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.DeviceId
import com.garsatia.core.model.Events
import com.garsatia.core.model.MobileError
import com.garsatia.core.model.MobileReportRequest
import com.garsatia.core.repository.MobileReportWorker
import kotlinx.serialization.encodeToString
import serialization.SerializationProvider
import garsatia.util.applyExpedited
import java.util.concurrent.TimeUnit

class MobileErrorReporter(
    private val apiKey: String,
    private var sessionId: String?,
    private val context: Context,
    private val garsatiaRequest: EventRetryQueue,
) : EventSender {

    companion object {
        /**
         * Sent as the first field of every report built by buildRequest.
         */
        private const val VERSION_NUMBER = "4.0.0-ravelinandroid"
    }

    /**
     * Sends report failure requests
     */
    override fun sendMobileError(mobileError: MobileError) {
        val request = buildRequest()
        request.mobileErrors = listOf(mobileError)
        val json = SerializationProvider.json.encodeToString(request)
        val data = Data.Builder()
            .putString("Api", apiKey)
            .putString("MobileReportRequest", json)
            .build()
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

        val expeditedWorkRequest: WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> =
            (
                OneTimeWorkRequest.Builder(MobileReportWorker::class.java)
                    .setInputData(data)
                    .setConstraints(constraints)
            ).applyExpedited()
        val workRequest = expeditedWorkRequest
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10, TimeUnit.SECONDS).build()
        // beginWith starts a chain containing only this job, so each report becomes a separate,
        // independent piece of work.
        WorkManager.getInstance(context).beginWith(workRequest).enqueue()
    }

    // The retry queue is shared and withEvent sets its events: one send at a time, or concurrent
    // sends read each other's events.
    @Synchronized
    override fun sendEvents(events: Events, callback: GarsatiaRequestCallback?) {
        garsatiaRequest.withEvent(events, sessionId, "clickstream").addCallback(callback)
    }

    override fun sendMessage(message: String?) {
        // There is no null check, so a null message clears the session id and later reports and
        // event sends carry null.
        sessionId = message
    }

    private fun buildRequest(): MobileReportRequest {
        return MobileReportRequest(
            VERSION_NUMBER,
            "android",
            sessionId,
            DeviceId.instance.getDeviceId(),
            null,
        )
    }
}
