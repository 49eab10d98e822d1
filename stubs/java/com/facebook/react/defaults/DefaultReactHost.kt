// Stand-in for React Native's default hosts (react-android is not served here): the host built from
// the app's ReactNativeHost builds each package's modules and hands them out by name.
package com.facebook.react.defaults

import android.app.Activity
import android.app.Application
import android.content.Context
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

abstract class DefaultReactNativeHost(application: Application) : ReactNativeHost(application) {
    abstract val isNewArchEnabled: Boolean
    abstract val isHermesEnabled: Boolean
}

object DefaultReactHost {
    private var host: Host? = null

    /** One host for the app's ReactNativeHost, built on the first call. */
    @JvmStatic
    fun getDefaultReactHost(context: Context, reactNativeHost: ReactNativeHost): ReactHost {
        // Unlike React Native, whose default host is built once and returned whatever is passed
        // later, this stub builds a new host when a different ReactNativeHost is passed.
        host?.takeIf { it.nativeHost === reactNativeHost }?.let { return it }
        return Host(context, reactNativeHost).also { host = it }
    }

    private class Host(context: Context, val nativeHost: ReactNativeHost) : ReactHost {
        override val jsBundleFile get() = nativeHost.getJSBundleFile()
        override val jsMainModuleName get() = nativeHost.getJSMainModuleName()
        private val reactContext = ReactApplicationContext(context)
        private val modules: Map<String, NativeModule> by lazy {
            nativeHost.getPackages().flatMap { it.createNativeModules(reactContext) }.associateBy { it.getName() }
        }

        override fun getNativeModule(name: String) = modules[name]

        override fun onHostResume(activity: Activity?) {
            reactContext.currentActivity = activity
        }
    }
}
