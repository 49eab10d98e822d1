/*
 * Takes the React host from the Robolectric-booted app and fetches the two native modules from it
 * by name. Link handling is staged first: an activity is resumed on the host and two apps are
 * registered in the shadow package manager, so that intent resolution has targets. The account and
 * event calls then go to a local ClangApiServer started with the same token that Midetor.setUp
 * receives. The server is stopped in a finally block, so a failing call does not leave it running.
 */
package examples

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.test.core.app.ApplicationProvider
import clang.ClangApiServer
import com.elbevel.app.MainApplication
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.soloader.SoLoader
import com.midetor.MidetorModule
import com.quabelor.QuabeLorModule
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's start: Robolectric boots MainApplication from the manifest; then this run plays
 * the JS side against the two native modules and prints what each call gave.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    /** What JS waits on; prints what the call gave. */
    class JsPromise(private val call: String) : Promise {
        /**
         * Whichever of resolve or reject runs first sets the outcome; CompletableFuture ignores
         * any later completion.
         */
        private val result = CompletableFuture<String>()

        override fun resolve(value: Any?) {
            result.complete("resolved $value")
        }

        override fun reject(throwable: Throwable) {
            result.complete("rejected $throwable")
        }

        /**
         * Blocks the test thread for up to 10 seconds; if the module never answers, get throws a
         * TimeoutException and the run fails instead of hanging.
         */
        fun print() = println("$call -> ${result.get(10, TimeUnit.SECONDS)}")
    }

    /**
     * Makes the component resolvable for VIEW intents with the given scheme. The DEFAULT category
     * is needed for an implicit startActivity to match, and BROWSABLE is needed for links.
     */
    private fun register(app: MainApplication, component: ComponentName, scheme: String) = shadowOf(app.packageManager).run {
        addActivityIfNotPresent(component)
        addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme(scheme)
        })
    }

    @Test
    fun run() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        val host = app.reactHost
        println("started ${app.javaClass.name}; SoLoader initialised: ${SoLoader.isInitialized()}")
        println("host: packages ${app.reactNativeHost.getPackages().map { it.javaClass.simpleName }}, " +
            "bundle ${host.jsBundleFile}, main module ${host.jsMainModuleName}")
        // The casts throw ClassCastException if the host holds other classes under these names.
        val quabeLor = host.getNativeModule("QuabeLor") as QuabeLorModule
        val midetor = host.getNativeModule("Midetor") as MidetorModule
        println("modules: ${quabeLor.getName()}, ${midetor.getName()}")

        // An activity in front, a shop app that opens shop:// links and a browser for https.
        host.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get())
        register(app, ComponentName("com.shop", "com.shop.ItemActivity"), "shop")
        register(app, ComponentName("com.browser", "com.browser.BrowserActivity"), "https")
        // With checks on, the shadow application throws when startActivity finds no activity that
        // resolves the intent, instead of recording the start silently.
        shadowOf(app).checkActivities(true)

        println("QuabeLor.resolveActivity(VIEW, shop://item/7) -> ${quabeLor.resolveActivity(Intent.ACTION_VIEW, "shop://item/7")?.toHashMap()}")
        println("QuabeLor.resolveActivities(VIEW, shop://item/7) -> ${quabeLor.resolveActivities(Intent.ACTION_VIEW, "shop://item/7").toArrayList()}")

        quabeLor.startActivity(Intent.ACTION_VIEW, "shop://item/7", "com.shop", WritableNativeMap().apply { putString("source", "app-start") })
        // Takes one recorded start and removes it, so a later read does not return the same start
        // again.
        val started = shadowOf(app).nextStartedActivity
        println("QuabeLor.startActivity(VIEW, shop://item/7, com.shop, {source}) -> started ${started.data} in ${started.`package`}, " +
            "extra source=${started.getStringExtra("source")}")

        // No registered activity handles this URI's scheme. Its browser fallback is an https URL,
        // which the browser registration covers.
        val uri = "intent://item/7#Intent;scheme=unhandled;S.browser_fallback_url=https%3A%2F%2Fshop.example%2Fitem%2F7;end"
        JsPromise("QuabeLor.openQuabeLor($uri)").also { quabeLor.openQuabeLor(uri, it) }.print()
        // The safe call prints null when the call above started no activity.
        println("  started ${shadowOf(app).nextStartedActivity?.data}")

        val server = ClangApiServer("example-token")
        val url = server.start()
        try {
            midetor.setUp(url, "example-token", "example-integration")
            println("Midetor.setUp($url) -> done")
            // Each print blocks until its promise settles, so createAccount has been answered
            // before logEvent is sent.
            JsPromise("Midetor.createAccount(device-42)").also { midetor.createAccount("device-42", "fcm-token-1", it) }.print()
            val data = WritableNativeMap().apply { putString("screen", "home") }
            JsPromise("Midetor.logEvent(app_opened)").also { midetor.logEvent("app_opened", data, it) }.print()
            // Read only after both promises have settled, so the server has handled both calls.
            server.accounts.values.forEach { println("Clang API holds account ${it.id}: device ${it.deviceId}, events ${it.events}") }
        } finally {
            server.stop()
        }
    }
}
