/*
 * Drives GarsatiaSDK end to end through helpers from SdkTestBase: start makes an instance, Heard
 * collects what a callback hears, service is the server the SDK talks to, and received reads back
 * the requests it got at a path. Each test makes one SDK call and checks the sent JSON by dotted
 * path with at. The last test also runs queued workers with runQueued to see delivery after a
 * failure.
 */
package com.garsatia.core

import android.content.ClipData
import android.content.ClipboardManager
import android.telephony.TelephonyManager
import app.permission.DefaultPermissionChecker
import com.garsatia.core.callback.GarsatiaCallback
import com.garsatia.core.model.DeviceId
import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.repository.GarsatiaWorker
import com.garsatia.core.repository.MobileReportWorker
import deviceids.DeviceIds
import digest.SecureRandomProvider
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.TimeZone

/** One test each for start, tracking, paste, identity, fingerprint and delivery after failure. */
class GarsatiaSdkJobsTest : SdkTestBase() {

    /**
     * single fails the test unless exactly one click request came, carrying exactly one payload
     * entry.
     */
    private fun clickPayload() = received("click").single().body.jsonObject["payload"]!!.jsonArray.single()

    @Test
    fun startHearsSuccessAndCleanupReleases() {
        // Checked right after createInstance returns, so the test passes only if success was heard
        // by then.
        var started: GarsatiaSDK? = null
        val sdk = GarsatiaSDK.createInstance(app, KEY, "1.2.3", null, object : GarsatiaCallback<GarsatiaSDK> {
            override fun success(t: GarsatiaSDK) {
                started = t
            }

            override fun failure(error: GarsatiaError) = fail(error.message)
        })
        assertSame(sdk, started)
        assertSame(sdk, GarsatiaSDK.getSharedInstance())
        GarsatiaSDK.cleanup()
        // After cleanup no shared instance is left, so the next start builds a new one.
        assertNull(GarsatiaSDK.getSharedInstance())
    }

    @Test
    fun trackedEventArrivesAtClickWithItsFields() {
        val sdk = start()
        sdk.orderId = "order-7"
        // The replacement refuses a request without "Authorization: token <key>", so success means the header came.
        assertSuccess(Heard().also { sdk.trackAddToCart("Basket", "Boots", 2, it) })
        val payload = clickPayload()
        assertEquals("track", payload.at("eventType"))
        assertEquals("ADD_TO_CART", payload.at("eventData.name"))
        assertEquals("Boots", payload.at("eventData.properties.itemName"))
        assertEquals("2", payload.at("eventData.properties.quantity"))
        assertEquals("Basket", payload.at("eventMeta.pageTitle"))
        // The orderId set on the SDK before tracking travels inside the event.
        assertEquals("order-7", payload.at("orderId"))
        assertEquals("1.2.3", payload.at("appVersion"))
        assertEquals(sdk.deviceId, payload.at("deviceId"))
    }

    @Test
    fun pasteArrivesAnalysed() {
        val sdk = start()
        val card = "4111 1111 1111 1111"
        app.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("card", card))
        assertSuccess(Heard().also { sdk.trackPaste("Checkout", card, it) })
        val payload = clickPayload()
        assertEquals("paste", payload.at("eventType"))
        assertEquals("PASTE", payload.at("eventData.name"))
        // Each digit of the card number comes back as 0 with the spaces kept, and panCleaned
        // reports the masking.
        assertEquals("0000 0000 0000 0000", payload.at("eventData.properties.pastedValue"))
        assertEquals("true", payload.at("eventData.properties.panCleaned"))
    }

    @Test
    fun deviceIdIsKeptAcrossStarts() {
        val first = start().deviceId
        GarsatiaSDK.cleanup()
        // A new process remembers nothing: another identity stands in memory until the start restores the stored one.
        DeviceId.instance = DeviceId.create(app, SecureRandomProvider(), DefaultPermissionChecker(), DeviceIds(), null)
        // The fresh identity differs, so the next line can only pass if start restores the stored
        // id.
        assertNotEquals(first, DeviceId.instance.getDeviceId())
        assertEquals(first, start().deviceId)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun fingerprintArrivesWithDeviceValues() {
        val zone = TimeZone.getDefault()
        // Asia/Kolkata is UTC+5:30, so the offset reads 330 minutes, and 5 in whole hours.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        try {
            shadowOf(app.packageManager).setSystemFeature("android.hardware.telephony", true)
            shadowOf(app.packageManager).setSystemFeature("android.hardware.telephony.radio.access", true)
            // The operator name and code set here must come back in networkInfo exactly as given.
            shadowOf(app.getSystemService(TelephonyManager::class.java)).apply {
                setNetworkOperatorName("Elbe Mobiel")
                setNetworkOperator("20416")
            }
            installedFromPlayStore()
            val fingerprint = start().fingerprintSent().jsonObject["fingerPrint"]!!
            assertEquals("Elbe Mobiel", fingerprint.at("networkInfo.networkOperatorName"))
            assertEquals("20416", fingerprint.at("networkInfo.networkOperator"))
            assertEquals("1080", fingerprint.at("screenInfo.width"))
            assertEquals("1920", fingerprint.at("screenInfo.height"))
            assertEquals("480", fingerprint.at("screenInfo.density"))
            assertEquals("5", fingerprint.at("timezoneInfo.utcOffset"))
            assertEquals("330", fingerprint.at("timezoneInfo.utcOffsetMinutes"))
            assertEquals("Google Play Store", fingerprint.at("deviceProperties.installer"))
        } finally {
            // Restored in finally so the changed default zone can't leak into later tests.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun eventAnswered500ArrivesLaterThroughTheWorker() {
        val sdk = start()
        // The server answers the next request with 500.
        service.failNext(500)
        // A millisecond timestamp must come back whole from the queued work.
        val properties = linkedMapOf<String, Any?>("viewedAt" to 1_700_000_000_123L)
        // The callback hears the 500 as an error carrying the server's text.
        assertEquals("answered 500 as told", Heard().also { sdk.trackEvent("VIEWED", "Home", properties, it) }.await().error)
        runQueued(GarsatiaWorker::class.java)
        // Two click requests arrive: the refused one and the worker's resend, whose body must
        // equal the first.
        val (failed, resent) = received("click", 2)
        assertEquals(500, failed.status)
        assertEquals(failed.body, resent.body)
        // The report follows once the events are through.
        runQueued(MobileReportWorker::class.java)
        // The first mobile error carries the same message the callback heard.
        assertEquals("answered 500 as told", received("mobilereport").single().body.at("mobileErrors.0.exceptionMessage"))
    }
}
