/*
 * Registers one QuabeLorModule with React Native, building a new one from the React context each
 * time the bridge asks.
 */
package com.quabelor

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

class QuabeLorPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(QuabeLorModule(reactContext))
    }
}
