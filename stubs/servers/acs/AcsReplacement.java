// Stands in for the ACS (the card issuer's access control server that answers 3DS2 challenge
// messages), which cannot be had here. A small HTTP server on loopback (port 0) that undoes the
// CryptoContext protection of each challenge request (CReq), checks the code that the cardholder
// entered against its own one-time code, and answers with a protected challenge response (CRes) that
// carries the request's transaction ids and its own message counter. What it cannot read gets HTTP 400.
package acs;

import com.adyen.threeds2.internal.jose.jwe.CryptoContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class AcsReplacement implements Closeable {

    private final CryptoContext cryptoContext;
    private final String oneTimeCode;
    private final AtomicInteger counter = new AtomicInteger();
    private final HttpServer server;

    public AcsReplacement(final CryptoContext cryptoContext, final String oneTimeCode) throws IOException {
        this.cryptoContext = cryptoContext;
        this.oneTimeCode = oneTimeCode;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/challenge", this::handle);
        server.start();
    }

    /** The URL that the SDK's challenge client is given. */
    public String getEndpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/challenge";
    }

    private void handle(final HttpExchange exchange) throws IOException {
        try (exchange) {
            final String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            final byte[] answer;
            try {
                answer = cryptoContext.encrypt(answer(new JSONObject(cryptoContext.decrypt(body))).toString())
                        .getBytes(StandardCharsets.UTF_8);
            } catch (GeneralSecurityException | JSONException e) {
                // Unlike an EMV 3-D Secure ACS, which answers a faulty CReq with an Erro message,
                // this stub sends a bare 400 with no body.
                exchange.sendResponseHeaders(400, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/jose; charset=UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
        }
    }

    private JSONObject answer(final JSONObject request) throws JSONException {
        if (!"CReq".equals(request.getString("messageType"))) {
            throw new JSONException("Not a challenge request: " + request.getString("messageType"));
        }
        final JSONObject response = new JSONObject()
                .put("messageType", "CRes")
                .put("messageVersion", request.getString("messageVersion"))
                .put("threeDSServerTransID", request.getString("threeDSServerTransID"))
                .put("acsTransID", request.getString("acsTransID"))
                .put("sdkTransID", request.getString("sdkTransID"))
                .put("acsCounterAtoS", String.format(Locale.ROOT, "%03d", counter.getAndIncrement()));
        final String entry = request.optString("challengeDataEntry", null);
        if (entry == null) {
            // The first request of a challenge: the cardholder is still to enter the code.
            return response.put("challengeCompletionInd", "N");
        }
        return response.put("challengeCompletionInd", "Y").put("transStatus", oneTimeCode.equals(entry) ? "Y" : "N");
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
