/*
 * Holds the fixed lists that the root checks compare against. These are the package names of root
 * managers and of tools that alter apps, the directories in which to look for binaries, the mount
 * points to test for write access, and getprop key and value pairs. Each function builds and
 * returns a new read-only list on every call, so callers cannot change the rules. Entries must
 * keep their exact formats, because callers join and compare them as text.
 */
package app.integrity

/**
 * The packages, paths, mount points and system properties that RootDetector takes as signs of a
 * rooted device.
 */
object RootRules {

    /**
     * Entries are full application ids, matched as given.
     */
    fun rootManagementPackages(): List<String> = listOf(
        "com.noshufou.android.su",
        "com.noshufou.android.su.elite",
        "eu.chainfire.supersu",
        "com.koushikdutta.superuser",
        "com.thirdparty.superuser",
        "com.yellowes.su",
        "com.topjohnwu.magisk",
        "com.kingroot.kinguser",
        "com.kingo.root",
        "com.smedialink.oneclickroot",
        "com.zhiqupk.root.global",
        "com.alephzain.framaroot",
    )

    fun dangerousPackages(): List<String> = listOf(
        "com.koushikdutta.rommanager",
        "com.koushikdutta.rommanager.license",
        "com.dimonvideo.luckypatcher",
        "com.chelpus.lackypatch",
        "com.ramdroid.appquarantine",
        "com.ramdroid.appquarantinepro",
        "com.android.vending.billing.InAppBillingService.COIN",
        "com.chelpus.luckypatcher",
    )

    /**
     * Each directory ends with a separator, as the callers append a file name directly.
     */
    fun pathDirectories(): List<String> = listOf(
        "/data/local/",
        "/data/local/bin/",
        "/data/local/xbin/",
        "/sbin/",
        "/su/bin/",
        "/system/bin/",
        "/system/bin/.ext/",
        "/system/bin/failsafe/",
        "/system/sd/xbin/",
        "/system/usr/we-need-root/",
        "/system/xbin/",
        "/cache/",
        "/data/",
        "/dev/",
    )

    /**
     * Mount points that are read-only on a stock device.
     */
    fun rwMountPoints(): List<String> = listOf(
        "/system",
        "/system/bin",
        "/system/sbin",
        "/system/xbin",
        "/vendor/bin",
        "/sbin",
        "/etc",
    )

    /**
     * Keys and values in the form getprop prints them and RootDetector splits them:
     * "[ro.debuggable]: [1]" gives "[ro.debuggable]" and " [1]".
     */
    fun dangerousProperties(): List<Pair<String, String>> = listOf(
        "[ro.debuggable]" to " [1]",
        "[ro.secure]" to " [0]",
    )
}
