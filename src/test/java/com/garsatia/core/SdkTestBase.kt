package com.garsatia.core

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.GarsatiaError
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sdkstubs.AndroidKeyStoreStandIn
import sdkstubs.ServiceReplacement
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Starts the service replacement and test WorkManager for each test; the SDK is started by the test. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
abstract class SdkTestBase {

    protected val app: Application = ApplicationProvider.getApplicationContext()
    protected lateinit var service: ServiceReplacement

    @Before
    fun startService() {
        // Installed first, since the SDK opens encrypted preferences through the keystore; a test
        // that removes the provider reinstalls it itself.
        AndroidKeyStoreStandIn.install()
        service = ServiceReplacement(KEY)
        // Published before any SDK is created and cleared in stopService, so no later test sees a
        // closed server's address.
        System.setProperty("garsatia.baseUrl", service.baseUrl)
        // With SynchronousExecutor a worker runs on the calling thread, so once its constraints
        // are met it has finished when that call returns.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    @After
    fun stopService() {
        // The SDK is cleaned up before its server closes.
        GarsatiaSDK.cleanup()
        service.close()
        System.clearProperty("garsatia.baseUrl")
    }

    protected fun start(): GarsatiaSDK = checkNotNull(GarsatiaSDK.createInstance(app, KEY, "1.2.3"))

    /** Sets what the app's installer answers, which the fingerprint's integrity checks read. */
    protected fun installedFromPlayStore() =
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, "com.android.vending", "com.android.vending")

    /** Tracks a fingerprint and returns the payload that reached `fingerprint?source=android`. */
    protected fun GarsatiaSDK.fingerprintSent(): JsonElement {
        assertSuccess(Heard().also { trackFingerprint(it) })
        // single() fails if more than one fingerprint arrived.
        return received("fingerprint").single().also { check(it.source == "android") }.body
    }

    /** What reached [endpoint], once [count] requests have; the main looper runs meanwhile (WorkManager posts to it). */
    protected fun received(endpoint: String, count: Int = 1) = service.await(endpoint, count) { idleMain() }

    protected fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

    protected fun works(workerClass: Class<*>): List<WorkInfo> =
        WorkManager.getInstance(app).getWorkInfosByTag(workerClass.name).get()

    /** Waits for the given work to be queued (not blocked), then lets WorkManager's test driver run it. */
    protected fun runQueued(workerClass: Class<*>) {
        waitFor("${workerClass.simpleName} to be queued") { works(workerClass).any { it.state == WorkInfo.State.ENQUEUED } }
        // Releases every work of the class, not only the enqueued one, and each runs within the
        // call.
        works(workerClass).forEach { WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(it.id) }
    }

    protected fun waitFor(what: String, condition: () -> Boolean) {
        // Polls every 20 ms for up to 15 s, idling the main looper in between so posted work can
        // make the condition true.
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            idleMain()
            Thread.sleep(20)
        }
    }

    protected fun assertSuccess(heard: Heard) = check(heard.await().error == null) { "failed: ${heard.error}" }

    /** A request callback that can be waited for. */
    class Heard : GarsatiaRequestCallback {
        /**
         * Opened by the first success or failure; later calls leave it open.
         */
        private val done = CountDownLatch(1)

        @Volatile
        var error: String? = null

        override fun success() = done.countDown()

        override fun failure(error: GarsatiaError) {
            // toString turns a null message into the text "null", so any failure leaves a non-null
            // error and assertSuccess can't mistake it for success.
            this.error = error.message.toString()
            done.countDown()
        }

        fun await(): Heard = apply { check(done.await(15, TimeUnit.SECONDS)) { "no answer" } }
    }

    companion object {
        const val KEY = "publishable_key_live_sdktests"

        /** The value at a dotted path ("payload.0.eventData.name"), or null when absent or null. */
        fun JsonElement.at(path: String): String? = path.split('.').fold<String, JsonElement?>(this) { e, k ->
            (e as? JsonObject)?.get(k) ?: (e as? JsonArray)?.getOrNull(k.toIntOrNull() ?: -1)
        }.let { (it as? JsonPrimitive)?.takeUnless { p -> p.toString() == "null" }?.content }
    }
}
