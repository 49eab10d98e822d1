package app.permission

import android.Manifest
import android.content.Context
import android.os.Build

/**
 * Permissions can be checked through a Permission value or a raw full name string. Each Permission
 * pairs a name with fromSdk, the API level from which the permission is required. Most default to
 * LOLLIPOP (21); ReadBasicPhoneState defaults to TIRAMISU (33) and PackagesInstall to O (26).
 * Bluetooth uses a literal name string where the others use Manifest constants. Both fields can be
 * overridden, and the data classes compare equal when their name and fromSdk match. Permission is
 * sealed, so an exhaustive when over it must cover all eight subclasses, and adding one breaks
 * such whens until they handle it.
 */
interface PermissionChecker {

    /**
     * Does the device have a certain permission?
     *
     * @param context context to check.
     * @param permission permission to check.
     *
     * @return true if the permission is available or false otherwise.
     */
    fun hasPermission(context: Context, permission: Permission): Boolean

    /**
     * Does the device have a certain permission?
     *
     * @param context context to check.
     * @param fullName full name of the permission to check.
     *
     * @return true if the permission is available or false otherwise.
     */
    fun hasPermission(context: Context, fullName: String): Boolean

    /**
     * Permission to check against and its requirements.
     */
    sealed interface Permission {

        /**
         * Full name of the permission.
         */
        val name: String

        /**
         * Version of Android from which this permission is required.
         */
        val fromSdk: Int

        /**
         * Check if the device has Bluetooth Permission.
         *
         * @param name full name of the permission being requested.
         * @param fromSdk version of Android from which this permission is required.
         */
        data class Bluetooth(
            override val name: String = "android.permission.BLUETOOTH",
            override val fromSdk: Int = Build.VERSION_CODES.LOLLIPOP
        ) : Permission

        /**
         * Check if the device has permission to read basic phone state.
         *
         * @param name full name of the permission being requested.
         * @param fromSdk version of Android from which this permission is required.
         */
        data class ReadBasicPhoneState(
            override val name: String = Manifest.permission.READ_BASIC_PHONE_STATE,
            override val fromSdk: Int = Build.VERSION_CODES.TIRAMISU
        ) : Permission

        /**
         * Check if the device has permission to read phone state.
         *
         * @param name full name of the permission being requested.
         * @param fromSdk version of Android from which this permission is required.
         */
        data class ReadPhoneState(
            override val name: String = Manifest.permission.READ_PHONE_STATE,
            override val fromSdk: Int = Build.VERSION_CODES.LOLLIPOP
        ) : Permission

        /**
         * Check if the device has permission to access coarse location.
         *
         * @param name full name of the permission being requested.
         * @param fromSdk version of Android from which this permission is required.
         */
        data class CoarseLocation(
            override val name: String = Manifest.permission.ACCESS_COARSE_LOCATION,
            override val fromSdk: Int = Build.VERSION_CODES.LOLLIPOP
        ) : Permission

        /**
         * Check if the device has permission to access fine location.
         *
         * @param name full name of the permission being requested.
         * @param fromSdk version of Android from which this permission is required.
         */
        data class FineLocation(
            override val name: String = Manifest.permission.ACCESS_FINE_LOCATION,
            override val fromSdk: Int = Build.VERSION_CODES.LOLLIPOP
        ) : Permission

        /**
         * Check if the device has permission to install packages.
         *
         * @param name full name of the permission being requested.
         * @param fromSdk version of Android from which this permission is required.
         */
        data class PackagesInstall(
            override val name: String = Manifest.permission.REQUEST_INSTALL_PACKAGES,
            override val fromSdk: Int = Build.VERSION_CODES.O
        ) : Permission

        /**
         * Check if the device has permission to access network states.
         *
         * @param name full name of the permission being requested.
         * @param fromSdk version of Android from which this permission is required.
         */
        data class AccessNetworkState(
            override val name: String = Manifest.permission.ACCESS_NETWORK_STATE,
            override val fromSdk: Int = Build.VERSION_CODES.LOLLIPOP,
        ) : Permission

        /**
         * Check if the device has permission to access the wifi state.
         *
         * @param name full name of the permission being requested.
         * @param fromSdk version of Android from which this permission is required.
         */
        data class AccessWifiState(
            override val name: String = Manifest.permission.ACCESS_WIFI_STATE,
            override val fromSdk: Int = Build.VERSION_CODES.LOLLIPOP
        ) : Permission
    }
}
