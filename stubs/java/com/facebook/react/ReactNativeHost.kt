// Stand-in for React Native's host types (react-android is not served here): the application's
// hosts and the packages they register. Written from the app's callers; no JS engine runs.
package com.facebook.react

import android.app.Activity
import android.app.Application
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

interface ReactApplication {
    val reactNativeHost: ReactNativeHost
    val reactHost: ReactHost
}

/** The app's settings for its host: the packages, the script and its main module. */
abstract class ReactNativeHost(application: Application) {
    abstract fun getPackages(): List<ReactPackage>

    abstract fun getJSBundleFile(): String?

    abstract fun getJSMainModuleName(): String

    abstract fun getUseDeveloperSupport(): Boolean
}

/** A package hands the host its native modules. */
interface ReactPackage {
    fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule>
}

/**
 * The running host. It builds the modules of each package once and hands a caller each module by
 * its name, so that a caller can play the JS side.
 */
interface ReactHost {
    val jsBundleFile: String?
    val jsMainModuleName: String

    fun getNativeModule(name: String): NativeModule?

    /** The activity in front, which the modules see as their current activity. */
    fun onHostResume(activity: Activity?)
}
