/*
 * Drives the Clang client against a local ClangApiServer and awaits each callback-style call in
 * turn, so the steps run strictly one after another. The id of the account created first is used
 * afterwards to look up the server's record. The push-message part needs no server: it builds a
 * RemoteMessage from a flat data map and prints what ClangNotification makes of it. The server is
 * stopped in finally whether or not a step fails.
 */
package examples

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import clang.ClangApiServer
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import nl.melvoria.clangnotifications.Clang
import nl.melvoria.clangnotifications.data.model.ClangAccount
import nl.melvoria.clangnotifications.data.model.ClangNotification
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Clang client against the Clang API replacement on loopback: sets Clang up,
 * creates an account, logs an event, updates the token and properties, logs a notification action,
 * then parses one push message. Prints what each step gave.
 */
@RunWith(RobolectricTestRunner::class)
class ClangExample {
    /**
     * Turns a callback call into a blocking one. The lambda gets a fresh future to complete, and
     * the result is awaited for at most 10 seconds. An exceptional completion surfaces from get as
     * an ExecutionException.
     */
    private fun <T> await(call: (CompletableFuture<T>) -> Unit): T = CompletableFuture<T>().also(call).get(10, TimeUnit.SECONDS)

    /**
     * For calls that report only success or failure. Success yields "ok" and failure yields
     * "failed: " plus the error, so a failed step is printed rather than thrown.
     */
    private fun done(call: (onSuccess: () -> Unit, onError: (Throwable) -> Unit) -> Unit): String =
        await<String> { future -> call({ future.complete("ok") }, { future.complete("failed: $it") }) }

    @Test
    fun run() {
        val server = ClangApiServer("example-token")
        val url = server.start()
        try {
            Clang.setUp(ApplicationProvider.getApplicationContext<Context>(), url, "example-token", "example-integration")
            println("setUp -> Clang API at $url")
            val clang = Clang.getInstance()

            // Failure here completes the future exceptionally, so an account that cannot be
            // created ends the run at this step.
            val account = await<ClangAccount> { clang.createAccount("device-42", it::complete, it::completeExceptionally) }
            println("createAccount(device-42) -> account ${account.id}")
            println("logEvent(app_opened) -> " + done { ok, error -> clang.logEvent("app_opened", mapOf("screen" to "home"), ok, error) })
            println("updateToken -> " + done { ok, error -> clang.updateToken("fcm-token-1", ok, error) })
            println("updateProperties -> " + done { ok, error -> clang.updateProperties(mapOf("firstName" to "Ada"), ok, error) })
            println("logNotificationAction -> " + done { ok, error -> clang.logNotificationAction("open", "notification-7", ok, error) })

            // The !! requires the returned id to be non-null, and getValue throws
            // NoSuchElementException if the server holds no account under that id.
            val stored = server.accounts.getValue(account.id!!)
            println("server holds for ${stored.id}: device ${stored.deviceId}, events ${stored.events}, token ${stored.token}, " +
                "properties ${stored.properties}, actions ${stored.actions}")
        } finally {
            server.stop()
        }

        // The data map holds only strings. The actions list is therefore a JSON array string, a
        // further action comes in numbered keys, and one key matches none of the named fields; the
        // printed customFields shows where each ends up.
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(
            "type" to "clang", "notificationTitle" to "Weekend sale", "notificationBody" to "20% off today",
            "notificationId" to "notification-7", "category" to "promo",
            "actions" to """[{"id":"open","title":"Open"}]""", "action1Id" to "later", "action1Title" to "Later",
            "custom_color" to "#ff8800")).build()
        println("isClangNotification -> ${ClangNotification.isClangNotification(message)}")
        val notification = ClangNotification(message)
        println("parsed -> title ${notification.title}, message ${notification.message}, id ${notification.id}, " +
            "category ${notification.category}, actions ${notification.actions}, custom fields ${notification.customFields}")
    }
}
