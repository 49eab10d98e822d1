/*
 * Decides whether the device looks rooted by combining independent probes: package lookups, file
 * checks in each PATH directory, shell commands (`which su`, `mount`, `getprop`) parsed into lines
 * or key/value maps, the build tags, a native checker and the running process list. check is the
 * entry point and ORs the probes in a fixed order, so a later probe runs only while every earlier
 * one returned false. The package, directory, property and mount point lists come from RootRules.
 * The shell helpers start a process, read all of stdout at once and destroy the process in
 * finally; a probe that hits an expected error logs it and counts as not detected.
 */
package app.integrity

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import dagger.Lazy
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.Scanner
import log.Logger
import garsatia.util.FlowThrottler

/**
 * The native checker is held behind dagger's Lazy, so its instance is only obtained when
 * hasNativeRoot calls get().
 */
class RootDetector(
    private val application: Application,
    private val nativeChecker: Lazy<DeviceFlags>,
) : PermissionCheck {

    /**
     * Every PATH directory is tested without stopping at the first hit, so each location holding
     * the file is logged; one hit is enough for true.
     */
    fun hasFileInPath(fileName: String): Boolean {
        var found = false

        RootRules.pathDirectories().forEach { dir ->
            val fileDir = "$dir$fileName"

            val file = File(dir, fileName)

            if (file.exists()) {
                Logger.logDebug(TAG, "file $fileDir detected in PATH")
                found = true
            }
        }
        return found
    }

    /**
     * Build.TAGS can be null, hence the safe call; the match ignores case, so
     * "release-keys,TEST-KEYS" counts.
     */
    fun hasTestKeys(): Boolean =
        with(FlowThrottler) { Build.TAGS?.contains("test-keys", ignoreCase = true).orFalse() }

    fun hasWritableSystemMount(): Boolean {
        var hasRWMount = false
        // A null from execToLines (command failed or printed nothing) skips the loop and the
        // method returns false.
        execToLines("mount")?.forEach { line ->
            val parts = line.split(" ")

            // Lines with too few space-separated fields are skipped instead of indexed, which
            // would throw; the minimum depends on which mount output format the platform version
            // prints.
            val isUnparsedString =
                ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) && parts.size < MOUNT_DIRECTORY_PARTS_API_23_MIN) ||
                    ((Build.VERSION.SDK_INT > Build.VERSION_CODES.M) && parts.size < MOUNT_DIRECTORY_PARTS_API_24_MIN)

            // If occurs means string was not parsed correctly
            if (isUnparsedString) {
                Logger.logDebug(TAG, "mount directory $line wrong format")
                return@forEach
            }

            // Newer format: "/dev/block/dm-0 on /system type ext4 (ro,seclabel)" gives path
            // "/system" and options "ro,seclabel" once the parentheses are stripped; older format
            // "/dev/block/dm-0 /system ext4 rw,seclabel 0 0" gives "/system" and "rw,seclabel".
            val (path, options) =
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    parts[2] to parts[5].replace("(", "").replace(")", "")
                } else {
                    parts[1] to parts[3]
                }

            // Every line is checked, so a single writable listed mount point makes the result
            // true.
            if (hasRwMountPoint(path, options)) {
                hasRWMount = true
            }
        }

        return hasRWMount
    }

    fun hasSuBinary(): Boolean {
        var found = false
        var process: Process? = null

        try {
            // Only the first output line of `which su` is read; any non-empty line counts as a
            // hit.
            process = Runtime.getRuntime().exec(arrayOf("which", "su"))

            val inStream = BufferedReader(InputStreamReader(process?.inputStream))

            if (inStream.readLine().isNotEmpty()) {
                found = true
            }
        } catch (ex: Exception) {
            // Failures such as the command being unavailable are logged and leave found false.
            Logger.logDebug(TAG, "Error checking for su binary: ${ex.message}")
        } finally {
            // Destroying the process in finally releases it whether reading succeeded or threw.
            process?.let { execProcess ->
                execProcess.destroy()
            }
        }

        return found
    }

    /**
     * Check if native root library can identify root binaries associated with root.
     */
    fun hasNativeRoot(): Boolean {

        val currentNativeChecker = nativeChecker.get()

        if (!currentNativeChecker.isEnabled) {
            Logger.logDebug(TAG, "Native library failed to load, diagnosis of rooting Natively is not possible")
            return false
        }

        val paths = RootRules.pathDirectories()

        val binaries = mutableListOf<String>()

        // One candidate per PATH directory, formed by appending "su" directly to the directory
        // string.
        paths.forEach { path ->
            binaries.add("${path}su")
        }

        return try {
            // apply logs the native result and returns it unchanged.
            currentNativeChecker.check(*binaries.toTypedArray()).apply {
                Logger.logDebug(TAG, "native rooting check = $this")
            }

        } catch (ex: UnsatisfiedLinkError) {
            Logger.logDebug(TAG, "Failed to link native lib with message: ${ex.message}")
            // dagger's Lazy returns the same instance, so later calls stop at the isEnabled test
            // above and return false.
            currentNativeChecker.isEnabled = false
            false
        }
    }

    /**
     * Check if any of the system properties contain values that could indicate root.
     */
    fun hasDangerousProperties(properties: List<Pair<String, String>>): Boolean {
        // Rules pass through a linked map, so a repeated key keeps only its last value:
        // [("a","1"),("a","2")] checks only a=2.
        val propertiesMap = linkedMapOf<String, String>()
        properties.forEach {
            propertiesMap[it.first] = it.second
        }

        var found = false

        // If getprop cannot be run or its output read, the map is null and the method returns
        // false.
        execToMap("getprop")?.let { systemPropertiesMap ->
            propertiesMap.forEach { rule ->
                systemPropertiesMap.forEach entryMap@{ systemProperty ->
                    if (systemProperty.key != rule.key) return@entryMap

                    // Key and value must both match exactly and case-sensitively; all rules are
                    // checked and each match is logged.
                    if (systemProperty.value == rule.value) {
                        Logger.logDebug(TAG, "Dangerous property found: $rule")
                        found = true
                    }
                }
            }
        }

        return found
    }

    private fun execToMap(command: String): Map<String, String>? {
        var structuredOutput: Map<String, String>? = null
        var process: Process? = null

        try {
            // The "\\A" delimiter makes Scanner return the whole stream as one token; on empty
            // output next() throws NoSuchElementException, caught below, so the method returns
            // null.
            Runtime.getRuntime().exec(command).also { process = it }.inputStream?.use { stream ->
                val output = Scanner(stream).useDelimiter("\\A").next()

                // Each line is split at every colon; exactly two pieces give key to value,
                // otherwise the first piece maps to "", so "a:b:c" becomes "a" to "" and a line
                // without a colon maps to "". For duplicate keys the last line wins.
                structuredOutput = output.split("\n").associate { line ->
                    line.split(":").let {
                        if (it.size == 2) it[0] to it[1] else it[0] to ""
                    }
                }
            }
        } catch (ex: Exception) {
            Logger.logDebug(TAG, "Failed to read system properties: ${ex.message}")
        } finally {
            process?.destroy()
        }

        return structuredOutput
    }

    /**
     * Because && short-circuits, neither the native check nor the magisk lookup runs when enabled
     * is false.
     */
    fun hasRootIfEnabled(enabled: Boolean): Boolean = enabled && (hasNativeRoot() || hasMagiskInPath())

    private fun execToLines(command: String): List<String>? {
        var structuredOutput: List<String>? = null
        var process: Process? = null

        try {
            // Reads the whole output the same way as execToMap, then splits it on newlines; empty
            // output or a failure yields null.
            Runtime.getRuntime().exec(command).also { process = it }.inputStream?.use { stream ->
                val output = Scanner(stream).useDelimiter("\\A").next()
                structuredOutput = output.split("\n")
            }
        } catch (ex: Exception) {
            Logger.logDebug(TAG, "Failed to read mount directories: ${ex.message}")
        } finally {
            process?.destroy()
        }

        return structuredOutput
    }

    fun hasMagiskInPath(): Boolean = hasFileInPath("magisk")

    /**
     * Check for any root-specific processes that could be running.
     */
    fun hasRootProcessRunning(context: Context): Boolean {
        try {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningProcesses = manager.runningAppProcesses

            // Returns on the first process whose name contains either substring; the match is
            // case-sensitive.
            runningProcesses.forEach {
                if (it.processName.contains("superuser") || it.processName.contains("supersu")) {
                    return true
                }
            }
        } catch (ex: RuntimeException) {
            // A RuntimeException from the service lookup, the cast or the iteration is logged and
            // the method returns false.
            Logger.logDebug(TAG, "Error checking for root in running services: ${ex.message}")
        }

        return false
    }

    private fun hasRwMountPoint(
        path: String,
        options: String,
    ): Boolean {
        var hasRW = false

        // Only mount points listed by RootRules are inspected; any other path returns false even
        // when mounted rw.
        val rwMountPoint = RootRules.rwMountPoints().contains(path)

        if (rwMountPoint) {
            // "rw" must be a whole comma-separated entry, ignoring case: "rw,seclabel" and "RW"
            // match, "ro,seclabel" does not.
            val pathOptions = options.split(",")

            pathOptions.forEach { permission ->
                if (permission.equals("rw", ignoreCase = true)) {
                    Logger.logDebug(TAG, "path $path with rw permissions")
                    hasRW = true
                }
            }
        }

        return hasRW
    }

    fun hasRootPackage(
        packages: List<String>,
        checkMessage: String,
        detectionMessage: String,
        errorMessage: String,
    ): Boolean {
        // Every package is looked up without stopping at a hit, so each one logs either a
        // detection or a not-found line.
        val packageManager: PackageManager = application.applicationContext.packageManager
        var packageDetected = false

        packages.forEach { packageName ->
            try {
                Logger.logDebug(TAG, "$checkMessage $packageName")
                // Throws NameNotFoundException when the package is not installed
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // A normal return means the package is installed; the PackageInfoFlags
                    // overload exists only from API 33, hence the branch, and flags 0 request no
                    // extra details.
                    packageManager.getPackageInfo(
                        packageName,
                        PackageManager.PackageInfoFlags.of(0),
                    )
                } else {
                    @Suppress("DEPRECATION")
                    packageManager.getPackageInfo(packageName, 0)
                }
                Logger.logDebug(TAG, "$detectionMessage: $packageName")
                packageDetected = true
            } catch (ex: PackageManager.NameNotFoundException) {
                Logger.logDebug(TAG, "$errorMessage: $packageName, more information: ${ex.message}")
            }
        }

        return packageDetected
    }

    /**
     * Once jailBroken is true, || skips every later probe, so a detected root package means no
     * shell command runs at all; enableRootCheck gates only the native and magisk probes.
     */
    override fun check(enableRootCheck: Boolean): Boolean {
        var jailBroken = false

        jailBroken =
            hasRootPackage(
                RootRules.rootManagementPackages(),
                "checking ROOT management application existence",
                "ROOT management application detected",
                "ROOT management application not found",
            )

        jailBroken =
            jailBroken ||
                hasRootPackage(
                    RootRules.dangerousPackages(),
                    "checking ROOT dangerous application existence",
                    "ROOT dangerous application detected",
                    "ROOT dangerous application not found",
                )

        jailBroken = jailBroken || hasFileInPath("su")
        jailBroken = jailBroken || hasDangerousProperties(RootRules.dangerousProperties())
        jailBroken = jailBroken || hasWritableSystemMount()
        jailBroken = jailBroken || hasTestKeys()
        jailBroken = jailBroken || hasSuBinary()
        jailBroken = jailBroken || hasRootIfEnabled(enableRootCheck)
        jailBroken = jailBroken || hasRootProcessRunning(application.applicationContext)

        return jailBroken
    }

    companion object {
        /**
         * canonicalName is null for local or anonymous classes, so simpleName serves as the
         * fallback.
         */
        private val TAG = RootDetector::class.java.canonicalName ?: RootDetector::class.java.simpleName

        // <device> <mount point> <filesystem> <mounting options>
        private const val MOUNT_DIRECTORY_PARTS_API_23_MIN = 4

        // <device> on <mount point> type <filesystem> (<mounting options>)
        private const val MOUNT_DIRECTORY_PARTS_API_24_MIN = 6
    }
}
