/*
 * Answers whether the app holds a permission. The Permission form first compares its minimum SDK
 * with the device's and then checks by name. The name check returns true when the package manager
 * reports a system feature of that name, and otherwise asks ContextCompat whether the permission
 * is granted.
 */
package app.permission

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Checks permissions granted to the app. The name form also answers for device features, such as
 * "android.hardware.telephony", which the device either has or lacks.
 */
class DefaultPermissionChecker : PermissionChecker {

    /**
     * A permission that only exists from a later Android version than the device's is not held.
     */
    override fun hasPermission(context: Context, permission: PermissionChecker.Permission): Boolean =
        Build.VERSION.SDK_INT >= permission.fromSdk && hasPermission(context, permission.name)

    override fun hasPermission(context: Context, fullName: String): Boolean =
        context.packageManager.hasSystemFeature(fullName) ||
            ContextCompat.checkSelfPermission(context, fullName) == PackageManager.PERMISSION_GRANTED
}
