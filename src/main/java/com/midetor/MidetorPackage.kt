/*
 * Registers one MidetorModule with React Native, building a new one from the React context each
 * time the bridge asks.
 */
package com.midetor

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

class MidetorPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(MidetorModule(reactContext))
    }
}
