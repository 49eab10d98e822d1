/*
 * Each read of packages builds fresh instances of the two packages, QuabeLor first and Midetor
 * second.
 */
package com.facebook.react

import com.midetor.MidetorPackage
import com.quabelor.QuabeLorPackage

/**
 * The app's list of packages: the native modules of its own that the host registers.
 */
class PackageList(reactNativeHost: ReactNativeHost) {
    val packages: List<ReactPackage>
        get() = listOf(QuabeLorPackage(), MidetorPackage())
}
