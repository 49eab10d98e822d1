// Replacement for the Clang API (the notification service's REST API, which cannot be had here):
// a small server on loopback that creates accounts with ids, checks the bearer token, keeps each
// account's events, push token, properties and notification actions, and refuses unknown accounts.
package clang

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.net.InetAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class ClangApiServer(private val authenticationToken: String) : Dispatcher() {

    class Account(val id: String, val deviceId: String) {
        val events = mutableListOf<Pair<String, Map<String, String>>>()
        var token: String? = null
        val properties = mutableMapOf<String, MutableMap<String, String>>()
        val actions = mutableListOf<Pair<String, String>>()
    }

    val accounts = ConcurrentHashMap<String, Account>()
    private val gson = Gson()
    private val server = MockWebServer().also { it.dispatcher = this }

    /** Starts on a free loopback port and gives the base url. */
    fun start(): String {
        server.start(InetAddress.getLoopbackAddress(), 0)
        return server.url("/").toString()
    }

    fun stop() = server.shutdown()

    override fun dispatch(request: RecordedRequest): MockResponse {
        if (request.getHeader("authorization") != "Bearer $authenticationToken") return error(401, "bad token")
        val body = gson.fromJson(request.body.readUtf8(), JsonObject::class.java) ?: return error(400, "no body")
        if (request.path == "/accounts") {
            val deviceId = body.get("deviceId")?.asString ?: return error(400, "no deviceId")
            val account = Account(UUID.randomUUID().toString(), deviceId)
            accounts[account.id] = account
            return MockResponse().setResponseCode(201).setBody(gson.toJson(mapOf("id" to account.id, "deviceId" to deviceId)))
        }
        // Every other call names its account: "id" for the token, "userId" otherwise.
        val userId = (body.get("userId") ?: body.get("id"))?.asString ?: return error(400, "no account id")
        val account = accounts[userId] ?: return error(404, "unknown account $userId")
        synchronized(account) {
            when (request.path) {
                "/events" -> account.events.add(body.get("event").asString to strings(body.getAsJsonObject("data")))
                "/token" -> account.token = body.get("newToken").asString
                "/properties" -> account.properties.getOrPut(body.get("integrationId").asString) { mutableMapOf() }
                    .putAll(strings(body.getAsJsonObject("data")))
                "/actions" -> account.actions.add(body.get("actionId").asString to body.get("notificationId").asString)
                else -> return error(404, "no such call ${request.path}")
            }
        }
        return MockResponse().setResponseCode(204)
    }

    private fun strings(data: JsonObject): Map<String, String> = data.entrySet().associate { it.key to it.value.asString }

    private fun error(code: Int, message: String) =
        MockResponse().setResponseCode(code).setBody(gson.toJson(mapOf("error" to message)))
}
