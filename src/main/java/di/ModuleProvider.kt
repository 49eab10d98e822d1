/*
 * Builds the SDK's collaborators, so that callers can wire them into a graph by passing the
 * results of some providers as arguments to others. Each provider returns the matching companion
 * field when it is non-null and otherwise constructs a new object. Nothing here assigns those
 * fields, so repeated calls return fresh objects unless a field is set. Dependencies must be built
 * first, for example Digester, then SessionGenerator, then PayloadService, or FingerprintApi, then
 * EventRetryQueue, then EventSender, then SessionStore. Shared preferences are encrypted, and the
 * preferences file is rebuilt once if opening it fails.
 */
package di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import api.RetrofitProvider
import app.fingerprint.FingerprintCollector
import app.fingerprint.FingerprintGenerator
import app.integrity.DeviceChecks
import app.integrity.DeviceFlags
import app.integrity.IntegrityChecker
import app.integrity.PermissionCheck
import app.integrity.RootDetector
import app.location.LastLocationProvider
import app.location.SuspendAction
import app.network.FingerprintApi
import app.network.ReportApiClient
import app.payload.PayloadService
import app.payload.PayloadFactory
import app.permission.DefaultPermissionChecker
import app.permission.PermissionChecker
import app.ratelimit.EmitterRegistry
import app.ratelimit.RateLimiter
import com.garsatia.core.repository.db.AppDatabase
import com.garsatia.core.util.security.RootCheckerNative
import coroutines.ContextProvider
import coroutines.DefaultCoroutineContexts
import dagger.Lazy
import device2.DeviceIdManager
import device2.SessionStore
import digest.Digester
import digest.SecureRandomProvider
import errors.EventRetryQueue
import errors.EventSender
import errors.FingerprintWork
import errors.MobileErrorReporter
import errors.ReportSender
import network3.ConnectivityProvider
import network3.NetworkAwaiter
import session.SessionGenerator
import session.SessionIdGenerator
import java.io.File

/**
 *  Provides necessary modules, interfaces and instances
 *
 *   Each provider returns the stored instance when one is set, otherwise a new one.
 */
class ModuleProvider() {
    /**
     * These fields live in the companion, so they are shared by every ModuleProvider instance, and
     * a non-null value takes the place of the default construction in the matching provider.
     */
    companion object {
        private var sharedPreferences: SharedPreferences? = null
        private var securityManager: DeviceChecks? = null
        private var rootChecker: DeviceFlags? = null
        private var requestSender: EventRetryQueue? = null
        private var fingerprintRequest: EventRetryQueue? = null
        private var eventTracker: EventSender? = null
        private var emitterRegistry: EmitterRegistry? = null
        private var endpointService: FingerprintApi? = null
        private var sessionGenerator: SessionGenerator? = null
        private var randomNumbersGenerator: Digester? = null
        private var contextProvider: ContextProvider? = null
        private var fingerprintGenerator: FingerprintGenerator? = null
        private var permissionCheck: PermissionCheck? = null
        private var permissionsManager: PermissionChecker? = null
        private var sessionStore: SessionStore? = null
        private var connectivityManager: ConnectivityProvider? = null
        private var payloadApi: PayloadService? = null
    }

    /**
     * Any exception from the first attempt triggers one reset of the file and a second attempt.
     */
    fun provideSharedPreferences(context: Application): SharedPreferences {
        try {
            return createEncryptedPreferences(context)
        } catch (e: Exception) {
            // Clears and deletes the existing preferences file, then creates the preferences again
            val fileDir = File(context.filesDir.parent + "/shared_prefs/")
            context.getSharedPreferences("my_secret_shared_pref_data", Context.MODE_PRIVATE).edit().clear().apply()
            // The path is the parent of filesDir plus shared_prefs and the same file name that
            // createEncryptedPreferences uses, so the retry starts with no stored entries.
            File(fileDir, "my_secret_shared_pref_data.xml").delete()

            // This second attempt is not guarded, so a repeated failure reaches the caller.
            return createEncryptedPreferences(context)
        }
    }

    fun provideConnectivityManager(application: Application, permissionsManager: PermissionChecker): ConnectivityProvider {
        return connectivityManager ?: NetworkAwaiter(application, permissionsManager)
    }

    fun provideLocationManager(app: Application): SuspendAction {
        // No field backs this provider, so every call builds a new provider from the application
        // context.
        return LastLocationProvider(app.applicationContext)
    }

    fun provideRandomNumbersGenerator(): Digester {
        return randomNumbersGenerator ?: SecureRandomProvider()
    }

    fun provideRequestSender(
        app: Application,
        apiKey: String?,
        endpointService: FingerprintApi
    ): EventRetryQueue {
        // Takes the same arguments as provideFingerprintRequest but builds a ReportSender
        // instead of a FingerprintWork.
        return requestSender ?: ReportSender(app, apiKey, endpointService)
    }

    fun provideCoroutineContextProvider(): ContextProvider {
        return contextProvider ?: DefaultCoroutineContexts()
    }

    /**
     * The EventSender must already exist, because DeviceIdManager reports its database and restore
     * failures through it.
     */
    fun provideDeviceIdWrapper(db: AppDatabase, eventTracker: EventSender): SessionStore {
        return sessionStore ?: DeviceIdManager(db, eventTracker)
    }

    fun provideRootChecker(): DeviceFlags {
        return rootChecker ?: RootCheckerNative()
    }

    fun provideEndpointService(retrofitClient: RetrofitProvider): FingerprintApi {
        return endpointService ?: ReportApiClient(retrofitClient)
    }

    /**
     * The caller chooses which queue backs the reporter, either the one from provideRequestSender
     * or the one from provideFingerprintRequest, and deviceId may be null.
     */
    fun provideEventTracker(
        apiKey: String,
        deviceId: String?,
        app: Application,
        garsatiaRequest: EventRetryQueue
    ): EventSender {
        return eventTracker ?: MobileErrorReporter(apiKey, deviceId, app, garsatiaRequest)
    }

    fun provideFingerprintGenerator(
        app: Application,
        eventTracker: EventSender,
        securityManager: DeviceChecks,
        deviceIdWrapper: SessionStore,
        permissionsManager: PermissionChecker,
        locationManager: SuspendAction,
        connectivityManager: ConnectivityProvider
    ): FingerprintGenerator {
        // All seven collaborators must be built beforehand, including the SessionStore from
        // provideDeviceIdWrapper and the ConnectivityProvider from provideConnectivityManager.
        return fingerprintGenerator ?: FingerprintCollector(
            app,
            eventTracker,
            securityManager,
            deviceIdWrapper,
            permissionsManager,
            locationManager,
            connectivityManager
        )
    }

    /**
     * The PayloadFactory depends on the SessionGenerator, which in turn is built from the Digester
     * of provideRandomNumbersGenerator.
     */
    fun providePayloadApi(sessionGenerator: SessionGenerator): PayloadService {
        return payloadApi ?: PayloadFactory(sessionGenerator)
    }

    fun provideFingerprintRequest(
        app: Application,
        apiKey: String?,
        endpointService: FingerprintApi
    ): EventRetryQueue {
        return fingerprintRequest ?: FingerprintWork(app, apiKey, endpointService)
    }

    /**
     * The rootChecker argument is the PermissionCheck returned by provideRootDetector, and
     * sharedPreferences is normally the encrypted instance from provideSharedPreferences.
     */
    fun provideSecurityManager(
        rootChecker: PermissionCheck,
        sharedPreferences: SharedPreferences
    ): DeviceChecks {
        return securityManager ?: IntegrityChecker(rootChecker, sharedPreferences)
    }

    fun provideSessionGenerator(randomNumbersGenerator: Digester): SessionGenerator {
        // The session generator draws on the Digester passed in, usually the SecureRandomProvider
        // from provideRandomNumbersGenerator.
        return sessionGenerator ?: (SessionIdGenerator(randomNumbersGenerator))
    }

    fun provideEmitterRegistry(coroutineContextProvider: ContextProvider): EmitterRegistry {
        // The rate limiter runs on the contexts given by provideCoroutineContextProvider.
        return emitterRegistry ?: RateLimiter(coroutineContextProvider)
    }

    fun provideRootDetector(
        appProvider: Application,
        rootCheckerNative: Lazy<DeviceFlags>
    ): PermissionCheck {
        // The native checker is passed as a Dagger Lazy, so it is built only when RootDetector
        // first calls get().
        return permissionCheck ?: RootDetector(appProvider, rootCheckerNative)
    }

    fun providePermissionsManager(): PermissionChecker {
        return permissionsManager ?: DefaultPermissionChecker()
    }

    /**
     * The master key uses the AES256_GCM scheme. Preference keys are encrypted with AES256_SIV,
     * which is deterministic, so the same key name always maps to the same stored entry, and
     * values are encrypted with AES256_GCM.
     */
    private fun createEncryptedPreferences(application: Application): SharedPreferences {
        return sharedPreferences ?: EncryptedSharedPreferences.create(
            application,
            "my_secret_shared_pref_data",
            MasterKey.Builder(application, "_androidx_security_master_key_")
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

}
