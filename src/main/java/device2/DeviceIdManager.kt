package device2

import android.content.Context
import app.permission.PermissionChecker
import com.garsatia.core.model.DeviceId
import com.garsatia.core.model.MobileError
import com.garsatia.core.repository.db.AppDatabase
import deviceids.DeviceIds
import digest.Digester
import errors.DeviceIdError
import errors.EventSender
import errors.RoomDbError

/**
 *   A wrapper class around the [DeviceId] class to manage its lifecycle.
 *
 *   This class is responsible for initializing and providing access to the current [DeviceId].
 */
class DeviceIdManager(private val database: AppDatabase, private val eventTracker: EventSender) : SessionStore {

    /**
     * Fallback path used by restoreSession when building from stored ids fails; it takes no stored
     * ids and no token.
     */
    override fun initialise(context: Context) {
        DeviceId.initialise(context)
    }

    /**
     * Every accessor reads DeviceId.getInstance(), so after a successful restoreSession it
     * reflects the instance installed there.
     */
    override fun getImsi(): String? {
        return DeviceId.instance.getImsi()
    }

    override fun getAndroidId(): String? {
        return DeviceId.instance.getAndroidId()
    }

    override fun getDeviceKey(): String {
        return DeviceId.instance.getDeviceId()
    }

    override fun getWifiMac(): String? {
        return DeviceId.instance.getWifiMac()
    }

    override fun getBluetoothMac(): String? {
        return DeviceId.instance.getBluetoothMac()
    }

    override fun getImei(): String? {
        return DeviceId.instance.getImei()
    }

    override fun restoreSession(
        context: Context,
        randomNumbersGenerator: Digester,
        permissionsManager: PermissionChecker,
        token: String?,
    ) {
        // Covers the DAO read, DeviceId.create and setInstance. A failed save is caught inside
        // saveDeviceId and does not reach this catch.
        try {
            // setting the device Id for further uses
            val deviceId = getDeviceId(context, randomNumbersGenerator, permissionsManager, token)
            // Reached only when getDeviceId returns, so a half-built DeviceId is never installed.
            DeviceId.instance = deviceId
        } catch (e: Exception) {
            // Initialises first and reports afterwards, so the accessors have an instance even if
            // sending the error throws.
            initialise(context)
            // Uses DeviceIdError's code, unlike RoomDbError in saveDeviceId, so a failed build can
            // be told apart from a failed save. errorDetail may be null, since e.message is
            // nullable.
            eventTracker.sendMobileError(
                MobileError(
                    id = System.currentTimeMillis(),
                    appVersion = null,
                    command = "panic",
                    exceptionMessage = e.message,
                    errorMetadata = DeviceIdError.INSTANCE.toErrorMetadata(),
                )
            )
        }
    }

    /**
     *   Builds a [DeviceId] from the device identifiers stored in the database.
     *
     *   Falls back to empty identifiers when none are stored, and saves the built [DeviceId].
     *   @param context The context used to build the device id.
     *   @return The built [DeviceId].
     */
    private fun getDeviceId(
        context: Context,
        randomNumbersGenerator: Digester,
        permissionsManager: PermissionChecker,
        token: String?,
    ): DeviceId {
        // A null result means nothing is stored yet, and the default DeviceIds() is used, so the
        // first run still builds an id.
        val deviceIdData = database.deviceIdStore().getDeviceId() ?: DeviceIds()
        // The built id is written back on every restore, replacing what was read.
        return DeviceId.create(context, randomNumbersGenerator, permissionsManager, deviceIdData, token).also {
            saveDeviceId(it)
        }
    }

    /**
     *   Saves the identifiers of a [DeviceId] to the database.
     *
     *   Failures are reported to the event tracker.
     *   @param deviceId The [DeviceId] to be saved.
     */
    private fun saveDeviceId(deviceId: DeviceId) {
        // Save errors are reported and swallowed, so the caller still gets the built DeviceId.
        try {
            database.deviceIdStore().setDeviceId(
                DeviceIds.fromDeviceId(deviceId)
            )
        } catch (e: Exception) {
            eventTracker.sendMobileError(
                MobileError(
                    id = System.currentTimeMillis(),
                    appVersion = null,
                    command = "panic",
                    exceptionMessage = e.message,
                    errorMetadata = RoomDbError.INSTANCE.toErrorMetadata(),
                )
            )
        }
    }

}
