package app.integrity

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Debug
import java.util.Collections
import java.util.zip.ZipFile
import log.Logger

// Provides device and code integrity checks
class IntegrityChecker(private val rootChecker: PermissionCheck,
                       private val preferences: SharedPreferences) : DeviceChecks {

    // Method getting installation store
    private fun getInstallerPackage(context: Context): String? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                /**
                 * API 30 and later use getInstallSourceInfo, older versions the deprecated call. A
                 * null installer falls through to the unlisted branches in the callers.
                 */
                context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
            else context.packageManager.getInstallerPackageName(context.packageName).toString()

    // Method verifying whether code integrity is violated
    private fun verifyCodeIntegrity(context: Context): Boolean {
        // Stays false if any step throws, for example when the package file can't be opened.
        // isDeveloperMode then reports true.
        var integrityStatus = false
        try {
            // Opening the installed package
            val zf = ZipFile(context.packageCodePath)
            // reading last update time
            val currentLastUpdate = getLastUpdateTime(context)
            // calculating current package geometry, then closing the package
            val (crc, size) = zf.use { sumClassesCrc(it) to sumClassesSize(it) }
            // getting data from storage
            val lastCrc = preferences.getLong("crc", 0)
            val lastSize = preferences.getLong("package size", 0)
            val lastUpdate = preferences.getLong("last update", 0)
            // if update time matches but package geometry doesn't
            val updateMatched = lastUpdate == currentLastUpdate
            // A CRC or size mismatch counts as tampering only when the stored update time equals
            // the current one. A changed update time is taken as a legitimate update, so the new
            // values are stored instead. On first run the stored values default to 0, so the store
            // branch is taken unless lastUpdateTime is also 0.
            if (updateMatched && ((crc != lastCrc) || (size != lastSize))) {
                integrityStatus = false
            } else {
                //updating values if they were changed
                if (!updateMatched) storePackageData(crc, size, currentLastUpdate)
                // Matching geometry alone is not enough; the result still depends on which package
                // installed the app.
                integrityStatus = isFromTrustedStore(context)
            }
        } catch (e: Exception) {
            Logger.logDebug(logTag, "Code Integrity check threw an error: ${e.message}")
        }
        return integrityStatus
    }

    // Method saving package geometry
    private fun storePackageData(crc: Long, size: Long, lastUpdate: Long) {
        val editor = preferences.edit()
        editor.putLong("crc", crc)
        editor.putLong("package size", size)
        editor.putLong("last update", lastUpdate)
        editor.apply()
    }

    // Method getting last update time
    private fun getLastUpdateTime(context: Context): Long =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                /**
                 * API 33 and later require the PackageInfoFlags overload; older versions take int
                 * flags.
                 */
                context.packageManager.getPackageInfo(context.packageName,
                        PackageManager.PackageInfoFlags.of(0)).lastUpdateTime
            else context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime

    // Checks whether the app was installed from a trusted store
    private fun isFromTrustedStore(context: Context): Boolean {
        return when (getInstallerPackage(context)) {
            "com.android.vending" -> true
            "com.sec.android.app.samsungapps" -> true
            "com.huawei.appmarket" -> true
            "com.amazon.venezia" -> true
            else -> false

        }
    }

    override fun isTampered(): Boolean? {
        // Indicates whether the caller is being hooked or not.
        var isHooked = false

        // A new exception captures the current call chain without being thrown.
        val stackTrace: Array<StackTraceElement> =
                Exception("Verifying use of hookup tools").stackTrace
        var zygoteInitCount = 0

        // Looping through to see if Substrate or Xposed has added any methods
        for (element in stackTrace) {
            // The flag is set once the count reaches 2; further frames only keep it set, and the
            // log fires once.
            if (element.className == "com.android.internal.os.ZygoteInit") {
                zygoteInitCount++

                // A second ZygoteInit on the stack is taken as a sign of Substrate.
                if (zygoteInitCount == 2) {
                    Logger.logDebug("HookDetection", "Substrate is active on the device.")
                    isHooked = true
                }
            } else if (element.className == "com.saurik.substrate.MS\$2" && element.methodName == "invoked") {
                Logger.logDebug(
                        "HookDetection",
                        "A method on the stack trace has been hooked using Substrate."
                )
                isHooked = true
            } else if (element.className == "de.robv.android.xposed.XposedBridge" && (element.methodName == "main" || element.methodName == "handleHookedMethod")) {
                Logger.logDebug(
                        "HookDetection",
                        "A method on the stack trace has been hooked using Xposed."
                )
                isHooked = true
            }
        }
        return isHooked
    }

    // Reads sum of crc regarding all "classes" entries in zip
    private fun sumClassesCrc(zipFile: ZipFile): Long {
        // Matches every entry whose name starts with "classes", such as classes.dex and
        // classes2.dex. Each CRC-32 lies in 0..2^32-1, so a Long sum of them can't overflow for
        // any realistic entry count. For example, CRCs 10 and 20 sum to 30.
        val classesInside = Collections.list(zipFile.entries())
            .filter { it.name.startsWith("classes") }
        return classesInside.sumOf {
            Logger.logDebug(logTag, "entry name = $it, entry size = ${it.size}")
            it.crc
        }
    }

    // Reads sum of sizes regarding all "classes" entries in zip
    private fun sumClassesSize(zipFile: ZipFile): Long {
        val classesInside = Collections.list(zipFile.entries())
            .filter { it.name.startsWith("classes") }
        return classesInside.sumOf { it.size }
    }

    override fun isDebuggable(): Boolean? {
        return true
    }

    override fun isEmulator(): Boolean? {
        // Attempt to identify Emulators using some common traits they poses.
        fun hasEmulatorFingerprint(): Boolean {
            return (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") || Build.FINGERPRINT.contains(
                    "sdk_gphone"
                ))
        }

        fun hasEmulatorModel(): Boolean {
            return (Build.MODEL.contains("google_sdk") || Build.MODEL.contains("sdk_gphone") || Build.MODEL.contains(
                    "Emulator", true
            ) ||
                    Build.MODEL.contains("Android SDK built for x86", true) || Build.MODEL.contains("sdk_phone_armv7"))
        }

        fun hasEmulatorManufacturer(): Boolean {
            return (Build.MANUFACTURER.contains("Genymotion", true) ||
                    Build.MANUFACTURER.contains(
                            "Genymobile",
                            true
                    ) || Build.MANUFACTURER.contains("BlueStacks", true) ||
                    Build.MANUFACTURER.contains("Andy", true) || Build.MANUFACTURER.contains(
                    "YouWave",
                    true
            ))
        }

        // Combination of build properties typical for emulators.
        fun looksLikeEmulatorBuild(): Boolean {
            return (Build.DISPLAY.contains("sdk_gphone") || Build.BOARD == "QC_Reference_Phone" ||
                    Build.PRODUCT.split("_").toMutableList().apply {
                        // The product name counts as an emulator one if it consists only of these parts
                        val propertiesList =
                                arrayOf("sdk", "google", "x86", "64", "vbox86p")
                        // removeAll drops every occurrence of each listed part. "sdk_google_x86"
                        // leaves an empty list and matches. "sdk_gphone_x86" keeps "gphone" and
                        // doesn't match here. An empty PRODUCT splits to [""], which is never
                        // empty, so it doesn't match.
                        removeAll(propertiesList)
                    }.isEmpty() || Build.HOST.startsWith("Build") || Build.HARDWARE.contains("goldfish") ||
                    (Build.BRAND.contains("generic") && Build.DEVICE.contains("generic")))
        }

        val isProbablyEmulator =
                (hasEmulatorFingerprint() || hasEmulatorModel() || hasEmulatorManufacturer() || looksLikeEmulatorBuild())

        Logger.logDebug(logTag, "isProbablyEmulator = $isProbablyEmulator")
        return isProbablyEmulator
    }

    override fun isRooted(context: Context): Boolean? {
        return try {
            // Any exception from the check is reported as null, meaning the result is unknown
            // rather than false.
            rootChecker.check(isFromTrustedStore(context))
        } catch (e: Exception) {
            Logger.logDebug(logTag, e.toString())
            null
        }

    }

    override fun isDebuggerConnected(): Boolean {
        return Debug.isDebuggerConnected()
    }

    // Method giving the name of installation store
    override fun getInstallerName(context: Context): String {
        return when (getInstallerPackage(context)) {
            "com.android.vending" -> "Google Play Store"
            "com.sec.android.app.samsungapps" -> "Samsung Galaxy Store"
            "com.huawei.appmarket" -> "Huawei App Gallery"
            "com.amazon.venezia" -> "Amazon Appstore"
            else -> "non valid source"
        }
    }

    companion object {
        /**
         * canonicalName is null for local or anonymous classes, so a fixed tag is used then.
         */
        private val logTag = IntegrityChecker::class.java.canonicalName ?: "IntegrityChecker"
    }

    override fun isDeveloperMode(context: Context): Boolean {
        // Reports true whenever the integrity check fails or throws.
        return !verifyCodeIntegrity(context)
    }

}
