// Example: starts the SDK against the service replacement in stubs/ (the Android host is
// Robolectric, the keystore its stand-in), tracks a page, an add-to-cart, a paste and a
// fingerprint, and prints what the replacement received.
package examples

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.garsatia.core.GarsatiaSDK
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.GarsatiaError
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sdkstubs.AndroidKeyStoreStandIn
import sdkstubs.ServiceReplacement
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SdkExample {

    @Test
    fun run() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val key = "publishable_key_live_example"
        AndroidKeyStoreStandIn.install()
        // Also done before the SDK starts, so any work it schedules lands on the test WorkManager.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // The device says the app came from the Play Store; the fingerprint's integrity checks ask.
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, "com.android.vending", "com.android.vending")
        // use closes the replacement when the block ends, even when a check inside it fails.
        ServiceReplacement(key).use { service ->
            System.setProperty("garsatia.baseUrl", service.baseUrl)
            // The base URL property is set just before this call. checkNotNull fails the run if no
            // instance is returned.
            val sdk = checkNotNull(GarsatiaSDK.createInstance(app, key, "1.0.0"))
            println("SDK started against ${service.baseUrl}, device id ${sdk.deviceId}")

            // Four calls and four answers: each callback counts down once, on success or on
            // failure, so await returns true only after every call has answered.
            val answers = CountDownLatch(4)
            fun heard(call: String) = object : GarsatiaRequestCallback {
                override fun success() = println("$call: success").also { answers.countDown() }
                override fun failure(error: GarsatiaError) = println("$call: failure ${error.message}").also { answers.countDown() }
            }
            sdk.trackPage("Home", null, heard("trackPage"))
            sdk.trackAddToCart("Basket", "Boots", 1, heard("trackAddToCart"))
            // The clipboard is set to the same text that trackPaste reports, before that call is
            // made.
            app.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("iban", "NL91 ABNA 0417 1643 00"))
            sdk.trackPaste("Checkout", "NL91 ABNA 0417 1643 00", heard("trackPaste"))
            sdk.trackFingerprint(heard("trackFingerprint"))
            // Fails the run if an answer is still missing after 30 seconds, before the received
            // list is printed.
            check(answers.await(30, TimeUnit.SECONDS)) { "not every call was answered" }

            println("The service received:")
            // The source query is added only for entries that carry one.
            service.received.forEach { println("POST ${it.endpoint}${it.source?.let { s -> "?source=$s" } ?: ""} -> ${it.status}\n${it.body}") }
            // Runs inside use, while the replacement is still open.
            GarsatiaSDK.cleanup()
        }
    }
}
