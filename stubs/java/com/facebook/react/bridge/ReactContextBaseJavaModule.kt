// Stand-in for React Native's native-module types (react-android is not served here): the context
// that modules share, the module base class, the method annotation and the promise JS waits on.
package com.facebook.react.bridge

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

class ReactApplicationContext(base: Context) : ContextWrapper(base) {
    /** Set by the host when an activity comes to the front. */
    var currentActivity: Activity? = null
        internal set
}

interface NativeModule {
    fun getName(): String
}

abstract class ReactContextBaseJavaModule(val reactApplicationContext: ReactApplicationContext) : NativeModule

/** Marks a method that JS may call; a blocking one returns its value to JS directly. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ReactMethod(val isBlockingSynchronousMethod: Boolean = false)

interface Promise {
    fun resolve(value: Any?)

    fun reject(throwable: Throwable)
}
