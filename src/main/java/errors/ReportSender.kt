/*
 * Sends a batch of Events to the fingerprint endpoint and, on failure, hands the retry to
 * WorkManager. A caller first stores the payload and ids with withEvent, which mutates this
 * instance, then calls addCallback, which gets a Retrofit Call from createCall and enqueues it. On
 * an HTTP error the body is decoded as GarsatiaJSONError, and status 429 or 500–505 goes to
 * retryFailedEnqueue; a transport failure always goes there. retryFailedEnqueue schedules a
 * GarsatiaWorker request carrying the events and, when hasReachedServer is false, chains a
 * MobileReportWorker request carrying an error report. Subclasses can override the workers, tag,
 * payload, backoff and constraints.
 */
package errors

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import app.network.FingerprintApi

import serialization.SerializationProvider

import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.DeviceId
import com.garsatia.core.model.Events
import com.garsatia.core.model.MobileError
import com.garsatia.core.model.MobileReportRequest
import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.model.GarsatiaJSONError
import com.garsatia.core.repository.MobileReportWorker
import com.garsatia.core.repository.GarsatiaWorker

import log.Logger

import java.io.IOException
import java.util.concurrent.TimeUnit

import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable

import garsatia.util.applyExpedited

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * apiKey is nullable. buildInputData and buildReportData store it as given, and createCall
 * interpolates it into the "token …" string passed to sendFingerprint.
 */
open class ReportSender(
    private val appContext: Context,
    private val apiKey: String?,
    protected val endpointClient: FingerprintApi
) :
    EventRetryQueue {
    /**
     * The getter is protected and the setter private, so subclasses can read the payload in their
     * overrides while only withEvent changes it.
     */
    protected var events: Events? = null
        private set
    /**
     * sessionId and command are read only by buildReportData, which copies them into the report.
     */
    private var sessionId: String? = null
    private var command: String? = null

    /**
     * With events null, the nullable serializer writes the JSON text null. WorkManager Data is
     * limited to 10240 bytes, and build() throws if the encoded payload exceeds that.
     */
    open fun buildInputData(): Data {
        // The worker receives only these two strings, so everything it needs to resend the events
        // must be encoded here.
        return Data.Builder()
            .putString(
                "Api",
                apiKey
            )
            .putString(
                "Payload",
                SerializationProvider.json.encodeToString(
                    Events.serializer().nullable,
                    events
                )
            )
            .build()
    }

    /**
     * Returned as a triple so that a subclass can override policy, delay and unit together; both
     * work requests use it.
     */
    open fun getBackoffCriteria(): Triple<BackoffPolicy, Long, TimeUnit> =
        Triple(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.SECONDS)

    /**
     * Both work requests use these constraints, so neither the event retry nor the report runs
     * until a network connection is available.
     */
    open fun buildConstraints(): Constraints {
        return Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
    }

    /**
     * Builds one MobileReportRequest with a single MobileError that holds the error's timestamp
     * and message, the command from withEvent and IoError metadata; the second MobileError field
     * is always null here. The device id is read from DeviceId.instance when this runs.
     */
    open fun buildReportData(garsatiaError: GarsatiaJSONError): Data {
        val reportRequest = MobileReportRequest(
            "4.0.0-ravelinandroid",
            "android",
            sessionId,
            DeviceId.instance.getDeviceId(),
            listOf(
                MobileError(
                    garsatiaError.timestamp,
                    null,
                    command,
                    garsatiaError.message,
                    IoError.INSTANCE.toErrorMetadata()
                )
            )
        )
        // The same 10240-byte Data limit applies to the encoded report.
        return Data.Builder()
            .putString("Api", apiKey)
            .putString(
                "MobileReportRequest",
                SerializationProvider.json.encodeToString(MobileReportRequest.serializer(), reportRequest)
            )
            .build()
    }

    /**
     * Read only when a report is chained, that is, when hasReachedServer is false.
     */
    open val reportWorkerClass: Class<out MobileReportWorker>
        get() = MobileReportWorker::class.java

    open val garsatiaWorkerClass: Class<out GarsatiaWorker>
        get() = GarsatiaWorker::class.java

    /**
     * A subclass may return null here; addCallback then sends nothing.
     */
    open fun createCall(): Call<Unit>? {
        return endpointClient.sendFingerprint("token $apiKey", events)
    }

    /**
     * Only the event request carries this tag; the report request is built without one.
     */
    open val workTag: String
        get() = "GarsatiaSendInformation"

    // Schedules the events for another attempt; a mobile error report follows unless the failure was an I/O error.
    override fun retryFailedEnqueue(garsatiaError: GarsatiaJSONError, hasReachedServer: Boolean) {
        // WorkManager raises backoff delays below its 10-second minimum, so EXPONENTIAL with 1 s
        // gives waits of about 10 s, 20 s, 40 s… getBackoffCriteria() is called three times here,
        // so overrides must return the same triple on every call.
        val launchEventWorker = (
            OneTimeWorkRequest.Builder(garsatiaWorkerClass)
                .setInputData(buildInputData())
                .setConstraints(buildConstraints())
        ).applyExpedited()
            .setBackoffCriteria(getBackoffCriteria().first, getBackoffCriteria().second, getBackoffCriteria().third)
            .addTag(workTag)
            .build()
        // beginWith starts a WorkContinuation. Nothing is scheduled until enqueue() is called on
        // it or on a continuation derived from it, which both branches below do.
        val workTodo = WorkManager.getInstance(appContext)
            .beginWith(launchEventWorker)
        // The 429 and 500–505 paths pass false. For example, a 503 response enqueues the event
        // retry followed by a report, while an IOException from onFailure passes true and skips
        // the report.
        if (!hasReachedServer) {
            val launchMobileReportWorker = (
                OneTimeWorkRequest.Builder(reportWorkerClass)
                    .setInputData(buildReportData(garsatiaError))
                    .setConstraints(buildConstraints())
            ).applyExpedited()
                .setBackoffCriteria(getBackoffCriteria().first, getBackoffCriteria().second, getBackoffCriteria().third)
                .build()
            // then() makes the report run only after the event worker succeeds. If that worker
            // fails or is cancelled, the report is never sent.
            workTodo.then(launchMobileReportWorker).enqueue()
        } else {
            workTodo.enqueue()
        }
    }

    /**
     * Mutates and returns this same instance. Retries scheduled later from a callback read
     * whatever events and ids are set at that moment, not those of the original call.
     */
    override fun withEvent(events: Events?, sessionId: String?, command: String?): EventRetryQueue {
        this.events = events
        this.sessionId = sessionId
        this.command = command
        // Returning this lets callers write withEvent(...).addCallback(...) on the same object.
        return this
    }

    /**
     * Every outcome except a missing error body or an exception caught by the last handler reaches
     * requestCallback as success or failure.
     */
    override fun addCallback(requestCallback: GarsatiaRequestCallback?) {
        // When createCall() returns null, nothing is sent and requestCallback is never invoked.
        createCall()?.let {
            // A Retrofit Call can run only once. A second enqueue would throw, so the attempt is
            // reported as a failure instead.
            if (it.isExecuted) {
                requestCallback?.failure(GarsatiaError("This request is already enqueued"))
            } else {
                it.enqueue(object : Callback<Unit?> {
                    override fun onResponse(
                        call: Call<Unit?>,
                        response: Response<Unit?>
                    ) {
                        // isSuccessful means an HTTP code from 200 to 299. The body is ignored, so
                        // any such code counts as success.
                        if (response.isSuccessful) {
                            requestCallback?.success()
                        } else {
                            try {
                                // A missing error body leaves garsatiaError null. In that case
                                // requestCallback gets neither success nor failure. A body that is
                                // not the error JSON (literally "null" too) throws below.
                                val garsatiaError = response.errorBody()?.string()?.let {
                                    SerializationProvider.json.decodeFromString(
                                        GarsatiaJSONError.serializer(), it
                                    )
                                }
                                // status is the code inside the JSON body, not response.code(). A
                                // body that reports 429 is retried whatever the HTTP code was.
                                garsatiaError?.let { errorJSON ->
                                    val status = errorJSON.status
                                    // failure is reported before the status is examined, so even
                                    // statuses that get retried tell the caller the request
                                    // failed.
                                    requestCallback?.failure(GarsatiaError(errorJSON.message))

                                    // Only 429 and 500–505 are retried. Codes 0, 430–449 and
                                    // anything above 505 fall through to the final log line.
                                    if (status in 1..199)
                                        Logger.logDebug(TAG, "Invalid status code status: ${errorJSON.status}")
                                    else if (status in 200..399)
                                        Logger.logDebug(TAG, "A successful call status: ${errorJSON.status}")
                                    else if (status in 400..428)
                                        Logger.logDebug(TAG, "Invalid request status: ${errorJSON.status}")
                                    else if (status == 429)
                                        // The decoded error, with its own message and timestamp,
                                        // becomes the report's MobileError; false chains a report
                                        // after the event retry.
                                        retryFailedEnqueue(errorJSON, false)
                                    else if (status in 450..499)
                                        Logger.logDebug(TAG, "Custom error-Client error, status: ${errorJSON.status}")
                                    else if (status in 500..505)
                                        retryFailedEnqueue(errorJSON, false)
                                    else
                                        Logger.logDebug(TAG, "We couldn't capture status code: $status")
                                }
                            } catch (unparsed: SerializationException) {
                                // Not the error JSON (a proxy's error page, say): the failure is
                                // still reported, and 429 and 500–505 are retried by the HTTP code.
                                requestCallback?.failure(GarsatiaError(unparsed.message))
                                if (response.code() == 429 || response.code() in 500..505)
                                    // The error built here carries the HTTP code, the parse
                                    // message and the current time, which buildReportData copies
                                    // into the report.
                                    retryFailedEnqueue(
                                        GarsatiaJSONError(response.code(), unparsed.message, System.currentTimeMillis()),
                                        false
                                    )
                            } catch (e: Exception) {
                                // Reached, for example, when reading the error body throws
                                // IOException before failure is called. Then the exception is only
                                // logged: requestCallback hears nothing and no retry is scheduled.
                                Logger.logDebug(
                                    TAG,
                                    "An unexpected object came from an answer. Couldn't parse. ${e.message}"
                                )
                            }
                        }
                    }

                    override fun onFailure(call: Call<Unit?>, throwable: Throwable) {
                        // This value is passed as hasReachedServer. An IOException therefore
                        // schedules only the event retry, and any other throwable also schedules a
                        // report.
                        val shouldRetry = throwable is IOException
                        // Status 0 marks a failure with no HTTP response. A null throwable message
                        // becomes an empty string here, while the GarsatiaError below receives the
                        // null as it is.
                        retryFailedEnqueue(
                            GarsatiaJSONError(
                                0,
                                throwable.message ?: "",
                                timestamp = System.currentTimeMillis()
                            ),
                            shouldRetry
                        )
                        // Runs after the retry is scheduled, so an exception thrown by
                        // retryFailedEnqueue skips this call.
                        requestCallback?.failure(GarsatiaError(throwable.message))
                    }
                })
            }
        }
    }

    companion object {
        /**
         * Logger tag taken from the class's canonical name, with a fixed short string used only
         * when canonicalName is null.
         */
        private val TAG = ReportSender::class.java.canonicalName ?: "nul"
    }
}
