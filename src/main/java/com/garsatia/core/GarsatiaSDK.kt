/*
 * Keeps one process-wide GarsatiaSDK that records user events, builds payloads and sends them
 * through injected collaborators. createInstance builds the instance, and its private initialize
 * has GarsatiaInitializer fill the lateinit dependencies, then creates the coroutine scope,
 * registers the fingerprint emitter and restores the device session; initialized becomes true only
 * when every step succeeds. Each public track method goes through sendTrackedEvent, which launches
 * on that scope, builds an Events object in buildEvents and hands it to eventTracker.
 * trackFingerprint emits into the registered emitter, which runs sendPayloads, and its
 * FingerprintCallback attaches the fingerprint and queues the payload on fingerprintRequest. Every
 * failure goes through reportError, which sends a MobileError and notifies the caller's callback.
 */
package com.garsatia.core

import android.app.Application
import android.content.ClipboardManager
import android.content.Context.CLIPBOARD_SERVICE
import app.di.GarsatiaInitializer
import app.fingerprint.FingerprintGenerator
import app.payload.PayloadService
import app.permission.PermissionChecker
import digest.Digester
import app.ratelimit.EmitterRegistry
import coroutines.ContextProvider
import com.garsatia.core.callback.GarsatiaCallback
import com.garsatia.core.callback.GarsatiaFailureCallback
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.ErrorMetadata
import com.garsatia.core.model.EventData
import com.garsatia.core.model.EventMeta
import com.garsatia.core.model.Events
import com.garsatia.core.model.Fingerprint
import com.garsatia.core.model.MobileError
import com.garsatia.core.model.Payload
import com.garsatia.core.model.GarsatiaError
import device2.SessionStore
import errors.EventSender
import errors.FingerprintError
import errors.EventRetryQueue
import errors.InitializationError
import errors.PasteError
import errors.PayloadError
import errors.TrackingError
import java.security.NoSuchAlgorithmException
import java.util.Date
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import log.Logger
import garsatia.util.CryptoUtils
import garsatia.util.InputValidator

/** The core class in the Garsatia Android SDK */
class GarsatiaSDK private constructor(
    private var application: Application?,
    private val apiKey: String,
) {
    companion object {

        /**
         * canonicalName is null for local or anonymous classes, hence the fixed fallback string.
         */
        val TAG: String = GarsatiaSDK::class.java.canonicalName ?: "GarsatiaSDK"

        /**
         * Set by initialize and cleared by cleanup, both under the companion lock. createInstance
         * reads it to decide between success and failure.
         */
        private var initialized: Boolean = false

        @Volatile
        private var instance: GarsatiaSDK? = null

        /**
         *
         * This method is responsible for creating (if not done so already) and initializing the Garsatia SDK.
         *
         * @param application The Android Application instance that we use to get the context
         * @param apiKey The API key of the SDK
         * @param callback Add a callback to check if the GarsatiaSDK created by this method has been initialized successfully
         * @return An instance of the Garsatia class
         */
        @JvmOverloads
        @Synchronized
        fun createInstance(
            application: Application,
            apiKey: String,
            appVersion: String? = null,
            myDeviceId: String? = null,
            callback: GarsatiaCallback<GarsatiaSDK>? = null
        ): GarsatiaSDK? {

            // Wrap whole method in try-catch also, so that error catching is the same level as the method itself
            try {
                // When an instance already exists, it is reused and this call's application,
                // apiKey, appVersion and myDeviceId are ignored.
                return instance ?: run {
                    instance ?: GarsatiaSDK(application, apiKey).also {

                        // initialize catches and reports its own exceptions, so it never throws
                        // here. Its outcome is visible only through the initialized flag.
                        it.initialize(application, appVersion, myDeviceId)

                        // The instance is stored even when initialize failed. A later call
                        // therefore returns it again with initialized still false, and fails the
                        // same way.
                        instance = it

                    }
                }.also {
                    // The thrown exception is caught just below and turned into callback.failure,
                    // so the method returns null whenever initialized is false.
                    if (initialized)
                        callback?.success(it)
                    else throw java.lang.IllegalArgumentException(
                        "The SDK was not initialized successfully"
                    )
                }

            } catch (exception: Exception) {
                // exception.message can be null, in which case GarsatiaError gets a null message.
                callback?.failure(GarsatiaError(exception.message))
            }

            // Reached only through the catch block, because a successful path returns from inside
            // the try.
            return null

        }

        /**
         * This method is providing you a handle to the existing GarsatiaSDK instance.
         * You can optionally pass a callback method to this method, which will be called right before the singleton instance is returned.
         * The callback will contain an error or success message and is called before the instance itself is returned.
         *
         * Should only be used only after the GarsatiaSDK has been initialized using the 'createInstance' method.
         */
        @JvmOverloads
        fun getSharedInstance(callback: GarsatiaCallback<GarsatiaSDK>? = null): GarsatiaSDK? {

            // The callback runs before the instance is returned, on the caller's thread.
            instance?.let {
                callback?.success(it)
                return it
            } ?: kotlin.run {
                callback?.failure(GarsatiaError("Instance not first created using Application application"))
                return null
            }

        }

        /**
         * This method is responsible for cleaning up the resources associated with the Garsatia SDK. It is recommended to call this method when the SDK is no longer needed to prevent memory leaks and manage resources efficiently.
         * It is marked with the @JvmStatic annotation, making it accessible as a static method from Java code.
         */
        @JvmStatic
        @JvmOverloads
        fun cleanup(callback: GarsatiaCallback<String>? = null): Unit? {

            // Without an instance, no lock is taken and the result of callback?.failure is
            // returned: Unit, or null when callback is null.
            return if (instance == null) callback?.failure(GarsatiaError("Instance was not first created using Application application"))
            else {
                synchronized(this) {
                    // A reference the caller still holds now has a null coroutineScope, so
                    // sendTrackedEvent and trackFingerprint launch nothing. Its null application
                    // makes reportError skip the MobileError and only call the callback.
                    instance?.apply {
                        application = null
                        sdkLifecycle = null
                        coroutineScope = null
                    }
                    instance = null

                    // Cleared so that the next createInstance builds and initializes a fresh
                    // instance.
                    initialized = false

                    callback?.success("The Garsatia SDK resources were cleaned successfully")
                }
            }

        }

    }

    //<editor-fold desc="members">

    private var sdkLifecycle: GarsatiaInitializer? = null

    /**
     * Null before initialize and after cleanup. Every launch uses a safe call, so track calls then
     * become no-ops without notifying their callback.
     */
    private var coroutineScope: CoroutineScope? = null

    /**
     * Set once in initialize and copied into every EventMeta built by buildEvents.
     */
    private var sessionId: String? = null

    /**
     * Holds the value passed to createInstance only if InputValidator accepts it, otherwise "".
     */
    private var appVersion: String = ""

    /**
     * A custom Garsatia identifier to correlate the event
     */
    var orderId: String? = null
        set(value) {
            // Null, blank and "0" are stored as null; for example, "  " becomes null and "A12" is
            // kept. initProperties uses this setter to clear the order after logout.
            field = if (value == null || value.isBlank() || value == "0") null else value
        }

    var customerId: String? = null
        set(value) {
            // eventTracker receives the raw value before normalisation, so "0" still reaches
            // sendMessage while the field becomes null. Before injection, this lateinit access
            // throws UninitializedPropertyAccessException.
            eventTracker.sendMessage(value)
            field = if (value == null || value.isBlank() || value == "0") null else value
        }

    var tempCustomerId: String? = null
        /**
         * Unlike orderId, empty input is replaced with a fresh id: 10 random bytes from
         * randomNumbersGenerator, hex-encoded by CryptoUtils.toHex. initialize assigns null to
         * trigger this, which needs randomNumbersGenerator to be injected first.
         */
        @Throws(NoSuchAlgorithmException::class)
        set(value) {
            field = if (value == null || value.isBlank() || value == "0") CryptoUtils.toHex(
                randomNumbersGenerator.createBytes(
                    10
                )
            ) else value
        }

    // Falls back to the device id wrapper when no device id is set
    var deviceId: String? = null
        /**
         * Prefers the backing field and otherwise reads deviceIdWrapper.deviceKey. Before
         * injection, the lateinit access throws.
         */
        @Throws(UninitializedPropertyAccessException::class)
        get() = field ?: deviceIdWrapper.deviceKey
        /**
         * Only this class can set it. Outside code cannot override the id from the device store.
         */
        private set

    //<editor-fold desc="client dependencies">

    @Inject
    internal lateinit var coroutineContextProvider: ContextProvider

    @Inject
    internal lateinit var deviceIdWrapper: SessionStore

    @Inject
    internal lateinit var eventTracker: EventSender

    @Inject
    internal lateinit var fingerprintGenerator: FingerprintGenerator

    @Inject
    @Named("garsatia fingerprint request")
    internal lateinit var fingerprintRequest: EventRetryQueue

    @Inject
    internal lateinit var payloadGenerator: PayloadService

    @Inject
    internal lateinit var permissionsManager: PermissionChecker

    /**
     * Supplies the random bytes for tempCustomerId and is passed into restoreSession.
     */
    @Inject
    internal lateinit var randomNumbersGenerator: Digester

    /**
     * The emitter name "fingerprint emitter" must match in scheduleFingerprintEmitter and
     * trackFingerprint, or the emission finds no flow.
     */
    @Inject
    internal lateinit var rateLimit: EmitterRegistry

    /**
     * Runs as onSuccess after a LOGOUT event is handed to eventTracker. Only orderId is reset;
     * customerId and tempCustomerId keep their values.
     */
    private fun initProperties() {

        // reset the order id
        orderId = null

    }

    //</editor-fold>

    //</editor-fold>

    private fun getDeviceIdOrDefault(): String {

        // A null deviceId is sent as "0".
        return deviceId ?: "0"

    }

    /**
     * initialize already passes a generated id, so the fallback matters only when that id is blank
     * or "0"; it then calls generateSessionId a second time.
     */
    @Throws(NoSuchAlgorithmException::class)
    private fun setSessionId(value: String?) {
        // Null, blank or "0" falls back to payloadGenerator.generateSessionId.
        sessionId = if (value == null || value.isBlank() || value == "0") payloadGenerator.generateSessionId() else value
    }

    private fun setAppVersion(value: String) {
        // A value that fails InputValidator is stored as "", not rejected with an error.
        appVersion = if (InputValidator.INSTANCE.isValid(value)) value else ""
    }

    @JvmOverloads
    fun trackAddToCart(pageTitle: String, itemName: String? = null, quantity: Int? = 0, callback: GarsatiaRequestCallback? = null) {

        // The first argument is the event type and the second the event name. The linked map keeps
        // key order and includes entries whose value is null.
        sendTrackedEvent(
            "track",
            "ADD_TO_CART",
            linkedMapOf("itemName" to itemName, "quantity" to quantity),
            pageTitle,
            callback = callback
        )

    }

    /**
     * Same flow as trackAddToCart, with only itemName in the properties.
     */
    @JvmOverloads
    fun trackAddToWishlist(pageTitle: String, itemName: String? = null, callback: GarsatiaRequestCallback? = null) {

        sendTrackedEvent(
            "track",
            "ADD_TO_WISHLIST",
            linkedMapOf("itemName" to itemName),
            pageTitle,
            callback = callback
        )

    }

    @JvmOverloads
    fun trackCurrencyChange(pageTitle: String, currency: String?, callback: GarsatiaRequestCallback? = null): Unit? {

        // currency must be exactly three ASCII letters: "usd" and "EUR" pass, "EURO" and "US1"
        // fail. A null or rejected value returns null, sends nothing and never calls the callback.
        // A match returns Unit.
        return currency?.takeIf { "^[a-zA-Z]{3}$".toRegex().matches(input = currency) }?.let<String, Unit> {
            // Only intercept the user event if it is a match
            sendTrackedEvent("track", "CURRENCY_CHANGED", linkedMapOf("currency" to currency), pageTitle, callback = callback)
        }

    }

    @JvmOverloads
    fun trackEvent(eventType: String, pageTitle: String? = null, payload: LinkedHashMap<String, Any?>? = null, callback: GarsatiaRequestCallback? = null) {
        // The caller's payload becomes eventProperties unchanged and may be null.
        sendTrackedEvent("track", eventType, payload, pageTitle, callback = callback)
    }

    @JvmOverloads
    fun trackFingerprint(callback: GarsatiaRequestCallback? = null) {

        // With no scope, nothing is emitted and the callback is never called.
        coroutineScope?.launch {

            try {

                // If getEmitterFlow returns null, the emission is skipped silently. Otherwise the
                // emitter registered in initialize runs sendPayloads with this callback.
                rateLimit.getEmitterFlow("fingerprint emitter")?.emit(EmitterRegistry.CallbackSource.TrackFingerprint(callback))

            } catch (exception: Exception) {
                // ensureActive rethrows a CancellationException when the scope's job is no longer
                // active, so cancellation is not reported as a fingerprint error.
                ensureActive()
                reportError(GarsatiaError(exception.message), FingerprintError.INSTANCE.toErrorMetadata(), callback)
            }

        }

    }

    @JvmOverloads
    fun trackLanguageChange(pageTitle: String, language: String?, callback: GarsatiaRequestCallback? = null): Unit? {

        // language must be two letters, optionally followed by a hyphen and two more: "en" and
        // "en-GB" pass, "eng" and "en_GB" fail. Rejected input sends nothing and skips the
        // callback.
        return language?.takeIf { "^[a-zA-Z]{2}(-[a-zA-Z]{2})?$".toRegex().matches(input = language) }?.let<String, Unit> {
            // Only intercept the user event if it is a match
            sendTrackedEvent("track", "LANGUAGE_CHANGED", linkedMapOf("language" to language), pageTitle, callback = callback)
        }

    }

    /**
     * Before anything is queued, setting customerId calls eventTracker.sendMessage.
     */
    @JvmOverloads
    fun trackLogIn(customerId: String, pageTitle: String? = null, payload: LinkedHashMap<String, Any?>? = null, callback: GarsatiaRequestCallback? = null) {

        // set dependent properties
        this.customerId = customerId

        // customerId is assigned before the launch, so buildEvents reads the new value.
        sendTrackedEvent("track", "LOGIN", payload, pageTitle, callback = callback)

    }

    /**
     * onSuccess runs in the coroutine only if sendEvents returns without throwing. After a
     * failure, orderId is kept.
     */
    @JvmOverloads
    fun trackLogOut(pageTitle: String? = null, payload: LinkedHashMap<String, Any?>? = null, callback: GarsatiaRequestCallback? = null) {

        // reset the properties once the event was handed to the tracker
        sendTrackedEvent("track", "LOGOUT", payload, pageTitle, onSuccess = ::initProperties, callback = callback)

    }

    @JvmOverloads
    fun trackPage(pageTitle: String, payload: LinkedHashMap<String, Any?>? = null, callback: GarsatiaRequestCallback? = null) {

        sendTrackedEvent(
            "track",
            "PAGE_LOADED",
            payload,
            pageTitle,
            callback = callback
        )

    }

    /**
     * value is the text the app says was pasted. It is checked against the current clipboard
     * before anything is sent.
     */
    @JvmOverloads
    fun trackPaste(pageTitle: String? = null, value: String, callback: GarsatiaRequestCallback? = null) {

        val errorMetadata = PasteError.INSTANCE.toErrorMetadata()

        try {

            // application is null after cleanup, which makes clipboard null and sends the flow to
            // the clip-data-null error.
            val clipboard = application?.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
            if (clipboard?.primaryClipDescription?.getMimeType(0) !in listOf("text/plain", "text/html"))
                // The MIME type of the first description entry must be text/plain or text/html. A
                // null clipboard or description yields null, which is not in the list.
                reportError(GarsatiaError(application?.getString(R.string.track_paste_clip_data_null)), errorMetadata, callback)
            else clipboard?.primaryClip?.also { clip ->
                clip.getItemAt(0)?.also { item ->
                    item.text?.also {
                        // Requires an exact match with the clipboard's first item. Only
                        // CryptoUtils.analyzePaste's result, copied into a LinkedHashMap, is sent,
                        // under event type "paste".
                        if (it.toString() == value)
                            sendTrackedEvent("paste", "PASTE", LinkedHashMap<String, Any?>(CryptoUtils.analyzePaste(value)), pageTitle, callback = callback)
                        else
                            reportError(GarsatiaError(application?.getString(R.string.track_paste_negative)), errorMetadata, callback)
                    } ?: reportError(GarsatiaError(application?.getString(R.string.track_paste_pasted_text_null)), errorMetadata, callback)
                } ?: reportError(GarsatiaError(application?.getString(R.string.track_paste_item_null)), errorMetadata, callback)
            } ?: reportError(GarsatiaError(application?.getString(R.string.track_paste_clip_data_null)), errorMetadata, callback)

        } catch (exception: Exception) {
            // Any exception from clipboard access or comparison is reported as a PasteError
            // through the caller's callback.
            reportError(GarsatiaError(exception.message), errorMetadata, callback)
        }

    }

    /**
     * Mirrors trackAddToCart under the REMOVE_FROM_CART name, with the same default quantity of 0.
     */
    @JvmOverloads
    fun trackRemoveFromCart(pageTitle: String, itemName: String? = null, quantity: Int? = 0, callback: GarsatiaRequestCallback? = null) {

        sendTrackedEvent(
            "track",
            "REMOVE_FROM_CART",
            linkedMapOf("itemName" to itemName, "quantity" to quantity),
            pageTitle,
            callback = callback
        )

    }

    /**
     * Mirrors trackAddToWishlist under REMOVE_FROM_WISHLIST.
     */
    @JvmOverloads
    fun trackRemoveFromWishlist(pageTitle: String, itemName: String? = null, callback: GarsatiaRequestCallback? = null) {

        sendTrackedEvent(
            "track",
            "REMOVE_FROM_WISHLIST",
            linkedMapOf("itemName" to itemName),
            pageTitle,
            callback = callback
        )

    }

    /**
     * searchValue may be null and is then sent as a null entry.
     */
    @JvmOverloads
    fun trackSearch(pageTitle: String, searchValue: String? = null, callback: GarsatiaRequestCallback? = null) {

        sendTrackedEvent(
            "track",
            "SEARCH",
            linkedMapOf("searchValue" to searchValue),
            pageTitle,
            callback = callback
        )

    }

    /**
     * Both option and optionValue are sent even when null.
     */
    @JvmOverloads
    fun trackSelectOption(pageTitle: String, option: String? = null, optionValue: String? = null, callback: GarsatiaRequestCallback? = null) {

        sendTrackedEvent(
            "track",
            "SELECT_OPTION",
            linkedMapOf("option" to option, "optionValue" to optionValue),
            pageTitle,
            callback = callback
        )

    }

    /**
     * contentType is the only property and may be null.
     */
    @JvmOverloads
    fun trackViewContent(pageTitle: String, contentType: String? = null, callback: GarsatiaRequestCallback? = null) {

        sendTrackedEvent(
            "track",
            "VIEW_CONTENT",
            linkedMapOf("contentType" to contentType),
            pageTitle,
            callback = callback
        )

    }

    /**
     * Initializes the Garsatia SDK.
     * This method performs the necessary setup and initialization steps for the SDK.
     */
    private fun initialize(application: Application, appVersion: String?, myDeviceId: String?) {

        // Order matters: injection must come first, because the scope, the tempCustomerId setter,
        // the emitter registration, restoreSession and generateSessionId all use lateinit fields.
        try {

            // GarsatiaInitializer.create uses apiKey here. lifecycle.initialize(this) is the step
            // that fills every @Inject field.
            val lifecycle = GarsatiaInitializer.create(application, apiKey)

            lifecycle.initialize(this)

            // Kept until cleanup sets it to null.
            sdkLifecycle = lifecycle

            // Launch a coroutine job using the supervisor job to ensure that errors will not cancel other launched coroutines
            coroutineScope = CoroutineScope(SupervisorJob() + coroutineContextProvider.context)

            // Disable debug logging
            Logger.enableDebugLogging(isDebug = false)

            // Generate a temporary customer ID for the current session
            tempCustomerId = null

            // set app version
            setAppVersion(appVersion ?: "")

            // register the emitter that sends payloads with fingerprints
            scheduleFingerprintEmitter()

            // restore the session
            deviceIdWrapper.restoreSession(application, randomNumbersGenerator, permissionsManager, myDeviceId)

            // set session id
            setSessionId(payloadGenerator.generateSessionId())

            // Reached only after every previous step succeeded. An exception leaves the flag
            // false, and createInstance reports that as a failure.
            initialized = true

        } catch (exception: Exception) {
            // There is no callback here. createInstance reports the failure separately when it
            // sees initialized still false.
            reportError(GarsatiaError(exception.message), InitializationError.INSTANCE.toErrorMetadata(), null)
        }

    }

    /**
     * Returns the launched Job, or null without a scope. Exceptions from building or sending go to
     * reportError as TrackingError and reach the caller's callback.
     */
    private fun sendTrackedEvent(eventType: String, eventName: String, eventProperties: LinkedHashMap<String, Any?>? = null, pageTitle: String? = null, onSuccess: (() -> Unit)? = null, callback: GarsatiaRequestCallback? = null) = coroutineScope?.launch {

        try {

            // customerId, orderId and tempCustomerId are read when the coroutine runs, not when
            // the track method was called.
            val events = buildEvents(eventType, eventName, eventProperties, pageTitle)

            eventTracker.sendEvents(events, callback)

            onSuccess?.invoke()

        } catch (exception: Exception) {
            // Cancellation propagates instead of being reported as a tracking error.
            ensureActive()
            reportError(GarsatiaError(exception.message), TrackingError.INSTANCE.toErrorMetadata(), callback)
        }

    }

    private fun buildEvents(eventType: String, eventName: String, eventProperties: LinkedHashMap<String, Any?>? = null, pageTitle: String?): Events {

        // Captured once, so EventMeta.time is this moment in epoch milliseconds.
        val now = Date()

        return payloadGenerator.submitPayload(
            "4.0.0-ravelinandroid",
            appVersion,
            getDeviceIdOrDefault(),
            customerId,
            tempCustomerId,
            object : GarsatiaFailureCallback() {
                // Payload failures are reported with no callback, so the track call's callback
                // never sees them.
                override fun failure(error: GarsatiaError) {
                    reportError(error, PayloadError.INSTANCE.toErrorMetadata(), null)
                }
            }
        ).also {
            // The fields are set on the payload object that submitPayload returned. orderId is
            // copied both onto the payload and into EventMeta.
            it.eventType = eventType
            it.eventData = EventData(eventName, eventProperties)
            it.orderId = orderId
            it.eventMeta = EventMeta(
                eventMetaSource = "android",
                orderId = it.orderId,
                sessionId = sessionId,
                pageTitle = pageTitle,
                time = now.time
            )
        }.let {
            // Wraps the single payload in the Events container that sendEvents takes.
            Events(it)
        }

    }

    /**
     * Failures go to the callback rather than being thrown, so the caller's catch does not see
     * fingerprint generation errors.
     */
    private suspend fun fetchFingerprint(callback: GarsatiaCallback<Fingerprint>?) {

        try {

            val fingerprint = fingerprintGenerator.generateFingerprint()
            callback?.success(fingerprint)

        } catch (exception: Exception) {
            callback?.failure(GarsatiaError(exception.message))
        }

    }

    /**
     * Run by the rate-limit emitter. The payload is built before the fingerprint is fetched, and
     * unlike buildEvents, its failure callback forwards the caller's callback.
     */
    private suspend fun sendPayloads(callback: GarsatiaRequestCallback?) {

        try {

            // Generate a payload and send it once a fingerprint has been attached to it
            fetchFingerprint(
                FingerprintCallback(
                    payload = payloadGenerator.submitPayload(
                        "4.0.0-ravelinandroid",
                        appVersion,
                        getDeviceIdOrDefault(),
                        customerId,
                        tempCustomerId,
                        object : GarsatiaFailureCallback() {
                            override fun failure(error: GarsatiaError) {
                                reportError(error, PayloadError.INSTANCE.toErrorMetadata(), callback)
                            }
                        }
                    ),
                    sdk = this,
                    callback = callback
                )
            )

        } catch (exception: Exception) {
            reportError(GarsatiaError(exception.message), FingerprintError.INSTANCE.toErrorMetadata(), callback)
        }

    }

    /**
     * The function is passed as a method reference under the name that trackFingerprint later
     * looks up.
     */
    private fun scheduleFingerprintEmitter() = rateLimit.registerEmitter("fingerprint emitter", this@GarsatiaSDK::sendPayloads)

    /**
     * Order: the device store is re-initialised, a MobileError is sent if eventTracker is
     * injected, and the callback is always notified last.
     */
    private fun reportError(exceptionMessage: GarsatiaError, sdkError: ErrorMetadata, callback: GarsatiaRequestCallback?) {

        application?.let {
            // Called on every report, so errors raised before restoreSession still have an
            // initialised device store; injection may have failed before the store was set.
            if (this@GarsatiaSDK::deviceIdWrapper.isInitialized) deviceIdWrapper.initialise(it.applicationContext)
            // id is the current epoch time in milliseconds. appVersion is sent empty, whatever
            // value the SDK holds.
            MobileError(
                id = System.currentTimeMillis(),
                appVersion = "",
                command = "panic",
                exceptionMessage = exceptionMessage.message,
                errorMetadata = sdkError
            ).run {
                if (this@GarsatiaSDK::eventTracker.isInitialized) {
                    eventTracker.sendMobileError(this)
                }
            }
        }
        // Runs even when application is null, so callers still get the failure after cleanup.
        callback?.failure(exceptionMessage)

    }

    /**
     * Joins the fingerprint result to the queued request. It holds the prebuilt payload, the SDK
     * instance that owns fingerprintRequest, and the caller's callback.
     */
    class FingerprintCallback(private val payload: Payload, private val sdk: GarsatiaSDK, private val callback: GarsatiaRequestCallback?) : GarsatiaFailureCallback() {

        override fun success(fingerprint: Fingerprint) {

            // Mutates the payload built in sendPayloads before it is queued.
            payload.fingerPrint = fingerprint

            Logger.logDebug(TAG, "FingerPrint = ${payload.fingerPrint}")

            // The event is tagged "fingerprint" and carries customerId as read at this moment. The
            // caller's callback is attached to the object that withEvent returns.
            sdk.fingerprintRequest.withEvent(
                Events(payload),
                sdk.customerId,
                "fingerprint"
            ).addCallback(callback)

        }

        /**
         * Reported as FingerprintError, and the caller's callback gets the same error.
         */
        override fun failure(error: GarsatiaError) {
            sdk.reportError(error, FingerprintError.INSTANCE.toErrorMetadata(), callback)
        }

    }

}
