/*
 * Configures the React Native host the app runs on: native packages come from PackageList, the
 * JavaScript bundle path comes from CodePush, developer support and the new architecture are off
 * and Hermes is on. reactHost wraps that same host in a DefaultReactHost, and onCreate initialises
 * SoLoader after the base Application starts.
 */
package com.elbevel.app

import android.app.Application
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.soloader.SoLoader
import com.microsoft.codepush.react.CodePush

class MainApplication : Application(), ReactApplication {

  override val reactNativeHost: ReactNativeHost =
      object : DefaultReactNativeHost(this) {
        override fun getPackages(): List<ReactPackage> =
            PackageList(this).packages

        // The path comes from CodePush, so a bundle it has downloaded can be loaded instead of the
        // one shipped with the app.
        override fun getJSBundleFile(): String = CodePush.getJSBundleFile()

        override fun getJSMainModuleName(): String = "index"

        override fun getUseDeveloperSupport(): Boolean = false

        override val isNewArchEnabled: Boolean = false
        override val isHermesEnabled: Boolean = true
      }

  override val reactHost: ReactHost
    get() = DefaultReactHost.getDefaultReactHost(applicationContext, reactNativeHost)

  override fun onCreate() {
    super.onCreate()
    SoLoader.init(this, false)
  }
}
