// Stand-in for CodePush (an over-the-air update service for React Native apps, not served here): no
// update service can be reached, so no update is ever installed and the bundled script is the one to run.
package com.microsoft.codepush.react

object CodePush {
    /** The path of the script the host runs: the one bundled in the app's assets. */
    @JvmStatic
    fun getJSBundleFile(): String = "assets://index.android.bundle"
}
