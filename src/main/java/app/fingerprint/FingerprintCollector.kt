package app.fingerprint

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.RemoteException
import android.provider.Settings
import android.telephony.TelephonyManager
import app.integrity.DeviceChecks
import app.location.SuspendAction
import app.permission.PermissionChecker
import app.permission.PermissionChecker.Permission.CoarseLocation as CoarseLocationPermission
import app.permission.PermissionChecker.Permission.PackagesInstall as InstallPackagesPermission
import app.permission.PermissionChecker.Permission.ReadBasicPhoneState as ReadBasicPhoneStatePermission
import app.permission.PermissionChecker.Permission.ReadPhoneState as ReadPhoneStatePermission
import com.garsatia.core.model.CarrierInfo
import com.garsatia.core.model.Connectivity
import com.garsatia.core.model.DeviceInfo
import com.garsatia.core.model.DeviceProperties
import com.garsatia.core.model.Fingerprint
import com.garsatia.core.model.Location
import com.garsatia.core.model.MobileError
import com.garsatia.core.model.NetworkInfo
import com.garsatia.core.model.ScreenInfo
import com.garsatia.core.model.TimezoneInfo
import device2.SessionStore
import errors.AssertionError as AssertionFailureError
import errors.CloningError
import errors.ConnectivityError
import errors.EventSender
import errors.IllegalArgumentError
import errors.NullPointerError
import errors.RuntimeError
import errors.TelephonyRemoteError
import errors.TelephonySecurityError
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withTimeout
import log.Logger
import network3.ConnectivityProvider
import garsatia.util.languageTag

/**
 * Gathers locale, telephony, screen, session, integrity and connectivity data into one
 * Fingerprint. A lookup that fails or is not permitted leaves its own field null and does not stop
 * the rest.
 */
class FingerprintCollector(
    private val context: Context,
    private val eventTracker: EventSender,
    private val securityManager: DeviceChecks,
    private val deviceIdWrapper: SessionStore,
    private val permissionsManager: PermissionChecker,
    private val locationManager: SuspendAction,
    private val connectivityManager: ConnectivityProvider,
) : FingerprintGenerator {
    /**
     * Location is awaited first and connectivity last, so both suspending lookups delay the
     * result. Every field is set on the returned object, though many sub-values may be null.
     */
    override suspend fun generateFingerprint(timeoutMillis: Long): Fingerprint {
        val fingerprint = Fingerprint()
        fingerprint.setLocation(fetchLocationIfPermitted(permissionsManager))
        fingerprint.setTimezoneInfo(getTimezoneInfo())

        // The same TelephonyManager feeds carrier and network lookups. When it is null, both infos
        // come back with every field null.
        val tm = getTelephonyManager()
        fingerprint.setCarrierInfo(getCarrierInfo(permissionsManager, tm))
        fingerprint.setNetworkInfo(getNetworkInfo(permissionsManager, tm))

        fingerprint.setScreenInfo(getScreenInfo())
        fingerprint.setDeviceInfo(getDeviceInfo())
        fingerprint.setDeviceLanguage(Locale.getDefault().languageTag())

        // Locale.country is an empty string when the default locale has no region.
        fingerprint.setDeviceCountry(Locale.getDefault().country)
        fingerprint.setDeviceManufacturer(Build.MANUFACTURER)
        fingerprint.setDeviceModel(Build.MODEL)
        // This holds the API level as text, for example "34", not the release name.
        fingerprint.setDeviceOS(Build.VERSION.SDK_INT.toString())

        fingerprint.setDeviceProperties(getDeviceProperties())

        fingerprint.setConnectivity(fetchConnectivityWithTimeout(timeoutMillis))

        return fingerprint
    }

    /**
     * Fields are read in order inside one try. If a RemoteException or SecurityException is
     * thrown, values read before it are kept, later ones stay null, and the failure is reported as
     * a panic error.
     */
    private fun getCarrierInfo(permissionManager: PermissionChecker, telephonyManager: TelephonyManager?): CarrierInfo {
        var isoCountryCode: String? = null
        var carrierName: String? = null
        var carrierId: String? = null
        var mobileCountryCode: String? = null
        var mobileNetworkCode: Boolean? = null
        try {
            if (telephonyManager != null) {
                carrierName = getSimCarrierIdName(permissionManager, telephonyManager)
                carrierId = getSimCarrierId(permissionManager, context, telephonyManager)
                isoCountryCode = getSimCountryIso(permissionManager, telephonyManager)
                mobileCountryCode = getSimOperator(permissionManager, telephonyManager)
                mobileNetworkCode = getWorldPhone(telephonyManager)
            }
        } catch (e: RemoteException) {
            eventTracker.sendMobileError(
                MobileError(
                    System.currentTimeMillis(),
                    null,
                    "panic",
                    e.message,
                    TelephonyRemoteError.INSTANCE.toErrorMetadata(),
                ),
            )
        } catch (e: SecurityException) {
            eventTracker.sendMobileError(
                MobileError(
                    System.currentTimeMillis(),
                    null,
                    "panic",
                    e.message,
                    TelephonySecurityError.INSTANCE.toErrorMetadata(),
                ),
            )
        }

        return CarrierInfo(
            carrierName = carrierName,
            carrierId = carrierId,
            isoCountryCode = isoCountryCode,
            mobileCountryCode = mobileCountryCode,
            mobileNetworkCode = mobileNetworkCode,
        )
    }

    /**
     * The same partial-result rule applies here. A throw keeps earlier fields and leaves the rest
     * null.
     */
    private fun getNetworkInfo(permissionManager: PermissionChecker, telephonyManager: TelephonyManager?): NetworkInfo {
        var networkOperatorCountryCode: String? = null
        var networkOperator: String? = null
        var networkOperatorName: String? = null
        var networkType: String? = null
        var phoneType: String? = null

        try{
            if (telephonyManager != null) {
                networkOperatorCountryCode = getNetworkCountryIso(permissionManager, telephonyManager)
                networkOperator = getNetworkOperator(permissionManager, telephonyManager)
                networkOperatorName = getNetworkOperatorName(permissionManager, telephonyManager)
                networkType = getNetworkTypeName(context, telephonyManager)
                phoneType = getPhoneTypeName(telephonyManager)
            }
        } catch (e: RemoteException) {
            eventTracker.sendMobileError(
                MobileError(
                    System.currentTimeMillis(),
                    null,
                    "panic",
                    e.message,
                    TelephonyRemoteError.INSTANCE.toErrorMetadata(),
                ),
            )
        } catch (e: SecurityException) {
            eventTracker.sendMobileError(
                MobileError(
                    System.currentTimeMillis(),
                    null,
                    "panic",
                    e.message,
                    TelephonySecurityError.INSTANCE.toErrorMetadata(),
                ),
            )
        }

        return NetworkInfo(
            networkOperatorCountryCode = networkOperatorCountryCode,
            networkType = networkType,
            networkOperator = networkOperator,
            networkOperatorName = networkOperatorName,
            phoneType = phoneType,
        )
    }

    @SuppressLint("NewApi")
    private suspend fun fetchLocationIfPermitted(permissionManager: PermissionChecker): Location? {
        val coarseLocationPermission = permissionManager.hasPermission(context, CoarseLocationPermission())
        // The location provider is never called without coarse location permission.
        if (!coarseLocationPermission) return null
        val loc = locationManager.execute()
        return if (loc != null) Location(loc) else null
    }

    @SuppressLint("MissingPermission")
    private fun getSimCarrierIdName(permissionManager: PermissionChecker, telephonyManager: TelephonyManager): String? {
        // API 33 and up needs the subscription check, 28 to 32 reads directly, and anything below
        // 28 gets null because the getter only exists from API 28.
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                if (permissionManager.hasPermission(context, "android.hardware.telephony.subscription")) {
                    telephonyManager.simCarrierIdName?.toString()
                } else {
                    null
                }
            }
            Build.VERSION.SDK_INT in Build.VERSION_CODES.P until Build.VERSION_CODES.TIRAMISU -> {
                telephonyManager.simCarrierIdName?.toString()
            }
            else -> {
                null
            }
        }
    }

    private fun getSimCarrierId(permissionManager: PermissionChecker, context: Context, telephonyManager: TelephonyManager): String? {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                if (permissionManager.hasPermission(context, "android.hardware.telephony.subscription")) {
                    // simCarrierId is an Int, so an unknown carrier still yields text such as "-1"
                    // rather than null.
                    telephonyManager.simCarrierId.toString()
                } else {
                    null
                }
            }
            Build.VERSION.SDK_INT in Build.VERSION_CODES.P until Build.VERSION_CODES.TIRAMISU -> {
                telephonyManager.simCarrierId.toString()
            }
            else -> {
                null
            }
        }
    }

    private fun getWorldPhone(telephonyManager: TelephonyManager): Boolean? {
        var isWorldPhone: Boolean? = null
        // Outside API 23 to 34 this returns null. Inside, it needs the telephony check plus either
        // phone-state permission.
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.M..Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val hasTelephonyFeature = permissionsManager.hasPermission(context, "android.hardware.telephony")
            if (hasTelephonyFeature) {
                val hasPhone = permissionsManager.hasPermission(context, ReadPhoneStatePermission())
                if (hasPhone || permissionsManager.hasPermission(context, ReadBasicPhoneStatePermission())) {
                    isWorldPhone = telephonyManager.isWorldPhone
                }
            }
        }
        return isWorldPhone
    }

    private fun isDevelopmentSettingsEnabled(context: Context): Boolean {
        // Settings.Global falls back to 0 when the key is unset, so a missing setting counts as
        // disabled.
        return Settings.Global.getInt(
            context.contentResolver,
            Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
            0,
        ) != 0
    }

    private fun isAdbEnabled(context: Context): Boolean {
        return Settings.Global.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0) != 0
    }

    private fun canInstallUnknownApps(context: Context): Boolean {
        // From API 26 this is a per-app grant, needing both the permission and
        // canRequestPackageInstalls(). Before that it is the global secure setting, where 1 means
        // allowed.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            permissionsManager.hasPermission(context, InstallPackagesPermission()) && context.packageManager.canRequestPackageInstalls()
        } else {
            @Suppress("DEPRECATION")
            Settings.Secure.getInt(context.contentResolver, Settings.Secure.INSTALL_NON_MARKET_APPS) == 1
        }
    }

    private fun getDeviceProperties(): DeviceProperties {
        return DeviceProperties(
            debuggable = securityManager.isDebuggable(),
            debugging_enabled = securityManager.isRooted(context),
            hooked = securityManager.isDebuggerConnected(),
            installer = securityManager.getInstallerName(context),
            emulator = securityManager.isEmulator(),
            tampered = securityManager.isTampered(),
            developer_mode_enabled = securityManager.isDeveloperMode(context),
            install_non_market_apps_enabled = canInstallUnknownApps(context),
            adb_enabled = isAdbEnabled(context),
            development_settings_enabled = isDevelopmentSettingsEnabled(context),
        )
    }

    private fun getDeviceInfo(): DeviceInfo {
        return DeviceInfo(
            clearedSession = deviceIdWrapper.getImei(),
            sessionToken = deviceIdWrapper.getImsi(),
            sessionId = deviceIdWrapper.getBluetoothMac(),
            refreshToken = deviceIdWrapper.getWifiMac(),
            userId = deviceIdWrapper.getAndroidId(),
        )
    }

    // Reports the failure and falls back to an empty connectivity when the lookup fails or times out
    private suspend fun fetchConnectivityWithTimeout(timeout: Long): Connectivity {
        return try {
            // A timeout throws TimeoutCancellationException, which the catch below reports like
            // any other failure. A non-String connectivity type becomes null through the safe
            // cast.
            withTimeout(timeout) {
                Connectivity(connectivity = connectivityManager.awaitNetwork() as? String)
            }
        } catch (e: Exception) {
            eventTracker.sendMobileError(
                MobileError(
                    System.currentTimeMillis(),
                    null,
                    "panic",
                    e.message,
                    ConnectivityError.INSTANCE.toErrorMetadata(),
                ),
            )
            return Connectivity(connectivity = null)
        }
    }

    private fun getScreenInfo(): ScreenInfo {
        // These values are raw pixels, and density is the dpi bucket, not a scale factor.
        val displayMetrics = context.resources.displayMetrics
        return ScreenInfo(
            density = displayMetrics.densityDpi,
            height = displayMetrics.heightPixels,
            width = displayMetrics.widthPixels,
        )
    }

    @SuppressLint("MissingPermission", "NewApi")
    private fun getNetworkCountryIso(permissionManager: PermissionChecker, telephonyManager: TelephonyManager): String? {
        return when {
            // From API 33 the network operator fields are gated on the radio-access check. Earlier
            // levels read them with no check.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                if (permissionManager.hasPermission(context, "android.hardware.telephony.radio.access")) {
                    telephonyManager.networkCountryIso
                } else {
                    null
                }
            }
            else -> {
                telephonyManager.networkCountryIso
            }
        }
    }

    @SuppressLint("MissingPermission", "NewApi")
    private fun getNetworkOperator(permissionManager: PermissionChecker, telephonyManager: TelephonyManager): String? {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                if (permissionManager.hasPermission(context, "android.hardware.telephony.radio.access")) {
                    telephonyManager.networkOperator
                } else {
                    null
                }
            }
            else -> {
                telephonyManager.networkOperator
            }
        }
    }

    @SuppressLint("MissingPermission", "NewApi")
    private fun getNetworkOperatorName(permissionManager: PermissionChecker, telephonyManager: TelephonyManager): String? {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                if (permissionManager.hasPermission(context, "android.hardware.telephony.radio.access")) {
                    telephonyManager.networkOperatorName
                } else {
                    null
                }
            }
            else -> {
                telephonyManager.networkOperatorName
            }
        }
    }

    @SuppressLint("MissingPermission", "NewApi")
    private fun getNetworkType(context: Context, telephonyManager: TelephonyManager): Int? {
        // API 33 and up uses dataNetworkType only when the data check and a phone-state permission
        // both pass, otherwise networkType. API 30 to 32 needs READ_PHONE_STATE and otherwise
        // returns null. Lower levels use networkType.
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                if (permissionsManager.hasPermission(context, "android.hardware.telephony.data") &&
                    (
                        permissionsManager.hasPermission(context, ReadPhoneStatePermission()) ||
                            permissionsManager.hasPermission(context, ReadBasicPhoneStatePermission())
                        )
                ) {
                    telephonyManager.dataNetworkType
                } else {
                    telephonyManager.networkType
                }
            }
            Build.VERSION.SDK_INT in Build.VERSION_CODES.R..Build.VERSION_CODES.S_V2 -> {
                if (permissionsManager.hasPermission(context, ReadPhoneStatePermission())) {
                    telephonyManager.dataNetworkType
                } else {
                    null
                }
            }
            else -> {
                telephonyManager.networkType
            }
        }
    }

    @SuppressLint("NewApi")
    private fun getSimCountryIso(permissionManager: PermissionChecker, telephonyManager: TelephonyManager): String? {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                if (permissionManager.hasPermission(context, "android.hardware.telephony.subscription")) {
                    telephonyManager.simCountryIso
                } else {
                    null
                }
            }
            else -> {
                telephonyManager.simCountryIso
            }
        }
    }

    @SuppressLint("NewApi")
    private fun getSimOperator(permissionManager: PermissionChecker, telephonyManager: TelephonyManager): String? {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                if (permissionManager.hasPermission(context, "android.hardware.telephony.subscription")) {
                    telephonyManager.simOperator
                } else {
                    null
                }
            }
            else -> {
                telephonyManager.simOperator
            }
        }
    }

    private fun getNetworkTypeName(context: Context, telephonyManager: TelephonyManager): String {
        // Codes follow TelephonyManager.NETWORK_TYPE_* for 1 to 18. Any other value, including
        // null, becomes "UNKNOWN", so this never returns null.
        return when (getNetworkType(context, telephonyManager)) {
            TelephonyManager.NETWORK_TYPE_GPRS -> "GPRS"
            TelephonyManager.NETWORK_TYPE_EDGE -> "EDGE"
            TelephonyManager.NETWORK_TYPE_UMTS -> "UMTS"
            TelephonyManager.NETWORK_TYPE_CDMA -> "CDMA"
            TelephonyManager.NETWORK_TYPE_EVDO_0 -> "EVDO revision 0"
            TelephonyManager.NETWORK_TYPE_EVDO_A -> "EVDO revision A"
            TelephonyManager.NETWORK_TYPE_1xRTT -> "1xRTT"
            TelephonyManager.NETWORK_TYPE_HSDPA -> "HSDPA"
            TelephonyManager.NETWORK_TYPE_HSUPA -> "HSUPA"
            TelephonyManager.NETWORK_TYPE_HSPA -> "HSPA"
            TelephonyManager.NETWORK_TYPE_IDEN -> "iDen"
            TelephonyManager.NETWORK_TYPE_EVDO_B -> "EVDO revision B"
            TelephonyManager.NETWORK_TYPE_LTE -> "LTE"
            TelephonyManager.NETWORK_TYPE_EHRPD -> "EHRPD"
            TelephonyManager.NETWORK_TYPE_HSPAP -> "HSPA+"
            TelephonyManager.NETWORK_TYPE_GSM -> "GSM"
            TelephonyManager.NETWORK_TYPE_TD_SCDMA -> "TD_SCDMA"
            TelephonyManager.NETWORK_TYPE_IWLAN -> "IWLAN"
            else -> "UNKNOWN"
        }
    }

    private fun getTelephonyManager(): TelephonyManager? {
        return if (permissionsManager.hasPermission(context, "android.hardware.telephony")) {
            // The cast accepts a null service, and the outer check returns null without touching
            // the service.
            context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        } else null
    }

    private fun getPhoneTypeName(telephonyManager: TelephonyManager): String {
        // Codes follow TelephonyManager.PHONE_TYPE_* for 0 to 3. Anything else becomes "UNKNOWN".
        return when (telephonyManager.phoneType) {
            TelephonyManager.PHONE_TYPE_NONE -> "NONE"
            TelephonyManager.PHONE_TYPE_GSM -> "GSM"
            TelephonyManager.PHONE_TYPE_CDMA -> "CDMA"
            TelephonyManager.PHONE_TYPE_SIP -> "SIP"
            else -> "UNKNOWN"
        }
    }

    private fun getTimezoneInfo(): TimezoneInfo {
        val timeZone = getDefaultTimeZone()
        val timeZoneName = getTimeZoneName(timeZone)
        // The offset comes from a fresh calendar's default zone, separate from the zone used for
        // the name.
        val gregorianCalendar = GregorianCalendar()
        // rawOffset ignores daylight saving. For example, 19800000 ms (UTC+5:30) gives 5 hours and
        // 330 minutes. TimeUnit truncates toward zero, so -12600000 ms gives -3 hours and -210
        // minutes.
        val rawOffset = gregorianCalendar.timeZone.rawOffset
        var utcOffsetHours: Int? = null
        var utcOffsetMinutes: Int? = null

        try {
            // If conversion throws AbstractMethodError, it is only logged and the field stays
            // null.
            utcOffsetHours = TimeUnit.HOURS.convert(rawOffset.toLong(), TimeUnit.MILLISECONDS).toInt()
        } catch (e: AbstractMethodError) {
            Logger.logDebug(TAG, "Error while discovering timeZone with: ${e.localizedMessage}")
        }

        try {
            utcOffsetMinutes = TimeUnit.MINUTES.convert(rawOffset.toLong(), TimeUnit.MILLISECONDS).toInt()
        } catch (e: AbstractMethodError) {
            Logger.logDebug(TAG, "Error while discovering timeZone with: ${e.localizedMessage}")
        }

        return TimezoneInfo(
            utcOffset = utcOffsetHours,
            timeZoneId = timeZoneName,
            utcOffsetMinutes = utcOffsetMinutes,
        )
    }

    private fun getTimeZoneName(timeZone: TimeZone?): String? {
        var timeZoneName: String? = null
        // Specific exceptions are caught before RuntimeException so each is reported with its own
        // metadata. Reordering would send them all to the generic branch. Any of these leaves the
        // name null.
        try {
            // A null id from getDefaultTimeZone lands in the NullPointerException branch. An
            // unrecognised id resolves to GMT.
            val resolvedTimeZone = TimeZone.getTimeZone(timeZone?.id)
            // This gives the short standard-time name in the default locale, for example "PST" or
            // "GMT+05:30", even while daylight time is in effect.
            timeZoneName = resolvedTimeZone.getDisplayName(false, TimeZone.SHORT)
        } catch (e: AssertionError) {
            Logger.logDebug(TAG, "Error while discovering timeZone with: ${e.localizedMessage}")
            eventTracker.sendMobileError(
                MobileError(
                    System.currentTimeMillis(),
                    null,
                    "panic",
                    e.message,
                    AssertionFailureError.INSTANCE.toErrorMetadata(),
                ),
            )
        } catch (e: NullPointerException) {
            eventTracker.sendMobileError(
                MobileError(
                    System.currentTimeMillis(),
                    null,
                    "panic",
                    e.message,
                    NullPointerError.INSTANCE.toErrorMetadata(),
                ),
            )
        } catch (e: IllegalArgumentException) {
            eventTracker.sendMobileError(
                MobileError(
                    System.currentTimeMillis(),
                    null,
                    "panic",
                    e.message,
                    IllegalArgumentError.INSTANCE.toErrorMetadata(),
                ),
            )
        } catch (e: RuntimeException) {
            eventTracker.sendMobileError(
                MobileError(
                    System.currentTimeMillis(),
                    null,
                    "panic",
                    e.message,
                    RuntimeError.INSTANCE.toErrorMetadata(),
                ),
            )
        }
        return timeZoneName
    }

    private fun getDefaultTimeZone(): TimeZone? {
        var timeZone: TimeZone? = null
        try {
            // On failure the zone stays null, and getTimeZoneName then handles the null id.
            timeZone = TimeZone.getDefault()
        } catch (cnse: CloneNotSupportedException) {
            eventTracker.sendMobileError(
                MobileError(
                    System.currentTimeMillis(),
                    null,
                    "panic",
                    cnse.message,
                    CloningError.INSTANCE.toErrorMetadata(),
                ),
            )
        }
        return timeZone
    }

    companion object {
        /**
         * canonicalName is null for local or anonymous classes, so a fixed fallback keeps the tag
         * non-null.
         */
        private val TAG = Fingerprint::class.java.canonicalName ?: "Fingerprint"
    }
}
