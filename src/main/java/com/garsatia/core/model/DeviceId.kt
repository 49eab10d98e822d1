/*
 * Decides the device key and reads the device's identifiers into one identity shared per process.
 * create only builds an identity; the caller assigns it to instance, while initialise fills the
 * shared slot only when it is empty. Both go through build, which picks the key by a fixed
 * precedence and reads each identifier through read.
 */
package com.garsatia.core.model

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import app.permission.PermissionChecker
import app.permission.PermissionChecker.Permission
import deviceids.DeviceIds
import digest.Digester
import digest.SecureRandomProvider
import garsatia.util.CryptoUtils

/**
 * The device's identity: the device key the SDK reports under, and the identifiers of the
 * device_ids table (IMEI, IMSI, Bluetooth MAC, Wi-Fi MAC, Android id), each null when it can't be
 * read or its permission isn't granted.
 *
 * The device key is, in this order: the host app's own id, extended ("extand-<id>"); the key
 * stored by an earlier start, so it survives restarts; else a new "rvnand-<index>-<hash>" id
 * hashed from the Android id (index 1) or, without one, from random bytes (index 0).
 */
class DeviceId private constructor(
    private val key: String,
    private val imei: String?,
    private val imsi: String?,
    private val bluetoothMac: String?,
    private val wifiMac: String?,
    private val androidId: String?,
) {

    fun getDeviceId(): String = key

    fun getImei(): String? = imei

    fun getImsi(): String? = imsi

    fun getBluetoothMac(): String? = bluetoothMac

    fun getWifiMac(): String? = wifiMac

    fun getAndroidId(): String? = androidId

    companion object {
        /**
         * Seeds the key when there is no token, no stored key and no Android id.
         */
        private const val RANDOM_SEED_BYTES = 16

        /**
         * Volatile so an identity set on one thread is visible to readers of instance on other
         * threads.
         */
        @Volatile
        private var current: DeviceId? = null

        /**
         * The device identity in use; reading it before [create]'s result is set or [initialise]
         * has run throws IllegalStateException.
         */
        @JvmStatic
        var instance: DeviceId
            get() = current ?: throw IllegalStateException("The device id is not initialised")
            set(value) {
                current = value
            }

        /**
         * Builds the identity from the ids an earlier start stored and the host app's own id
         * (token, may be null), reading each identifier whose permission is granted.
         */
        @JvmStatic
        fun create(
            context: Context,
            digester: Digester,
            permissionChecker: PermissionChecker,
            storedDeviceIds: DeviceIds,
            token: String?,
        ): DeviceId = build(context, digester, permissionChecker, storedDeviceIds.deviceId, token)

        /**
         * Makes sure an identity is in use: keeps the current one, or builds one with no stored
         * ids, no token and only the identifiers that need no permission.
         */
        @JvmStatic
        @Synchronized
        fun initialise(context: Context) {
            // An identity already set, through instance or an earlier call, is kept.
            if (current == null) {
                // A null checker makes every permission check false, so only the key and the
                // Android id get values.
                current = build(context, SecureRandomProvider(), null, null, null)
            }
        }

        private fun build(
            context: Context,
            digester: Digester,
            permissionChecker: PermissionChecker?,
            storedKey: String?,
            token: String?,
        ): DeviceId {
            fun granted(permission: Permission) = permissionChecker?.hasPermission(context, permission) == true

            // Read first, without a permission check, because it is both stored and a source of
            // the key.
            val androidId = read { Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) }
            // The first non-blank source wins, and a blank string counts as absent. E.g. token
            // null, stored key "" and Android id "a1" give buildRvnId("1", "a1"); with the Android
            // id also missing, the key comes from random bytes under index "0".
            val key = when {
                !token.isNullOrBlank() -> CryptoUtils.buildExtendedId(token)
                !storedKey.isNullOrBlank() -> storedKey
                !androidId.isNullOrBlank() -> CryptoUtils.buildRvnId("1", androidId)
                else -> CryptoUtils.buildRvnId("0", CryptoUtils.toHex(digester.createBytes(RANDOM_SEED_BYTES)))
            }
            // Without the phone-state permission the manager stays null, so the IMEI and IMSI
            // below are both null.
            val telephony = if (granted(Permission.ReadPhoneState())) {
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            } else null
            // From Android O on, the IMEI comes from imei; before that it comes from the
            // deprecated deviceId.
            return DeviceId(
                key = key,
                imei = read { telephony?.let { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) it.imei else @Suppress("DEPRECATION") it.deviceId } },
                imsi = read { telephony?.subscriberId },
                bluetoothMac = if (granted(Permission.Bluetooth())) {
                    read { (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter?.address }
                } else null,
                wifiMac = if (granted(Permission.AccessWifiState())) {
                    // Looked up from the application context so the WifiManager isn't tied to a
                    // shorter-lived context such as an activity.
                    @Suppress("DEPRECATION")
                    read { (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?)?.connectionInfo?.macAddress }
                } else null,
                androidId = androidId,
            )
        }

        // A read that the platform refuses (a SecurityException on newer releases) gives null.
        @SuppressLint("MissingPermission", "HardwareIds")
        private fun read(value: () -> String?): String? =
            try {
                value()
            } catch (e: Exception) {
                // Every Exception is caught, so a missing service also gives null; Errors still
                // propagate.
                null
            }
    }
}
