/*
 * Runs a two-step challenge against a local AcsReplacement. The client and the replacement share
 * one CryptoContext built on an AES-128 key, so each side can read what the other encrypts. The
 * client reports each answer asynchronously through the callback, which puts the response JSON or
 * the exception into a queue. The main thread polls that queue after each submit, so the second
 * message is sent only after the first answer arrives or 10 seconds pass. The replacement is
 * closed by try-with-resources after the client is cleared.
 */
package examples;

import acs.AcsReplacement;

import com.adyen.threeds2.internal.api.Callback;
import com.adyen.threeds2.internal.api.challenge.ThreeDS2ChallengeClient;
import com.adyen.threeds2.internal.api.challenge.model.MessageRequest;
import com.adyen.threeds2.internal.api.challenge.model.MessageResponse;
import com.adyen.threeds2.internal.jose.jwe.CryptoContext;

import org.json.JSONObject;

import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.KeyGenerator;

/**
 * Submits two challenge messages to the ACS replacement through the 3DS2 challenge client (the
 * opening request, then the request with the cardholder's code), prints the answers and clears the
 * client.
 */
public final class ThreeDS2Example {

    public static void main(final String[] args) throws Exception {
        final KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        // A 128-bit key is 16 bytes, which gives the header an enc value of A128GCM in
        // CryptoContext.
        keyGenerator.init(128);
        final CryptoContext cryptoContext = new CryptoContext(keyGenerator.generateKey());
        final BlockingQueue<Object> outcomes = new LinkedBlockingQueue<>();
        final Callback<MessageResponse> callback = new Callback<MessageResponse>() {
            @Override
            public void onSuccess(final MessageResponse result) {
                outcomes.add(result.getJson());
            }

            @Override
            public void onFailure(final Exception exception) {
                outcomes.add(exception);
            }
        };
        try (AcsReplacement acs = new AcsReplacement(cryptoContext, "123456")) {
            final ThreeDS2ChallengeClient client = new ThreeDS2ChallengeClient(acs.getEndpoint(), cryptoContext, callback);
            final JSONObject request = new JSONObject()
                    .put("messageType", "CReq")
                    .put("messageVersion", "2.2.0")
                    .put("threeDSServerTransID", UUID.randomUUID().toString())
                    .put("acsTransID", UUID.randomUUID().toString())
                    .put("sdkTransID", UUID.randomUUID().toString())
                    .put("sdkCounterStoA", "000");
            System.out.println("ACS replacement at " + acs.getEndpoint());
            // Submitted as a copy, so the put calls below, which change request in place for the
            // second message, leave the first message untouched.
            client.submit(new MessageRequest(new JSONObject(request.toString())));
            // poll returns null if no outcome arrives within 10 seconds, and that null is printed.
            System.out.println("answer 1: " + outcomes.poll(10, TimeUnit.SECONDS));
            // The counter moves from 000 to 001, and the entered code is the same one the
            // replacement was built with.
            client.submit(new MessageRequest(request.put("sdkCounterStoA", "001").put("challengeDataEntry", "123456")));
            System.out.println("answer 2: " + outcomes.poll(10, TimeUnit.SECONDS));
            client.clear();
            System.out.println("client cleared");
        }
    }
}
