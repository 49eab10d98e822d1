/*
 * Drives a started SDK against the service replacement and pins its rules one at a time: which
 * currency and language values it refuses, the order id reset after logout, and when service
 * errors or dropped connections queue events or error reports for WorkManager. It also covers the
 * fingerprint rate limit, null fields when permissions are missing, root and emulator detection,
 * and how network type and connectivity are reported. Each test creates its own SDK through
 * SdkTestBase.start, so the base's fresh service and test WorkManager apply. Tests that send a
 * fingerprint first call installedFromPlayStore, since without an installer the integrity checks
 * throw, as failedCollectionReachesTheCallback shows.
 */
package com.garsatia.core

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import app.integrity.DeviceFlags
import app.integrity.IntegrityChecker
import app.integrity.RootDetector
import app.integrity.RootRules
import app.permission.DefaultPermissionChecker
import com.garsatia.core.callback.GarsatiaCallback
import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.repository.GarsatiaWorker
import com.garsatia.core.repository.MobileReportWorker
import com.garsatia.core.util.security.RootCheckerNative
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import network3.NetworkAwaiter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import sdkstubs.AndroidKeyStoreStandIn
import sdkstubs.ServiceReplacement
import java.security.Security

/** The SDK's rules, branches and error paths. */
class GarsatiaSdkRulesTest : SdkTestBase() {

    /**
     * A getter, not a stored value, so each use takes the shadow of the current application's
     * TelephonyManager; what is set on it is what the SDK's TelephonyManager calls then answer.
     */
    private val telephony get() = shadowOf(app.getSystemService(TelephonyManager::class.java))

    /**
     * Marks every named feature as present in Robolectric's package manager; features not named
     * keep their default.
     */
    private fun features(vararg names: String) = names.forEach { shadowOf(app.packageManager).setSystemFeature(it, true) }

    /**
     * Puts a clip on the system clipboard; the paste test sets a text that differs from the typed
     * one.
     */
    private fun clip(clip: ClipData) = app.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(clip)

    /** Waits a moment, then asserts that nothing of [workerClass] was queued. */
    private fun assertNoneQueued(workerClass: Class<*>) {
        // An absence can't be awaited, so the SDK gets 500 ms to queue anything; idling the main
        // looper then runs WorkManager's posted work before the check, so a late enqueue is less
        // likely to pass unseen.
        Thread.sleep(500)
        idleMain()
        assertTrue("${workerClass.simpleName} queued", works(workerClass).isEmpty())
    }

    @Test
    fun currencyAndLanguageMustMatchTheirPatterns() {
        val sdk = start()
        // Each refused value yields null, and the value itself is the assertion message, so a
        // failure names it: two or four letters, a symbol, an underscore, a word or a three-letter
        // region are all refused.
        listOf("EU", "EUR1", "€").forEach { assertNull(it, sdk.trackCurrencyChange("Shop", it)) }
        listOf("nl_NL", "dutch", "nl-NLD").forEach { assertNull(it, sdk.trackLanguageChange("Shop", it)) }
        assertNotNull(sdk.trackCurrencyChange("Shop", "eur"))
        assertNotNull(sdk.trackLanguageChange("Shop", "nl-NL"))
        // Both accepted events reach "click" and each first payload entry holds only one of the
        // two properties, so the elvis picks whichever is present; arrival order isn't fixed,
        // hence the set compare below.
        val sent = received("click", 2).map { it.body.at("payload.0.eventData.properties.currency") ?: it.body.at("payload.0.eventData.properties.language") }
        assertEquals(setOf("eur", "nl-NL"), sent.toSet())
    }

    @Test
    fun logoutResetsTheOrderIdOnceSent() {
        val sdk = start()
        sdk.orderId = "order-9"
        // The logout event must still carry the order id set before it, and only afterwards is it
        // cleared.
        assertSuccess(Heard().also { sdk.trackLogOut("Account", null, it) })
        assertEquals("order-9", received("click").single().body.at("payload.0.orderId"))
        // The callback's success doesn't wait for the reset, so it is polled.
        waitFor("the order id to be reset") { sdk.orderId == null }
    }

    @Test
    fun serviceErrorsReachTheCallbackAndA400IsNotRetried() {
        val sdk = start()
        // Only the next request is answered 400; the callback receives the message from the error
        // body, and no GarsatiaWorker may be queued for a 400.
        service.failNext(400)
        assertEquals("answered 400 as told", Heard().also { sdk.trackSearch("Shop", "boots", it) }.await().error)
        assertNoneQueued(GarsatiaWorker::class.java)
        // A proxy's error page is no error JSON: still a failure, and a 502 is sent again.
        service.failNext(502, page = "<html>Bad Gateway</html>")
        // Only some error is required here, as an HTML page carries no message to pass on.
        assertNotNull(Heard().also { sdk.trackSearch("Shop", "boots", it) }.await().error)
        waitFor("the events to be queued again") { works(GarsatiaWorker::class.java).isNotEmpty() }
    }

    @Test
    fun failedStartReachesTheCallback() {
        // A device whose keystore can't be reached: the encrypted preferences can't be opened.
        Security.removeProvider("AndroidKeyStore")
        try {
            // Written from the failure callback; it must already be set when createInstance
            // returns, so that callback runs before the return.
            var heard: String? = null
            val sdk = GarsatiaSDK.createInstance(app, KEY, "1.2.3", null, object : GarsatiaCallback<GarsatiaSDK> {
                override fun success(t: GarsatiaSDK) = fail("started")

                override fun failure(error: GarsatiaError) {
                    heard = error.message
                }
            })
            // A failed start returns no instance as well as calling failure.
            assertNull(sdk)
            assertNotNull(heard)
        } finally {
            AndroidKeyStoreStandIn.install()
        }
    }

    @Test
    fun secondFingerprintWithin30SecondsIsBlocked() {
        installedFromPlayStore()
        val sdk = start()
        // fingerprintSent sends the first fingerprint and asserts its success; the second, sent
        // right after, must be refused with the rate limiter's message.
        sdk.fingerprintSent()
        assertEquals("Event blocked by rate limiter", Heard().also { sdk.trackFingerprint(it) }.await().error)
    }

    @Test
    fun missingPermissionsLeaveTheirFieldsNull() {
        // The device has a phone and knows its operators, but the app holds no permission or sub-feature.
        features("android.hardware.telephony")
        // The sub-feature is switched off explicitly, though the telephony feature it belongs to
        // is present.
        shadowOf(app.packageManager).setSystemFeature("android.hardware.telephony.subscription", false)
        telephony.apply {
            setSimCarrierIdName("Elbe")
            setSimOperator("20416")
            setNetworkOperatorName("Elbe Mobiel")
            setNetworkType(TelephonyManager.NETWORK_TYPE_LTE)
            // Without READ_PHONE_STATE the platform refuses the network type.
            setReadPhoneStatePermission(false)
        }
        installedFromPlayStore()
        val fingerprint = start().fingerprintSent().jsonObject["fingerPrint"]!!
        // at() gives null for a missing key as well as for a JSON null, so either passes.
        listOf("carrierInfo.carrierName", "carrierInfo.mobileCountryCode", "networkInfo.networkOperatorName", "networkInfo.networkType", "connectivityInfo.connectivity")
            .forEach { assertNull(it, fingerprint.at(it)) }
        // A plain map lookup: a JSON null would be a JsonNull object, not null, so the location
        // key must be absent altogether.
        assertNull(fingerprint.jsonObject["location"])
    }

    @Test
    fun rootAndEmulatorRulesReadTheDevice() {
        val detector = RootDetector(app) { RootCheckerNative() }
        // Installing the first package of the rule list into Robolectric's package manager is what
        // flips hasRootPackage from false to true.
        val rootPackage = RootRules.rootManagementPackages().first()
        fun rootPackageFound() = detector.hasRootPackage(RootRules.rootManagementPackages(), "check", "found", "absent")
        assertFalse(rootPackageFound())
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = rootPackage })
        assertTrue(rootPackageFound())
        // A native checker that finds su is asked on every check, not only the first.
        val native = object : DeviceFlags {
            var on = true

            override fun setEnabled(enabled: Boolean) {
                on = enabled
            }

            override fun isEnabled() = on

            // True only when the arguments include "/system/bin/su", so the detector must pass
            // that path to the native checker.
            override fun check(vararg args: Any?) = "/system/bin/su" in args
        }
        val rooted = RootDetector(app) { native }
        assertTrue(rooted.hasNativeRoot() && rooted.hasNativeRoot())
        assertFalse(detector.hasTestKeys())
        // One test-keys tag among several is enough.
        ShadowBuild.setTags("release-keys,test-keys")
        assertTrue(detector.hasTestKeys())

        // isEmulator returns a nullable result; the !! makes a null answer fail the test instead
        // of passing as false.
        val checks = IntegrityChecker(detector, app.getSharedPreferences("rules", Context.MODE_PRIVATE))
        assertFalse(checks.isEmulator()!!)
        // Each setter replaces the one before: "sdk_google_x86" must count as an emulator,
        // "sdk_gphone_x86" must not, and the Genymotion manufacturer counts even with that second
        // product.
        ShadowBuild.setProduct("sdk_google_x86")
        assertTrue(checks.isEmulator()!!)
        ShadowBuild.setProduct("sdk_gphone_x86")
        assertFalse(checks.isEmulator()!!)
        ShadowBuild.setManufacturer("Genymotion")
        assertTrue(checks.isEmulator()!!)
    }

    @Test
    fun networkTypesAreSentByName() {
        // Unlike the permission test above, both permissions are held, so network type and
        // connectivity can be read.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE)
        features("android.hardware.telephony", "android.hardware.telephony.data")
        telephony.apply {
            setDataNetworkType(TelephonyManager.NETWORK_TYPE_LTE)
            setPhoneType(TelephonyManager.PHONE_TYPE_GSM)
        }
        installedFromPlayStore()
        val sdk = start()
        // Not awaited yet: the fingerprint can't complete until the system reports a network
        // below.
        val heard = Heard().also { sdk.trackFingerprint(it) }
        // The system tells the waiting callback that the default network is Wi-Fi.
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // The SDK registers its network callback asynchronously, so the test waits for it before
        // reporting Wi-Fi.
        waitFor("a network callback") { connectivity.networkCallbacks.isNotEmpty() }
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        connectivity.networkCallbacks.forEach { it.onCapabilitiesChanged(ShadowNetwork.newInstance(1), wifi) }
        assertSuccess(heard)
        val fingerprint = received("fingerprint").single().body.jsonObject["fingerPrint"]!!
        // Types go out by name, such as "LTE" and "GSM", not as TelephonyManager's integer
        // constants.
        assertEquals("LTE", fingerprint.at("networkInfo.networkType"))
        assertEquals("GSM", fingerprint.at("networkInfo.phoneType"))
        assertEquals("wifi", fingerprint.at("connectivityInfo.connectivity"))
    }

    @Test
    fun networkAwaiterKeepsOneCallbackAndForgetsALostNetwork() = runBlocking {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
        val awaiter = NetworkAwaiter(app, DefaultPermissionChecker())
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        // UNDISPATCHED runs awaitNetwork at once up to its first suspension, so its callback is
        // registered before report runs; a plain async inside runBlocking would not start until
        // the test suspends, and report would find no callbacks.
        fun await() = async(start = CoroutineStart.UNDISPATCHED) { awaiter.awaitNetwork() }
        // Iterates a copy, so callbacks that register or unregister while being told don't disturb
        // the loop.
        fun report(change: (ConnectivityManager.NetworkCallback) -> Unit) = connectivity.networkCallbacks.toList().forEach(change)
        val first = await()
        report { it.onCapabilitiesChanged(ShadowNetwork.newInstance(1), wifi) }
        assertEquals("wifi", first.await())
        // Once the network is lost, Wi-Fi is no longer the answer: the next waits ask again, through one callback.
        report { it.onLost(ShadowNetwork.newInstance(1)) }
        val replaced = await()
        val second = await()
        assertFalse(replaced.isCompleted)
        // Two pending waits share one registered callback.
        assertEquals(1, connectivity.networkCallbacks.size)
        report { it.onCapabilitiesChanged(ShadowNetwork.newInstance(2), wifi) }
        assertEquals("wifi", second.await())
        // runBlocking waits for every child, so the wait left pending must be cancelled or the
        // test never ends.
        replaced.cancel()
    }

    @Test
    fun failedCollectionReachesTheCallback() {
        // The package manager can't say who installed the app, so the integrity checks throw.
        val sdk = start()
        // installedFromPlayStore is not called here, so the installer is unknown.
        val error = Heard().also { sdk.trackFingerprint(it) }.await().error
        assertTrue(error, error!!.contains(app.packageName))
        // Read at once, without waiting, since the collection failed before anything was sent.
        assertTrue(service.received.none { it.endpoint == "fingerprint" })
    }

    @Test
    fun transitFailureQueuesNoReportWhileAServerErrorDoes() {
        val sdk = start()
        // The next two requests have their connections dropped rather than answered.
        service.failNext(ServiceReplacement.DROP, 2)
        assertNotNull(Heard().also { sdk.trackPage("Home", null, it) }.await().error)
        waitFor("the events to be queued again") { works(GarsatiaWorker::class.java).isNotEmpty() }
        // The events are queued again, but a transport failure must queue no error report.
        assertNoneQueued(MobileReportWorker::class.java)
        service.failNext(503)
        assertEquals("answered 503 as told", Heard().also { sdk.trackPage("Home", null, it) }.await().error)
        waitFor("a report to be queued") { works(MobileReportWorker::class.java).isNotEmpty() }
    }

    @Test
    fun sdkErrorReportArrivesAtMobilereport() {
        val sdk = start()
        clip(ClipData.newPlainText("note", "copied"))
        // The clipboard holds "copied" while "typed" was entered, and the SDK answers with its own
        // resource string.
        val error = Heard().also { sdk.trackPaste("Checkout", "typed", it) }.await().error
        assertEquals(app.getString(R.string.track_paste_negative), error)
        // The report worker waits on constraints; runQueued meets them and the synchronous
        // executor runs it within the call.
        runQueued(MobileReportWorker::class.java)
        val report = received("mobilereport").single().body
        assertEquals(error, report.at("mobileErrors.0.exceptionMessage"))
        // The error code goes out as a string.
        assertEquals("103", report.at("mobileErrors.0.errorMetadata.errorCode"))
        assertEquals(sdk.deviceId, report.at("deviceId"))
    }
}
