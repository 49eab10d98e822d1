/*
 * Exposes the Clang client to JavaScript as the "Midetor" module. setUp passes the application
 * context and the given url, token and integration id to Clang.setUp. Every other method works on
 * the instance from Clang.getInstance() and hands it two callbacks: success resolves the promise,
 * and failure rejects it with the exception Clang reports.
 */
package com.midetor

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import nl.melvoria.clangnotifications.Clang

class MidetorModule internal constructor(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    /**
     * Blocking synchronous means the JavaScript caller waits until Clang.setUp returns, so a call
     * placed right after it in JavaScript runs after setup has finished.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun setUp(url: String, authenticationToken: String, integrationId: String,) {
        Clang.setUp(reactApplicationContext, url, authenticationToken, integrationId)
    }

    @ReactMethod()
    fun createAccount(deviceId: String, fcmToken: String, promise: Promise) {
        // The promise resolves with only the id field of the response data, not the whole
        // response.
        Clang.getInstance().createAccount(
                deviceId,
                { responseData -> promise.resolve(responseData.id) },
                { ex -> promise.reject(ex) }
        );
    }

    @ReactMethod()
    fun logEvent(event: String, data: ReadableMap, promise: Promise,) {
        Clang.getInstance().logEvent(
                event,
                data.toHashMap() as Map<String, String>,
                { promise.resolve(true) },
                { ex -> promise.reject(ex) }
        )
    }

    @ReactMethod()
    fun updateToken(firebaseToken: String, promise: Promise) {
        Clang.getInstance().updateToken(
                firebaseToken,
                { promise.resolve(true) },
                { ex -> promise.reject(ex) }
        )
    }

    @ReactMethod()
    fun updateProperties(data: ReadableMap, promise: Promise) {
        Clang.getInstance().updateProperties(
                data.toHashMap() as Map<String, String>,
                { promise.resolve(true) },
                { ex -> promise.reject(ex) }
        )
    }

    @ReactMethod()
    fun logNotificationAction(actionId: String, notificationId: String, promise: Promise) {
        Clang.getInstance().logNotificationAction(
                actionId,
                notificationId,
                { promise.resolve(true) },
                { ex -> promise.reject(ex) }
        )
    }

    override fun getName(): String {
        // JavaScript looks the module up under this name.
        return "Midetor"
    }
}
