/*
 * Robolectric tests that start MainApplication and drive the two native modules its React host
 * serves: Midetor against a local ClangApiServer, and QuabeLor against activities registered in
 * the shadowed package manager. JsPromise bridges React's Promise to a CompletableFuture, so a
 * resolution or rejection can be awaited on the test thread.
 */
package com.elbevel.app

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.test.core.app.ApplicationProvider
import clang.ClangApiServer
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.soloader.SoLoader
import com.microsoft.codepush.react.CodePush
import com.midetor.MidetorModule
import com.quabelor.QuabeLorModule
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {
    /** What JS waits on: resolved with a value or rejected with an error. */
    class JsPromise : CompletableFuture<Any?>(), Promise {
        override fun resolve(value: Any?) {
            complete(value)
        }

        override fun reject(throwable: Throwable) {
            completeExceptionally(throwable)
        }

        /**
         * Waits at most 10 seconds; a rejection comes out as an ExecutionException with the error
         * as its cause, and a timeout as a TimeoutException.
         */
        fun await(): Any? = get(10, TimeUnit.SECONDS)
    }

    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    private val quabeLor get() = app.reactHost.getNativeModule("QuabeLor") as QuabeLorModule
    private val midetor get() = app.reactHost.getNativeModule("Midetor") as MidetorModule
    /**
     * Built with the token it accepts; when Midetor is set up with any other token, the create
     * call is answered 401, as the rejection test checks.
     */
    private val server = ClangApiServer("secret")
    /**
     * Lazy, so only tests that read url start the server; stop still runs after every test.
     */
    private val url by lazy { server.start() }

    @After
    fun stop() = server.stop()

    /**
     * Adds the component and an intent filter for the given action and scheme with the DEFAULT and
     * BROWSABLE categories, so a matching implicit intent resolves to it.
     */
    private fun register(component: ComponentName, action: String, scheme: String) = shadowOf(app.packageManager).run {
        addActivityIfNotPresent(component)
        addIntentFilterForActivity(component, IntentFilter(action).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme(scheme)
        })
    }

    @Test
    fun appStartsWithItsHostHoldingBothModules() {
        assertTrue(SoLoader.isInitialized())
        assertEquals("QuabeLor", quabeLor.getName())
        assertEquals("Midetor", midetor.getName())
        assertEquals(CodePush.getJSBundleFile(), app.reactHost.jsBundleFile)
        assertEquals("index", app.reactHost.jsMainModuleName)
    }

    @Test
    fun midetorResolvesItsPromiseFromClang() {
        midetor.setUp(url, "secret", "integration-1")
        val created = JsPromise().also { midetor.createAccount("device-1", "fcm-1", it) }.await()
        // The server holds exactly one account, and its key is the value the promise resolved
        // with.
        assertEquals(server.accounts.keys.single(), created)
    }

    @Test
    fun clangFailureRejectsMidetorsPromise() {
        midetor.setUp(url, "wrong", "integration-1")
        val refused = JsPromise().also { midetor.createAccount("device-1", "fcm-1", it) }
        // Clang's HttpException is passed through as the rejection's cause and keeps the 401.
        assertEquals(401, (assertThrows(ExecutionException::class.java) { refused.await() }.cause as HttpException).code())
    }

    @Test
    fun quabeLorResolvesARegisteredActivity() {
        app.reactHost.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get())
        register(ComponentName("com.shop", "com.shop.ItemActivity"), Intent.ACTION_VIEW, "shop")

        val resolved = quabeLor.resolveActivity(Intent.ACTION_VIEW, "shop://item/1")!!.toHashMap()
        assertEquals(mapOf("class" to "com.shop.ItemActivity", "package" to "com.shop"), resolved)
    }

    @Test
    fun nonStringExtraStartsNothing() {
        val extras = WritableNativeMap().apply {
            putString("item", "1")
            putInt("count", 2)
        }
        // The int extra fails with a ClassCastException, and the next line shows that no activity
        // was started before it.
        assertThrows(ClassCastException::class.java) { quabeLor.startActivity(Intent.ACTION_VIEW, "shop://item/1", null, extras) }
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun unhandledIntentUriFallsBackToTheBrowserOrResolvesFalse() {
        // With activity checks on, starting an intent that no activity can handle throws instead
        // of being recorded.
        shadowOf(app).checkActivities(true)
        register(ComponentName("com.browser", "com.browser.Browser"), Intent.ACTION_VIEW, "https")

        val fallback = JsPromise().also {
            // No activity handles scheme shop, so the decoded browser_fallback_url opens in the
            // registered https browser and the promise resolves true.
            quabeLor.openQuabeLor("intent://item/1#Intent;scheme=shop;S.browser_fallback_url=https%3A%2F%2Fshop.example%2F1;end", it)
        }
        assertEquals(true, fallback.await())
        assertEquals("https://shop.example/1", shadowOf(app).nextStartedActivity.dataString)

        // With no fallback url nothing opens, and the promise resolves false rather than being
        // rejected.
        val none = JsPromise().also { quabeLor.openQuabeLor("intent://item/1#Intent;scheme=shop;end", it) }
        assertEquals(false, none.await())
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
