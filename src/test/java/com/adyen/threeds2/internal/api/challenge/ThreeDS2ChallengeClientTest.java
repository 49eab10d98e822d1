/*
 * Tests ThreeDS2ChallengeClient against a local ACS server from AcsReplacement. Both outcomes
 * reach one shared callback, which puts them on a blocking queue. Each test polls that queue with
 * a timeout, so a result delivered on the client's thread is handed over to the test thread. One
 * test answers a correct challenge; the other points the client at a closed port.
 */
package com.adyen.threeds2.internal.api.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import acs.AcsReplacement;

import com.adyen.threeds2.internal.api.Callback;
import com.adyen.threeds2.internal.api.challenge.model.MessageRequest;
import com.adyen.threeds2.internal.api.challenge.model.MessageResponse;
import com.adyen.threeds2.internal.jose.jwe.CryptoContext;

import org.json.JSONObject;
import org.junit.Test;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.spec.SecretKeySpec;

public class ThreeDS2ChallengeClientTest {

    /**
     * Server and client are given this same context, so each can read what the other encrypts.
     */
    private final CryptoContext cryptoContext = new CryptoContext(new SecretKeySpec(new byte[] {
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16}, "AES"));
    private final BlockingQueue<Object> outcomes = new LinkedBlockingQueue<>();
    /**
     * Records the thread that delivered a success, so the first test can wait for that thread to
     * end after clear.
     */
    private volatile Thread worker;
    private final Callback<MessageResponse> callback = new Callback<MessageResponse>() {
        @Override
        public void onSuccess(final MessageResponse result) {
            worker = Thread.currentThread();
            outcomes.add(result);
        }

        @Override
        public void onFailure(final Exception exception) {
            outcomes.add(exception);
        }
    };

    /**
     * A minimal CReq with fixed transaction ids; code goes into challengeDataEntry, and the first
     * test builds its ACS with the same 4321.
     */
    private static MessageRequest challengeRequest(final String code) throws Exception {
        return new MessageRequest(new JSONObject().put("messageType", "CReq").put("messageVersion", "2.2.0")
                .put("threeDSServerTransID", "server-1").put("acsTransID", "acs-1").put("sdkTransID", "sdk-1")
                .put("sdkCounterStoA", "000").put("challengeDataEntry", code));
    }

    @Test
    public void challengeIsAnsweredThroughTheCallback() throws Exception {
        try (AcsReplacement acs = new AcsReplacement(cryptoContext, "4321")) {
            final ThreeDS2ChallengeClient client = new ThreeDS2ChallengeClient(acs.getEndpoint(), cryptoContext, callback);
            client.submit(challengeRequest("4321"));
            // If nothing arrives within 10 seconds, poll gives null and getJson fails here instead
            // of the test hanging.
            final JSONObject answer = ((MessageResponse) outcomes.poll(10, TimeUnit.SECONDS)).getJson();
            client.clear();
            // Cleared, the client keeps no thread alive.
            worker.join(5000);
            assertFalse(worker.isAlive());
            assertEquals("CRes", answer.getString("messageType"));
            assertEquals("acs-1", answer.getString("acsTransID"));
            assertEquals("Y", answer.getString("transStatus"));
        }
    }

    @Test
    public void unreachableEndpointReachesTheCallbackAsAFailure() throws Exception {
        final int port;
        // Port 0 picks a free loopback port, which is closed again at once, so nothing listens
        // there when the client connects.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        final ThreeDS2ChallengeClient client =
                new ThreeDS2ChallengeClient("http://127.0.0.1:" + port + "/challenge", cryptoContext, callback);
        client.submit(challengeRequest("4321"));
        // The refused connection reaches onFailure as an IOException; submit itself does not
        // throw.
        assertTrue(outcomes.poll(10, TimeUnit.SECONDS) instanceof IOException);
        client.clear();
    }
}
