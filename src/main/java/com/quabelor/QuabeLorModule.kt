/*
 * Builds Android intents from an action and a URI string and then either looks up which activities
 * match or starts one. The two resolve methods run synchronously and query the package manager of
 * the current activity. The launch methods start activities from the application context, so each
 * one sets FLAG_ACTIVITY_NEW_TASK. The open methods report the outcome through a promise: true
 * once an activity was started, false when parsing or launching failed.
 */
package com.quabelor

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap

class QuabeLorModule internal constructor(context: ReactApplicationContext) :
  ReactContextBaseJavaModule(context) {

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun resolveActivity(action: String?, uri: String?): WritableMap? {
        val currentActivity = reactApplicationContext.currentActivity
        val intent = Intent(action, Uri.parse(uri))
        
        // The !! throws when the context has no current activity, so this call only works while an
        // activity is attached.
        val info: ComponentName? = intent.resolveActivity(currentActivity!!.packageManager)
        if (info == null)
            return null

        val result: WritableMap = WritableNativeMap()
        result.putString("class", info.className)
        result.putString("package", info.packageName)
        return result
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun resolveActivities(action: String?, uri: String?): WritableArray {
        val currentActivity = reactApplicationContext.currentActivity!!
        val intent = Intent(action, Uri.parse(uri))
        
        // MATCH_ALL asks for every matching activity rather than only the default ones. Each
        // result is pushed as its toString text, not as structured fields.
        val list = currentActivity.packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL)
        val result = Arguments.createArray()

        list.forEach { option ->
            result.pushString(option.toString())
        }

        return result
    }

    @ReactMethod
    fun startActivity(action: String?, uri: String?, pkg: String?, extras: ReadableMap?) {
        val intent = Intent(action, Uri.parse(uri))
        // An activity can only be started from a non-activity context when this flag is set.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        
        if (pkg != null) {
            intent.setPackage(pkg)
        }

        if (extras != null) {
            // Every extra value is expected to be a string
            val iter = extras.entryIterator
            while (iter.hasNext()) {
                val entry = iter.next()
                // A value that is not a string makes this cast throw, and then no activity is
                // started.
                intent.putExtra(entry.key, entry.value as String)
            }
        }

        reactApplicationContext.startActivity(intent)
    }

    @ReactMethod
    fun openQuabeLor(dataUri: String?, promise: Promise) {
        try {
            // URI_INTENT_SCHEME reads "intent:" URIs, including extras written as "S.name=value".
            // A malformed URI throws here, and the outer catch resolves false.
            val intentUri = Intent.parseUri(dataUri, Intent.URI_INTENT_SCHEME)

            // Only let the URI reach activities that accept browsable links
            intentUri.addCategory(Intent.CATEGORY_BROWSABLE)
            // With component and selector cleared, an explicit target in the URI cannot decide
            // which activity is started. The system resolves the intent by action, data and
            // categories.
            intentUri.component = null
            intentUri.selector = null

            intentUri.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            try {
                reactApplicationContext.startActivity(intentUri)
                promise.resolve(true)

            } catch (ex: Exception) {
                // Try to fall back to browser
                val fallbackUrl = intentUri.getStringExtra("browser_fallback_url")
                if (fallbackUrl != null) {
                    val intentBrowser = Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl))
                    intentBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    
                    // If the fallback launch also throws, the outer catch resolves false.
                    reactApplicationContext.startActivity(intentBrowser)
                    promise.resolve(true)

                } else {
                    promise.resolve(false)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace();
            promise.resolve(false)
        }
    }
    
     @ReactMethod
    fun openDefaultBrowser(uri: String?, promise: Promise) {
        try {
            // The main intent carries a selector for CATEGORY_APP_BROWSER, so the system chooses
            // the browser app, and the data set below travels on the main intent.
            val browserIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
            browserIntent.data = Uri.parse(uri)

            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            reactApplicationContext.startActivity(browserIntent)
            promise.resolve(true)

        } catch (ex: Exception) {
            ex.printStackTrace();
            promise.resolve(false)
        }   
    }

    override fun getName(): String {
        // JavaScript looks the module up under this name.
        return "QuabeLor"
    }
}
