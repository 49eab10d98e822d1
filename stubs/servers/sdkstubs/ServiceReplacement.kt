// Stands in for the fraud-signal service that the SDK reports to (its `click`, `fingerprint?source=`
// and `mobilereport` endpoints), which cannot be had here. A small HTTP server on loopback that
// checks the `Authorization: token <apiKey>` header, parses each JSON body and keeps what it
// received; it can be told to answer an error status (with the error JSON or a plain page), or drop
// the connection, for the next requests.
package sdkstubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * handle checks method and path, token, JSON and fingerprint source before it takes a failure from
 * the failNext count. Rejected requests are therefore neither kept nor charged against that count.
 * Failed and dropped requests are still kept, with the status they were given.
 */
class ServiceReplacement(private val apiKey: String, private val basePath: String = "/v2/") : Closeable {

    /** One request as it arrived: the endpoint, its source query value, its JSON body and the status answered. */
    data class Received(val endpoint: String, val source: String?, val body: JsonElement, val status: Int)

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val executor = Executors.newCachedThreadPool()
    private val kept = CopyOnWriteArrayList<Received>()
    private var failStatus = 0
    private var failTimes = 0
    private var failPage: String? = null

    /** The base URL the SDK's setting is pointed at. */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}$basePath"

    /** Everything received so far, in order. */
    val received: List<Received> get() = kept.toList()

    init {
        server.createContext(basePath) { exchange -> exchange.use { handle(it) } }
        server.executor = executor
        server.start()
    }

    /**
     * Answers [status] to the next [times] requests, with [page] as the body in place of the error
     * JSON when given; [DROP] closes the connection without an answer.
     */
    @Synchronized
    fun failNext(status: Int, times: Int = 1, page: String? = null) {
        failStatus = status
        failTimes = times
        failPage = page
    }

    /** Waits until [count] requests have reached [endpoint], running [whileWaiting] between looks. */
    fun await(endpoint: String, count: Int = 1, timeoutMillis: Long = 10_000, whileWaiting: () -> Unit = {}): List<Received> {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            val hits = kept.filter { it.endpoint == endpoint }
            if (hits.size >= count) return hits
            check(System.currentTimeMillis() < end) { "$count request(s) to $endpoint expected, got $received" }
            whileWaiting()
            Thread.sleep(20)
        }
    }

    @Synchronized
    private fun nextFailure(): Int? = if (failTimes > 0) failStatus.also { failTimes-- } else null

    private fun handle(exchange: HttpExchange) {
        val endpoint = exchange.requestURI.path.removePrefix(basePath)
        if (exchange.requestMethod != "POST" || endpoint !in ENDPOINTS) return answer(exchange, 404, "no such endpoint: $endpoint")
        if (exchange.requestHeaders.getFirst("Authorization") != "token $apiKey") return answer(exchange, 401, "token missing or wrong")
        val body = try {
            Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString())
        } catch (e: Exception) {
            return answer(exchange, 400, "body is not JSON: ${e.message}")
        }
        val source = exchange.requestURI.query?.split('&')?.firstOrNull { it.startsWith("source=") }?.substringAfter('=')
        if (endpoint == "fingerprint" && source == null) return answer(exchange, 400, "source missing")
        val status = nextFailure() ?: 200
        kept += Received(endpoint, source, body, status)
        if (status == DROP) return
        if (status == 200) answer(exchange, 200, null) else answer(exchange, status, "answered $status as told", failPage)
    }

    /** Errors carry the status, message and timestamp that the SDK reads from an error body. */
    private fun answer(exchange: HttpExchange, status: Int, error: String?, page: String? = null) {
        val text = page ?: if (error == null) "{}" else
            """{"status":$status,"message":${JsonPrimitive(error)},"timestamp":${System.currentTimeMillis()}}"""
        val bytes = text.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    override fun close() {
        server.stop(0)
        executor.shutdownNow()
    }

    companion object {
        /** Given to [failNext]: close the connection without an answer, a failure in transit. */
        const val DROP = 0
        private val ENDPOINTS = setOf("click", "fingerprint", "mobilereport")
    }
}
