/*
 * Runs the Clang client against ClangApiServer on a loopback port, with the same token on both
 * sides, and checks account creation, event logging and the error path for an unknown account. It
 * also checks how push data becomes a ClangNotification: its title, its actions from JSON and from
 * numbered pairs, custom fields and the exact type test. The await helper bridges the client's
 * success and error callbacks into a CompletableFuture with a 10 second limit, and the server is
 * started before and stopped after each test.
 */
package nl.melvoria.clangnotifications

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import clang.ClangApiServer
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import nl.melvoria.clangnotifications.data.model.ClangAccount
import nl.melvoria.clangnotifications.data.model.ClangNotification
import nl.melvoria.clangnotifications.data.model.ClangNotification.ClangAction
import nl.melvoria.clangnotifications.data.model.ClangNotification.ClangCustomField
import nl.melvoria.clangnotifications.util.saveUserId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class ClangTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The same token goes to Clang.setUp below, so the server's bearer check passes.
     */
    private val server = ClangApiServer("secret")
    private lateinit var url: String

    @Before
    fun start() {
        url = server.start()
    }

    @After
    fun stop() = server.stop()

    /**
     * The future's complete and completeExceptionally serve as the callbacks; get rethrows an
     * error wrapped in ExecutionException and fails with TimeoutException after 10 s.
     */
    private fun <T> await(call: (CompletableFuture<T>) -> Unit): T = CompletableFuture<T>().also(call).get(10, TimeUnit.SECONDS)

    /**
     * Builds a message carrying only data, which is all ClangNotification reads here.
     */
    private fun message(vararg data: Pair<String, String>) =
        RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(*data)).build()

    @Test
    fun createsAnAccountAndLogsAnEventForIt() {
        Clang.setUp(context, url, "secret", "integration-1")
        val account = await<ClangAccount> { Clang.getInstance().createAccount("device-1", it::complete, it::completeExceptionally) }
        await<Unit> { Clang.getInstance().logEvent("opened", mapOf("screen" to "home"), { it.complete(Unit) }, it::completeExceptionally) }

        // The id comes from the server's 201 answer; getValue throws if the server kept no such
        // account.
        val stored = server.accounts.getValue(account.id!!)
        assertEquals("device-1", stored.deviceId)
        assertEquals(listOf("opened" to mapOf("screen" to "home")), stored.events)
    }

    @Test
    fun unknownAccountReachesTheErrorCallback() {
        Clang.setUp(context, url, "secret", "integration-1")
        // An id the server never created, so its unknown-account path answers 404 and the error
        // callback gets retrofit's HttpException.
        context.saveUserId("no-such-account")
        val refused = assertThrows(ExecutionException::class.java) {
            await<Unit> { Clang.getInstance().updateToken("fcm-1", { it.complete(Unit) }, it::completeExceptionally) }
        }
        assertEquals(404, (refused.cause as HttpException).code())
    }

    @Test
    fun parsesAPushMessage() {
        // "custom_color" must become a custom field named "color", without its prefix.
        val notification = ClangNotification(message(
            "type" to "clang", "notificationTitle" to "Sale", "notificationBody" to "Today only", "notificationId" to "n-1",
            "actions" to """[{"id":"buy","title":"Buy"},{"id":"later","title":"Later"}]""", "custom_color" to "red"))

        assertEquals("Sale", notification.title)
        assertEquals(listOf(ClangAction("buy", "Buy"), ClangAction("later", "Later")), notification.actions)
        assertEquals(listOf(ClangCustomField("color", "red")), notification.customFields)
    }

    @Test
    fun malformedActionsKeepEarlierOnesAndFlatPairsFollow() {
        val notification = ClangNotification(message(
            "actions" to """[{"id":"buy","title":"Buy"},{"id":"later"},{"id":"never","title":"Never"}]""",
            "action1Id" to "share", "action1Title" to "Share", "action2Id" to "orphan"))

        // The second JSON action lacks a title, so it and "never" after it are dropped while "buy"
        // stays; the numbered pair adds "share", and "action2Id" without a title adds nothing.
        assertEquals(listOf(ClangAction("buy", "Buy"), ClangAction("share", "Share")), notification.actions)
    }

    @Test
    fun onlyTheExactClangTypeIsAClangNotification() {
        assertTrue(ClangNotification.isClangNotification(message("type" to "clang")))
        // The type compare is case-sensitive.
        assertFalse(ClangNotification.isClangNotification(message("type" to "Clang")))
    }
}
