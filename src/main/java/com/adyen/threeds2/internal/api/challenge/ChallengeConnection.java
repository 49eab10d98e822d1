/*
 * Turns each challenge request into a Callable that encrypts the request JSON, posts it to the
 * endpoint as a JOSE body, checks the HTTP status and decrypts the reply into a MessageResponse.
 * Creating the Callable sends nothing; the work happens when it is called, for example by an
 * Executable on another thread. One OkHttpClient serves every call. Because of that, release
 * cancels every call in flight and drops every pooled connection at once.
 */
package com.adyen.threeds2.internal.api.challenge;

import com.adyen.threeds2.internal.api.challenge.model.MessageRequest;
import com.adyen.threeds2.internal.api.challenge.model.MessageResponse;
import com.adyen.threeds2.internal.jose.jwe.CryptoContext;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The connection to the ACS over which the challenge messages go, each protected with the
 * {@link CryptoContext}.
 */
final class ChallengeConnection {

    private static final MediaType JOSE = MediaType.get("application/jose; charset=UTF-8");

    private final String endpoint;
    private final CryptoContext cryptoContext;
    private final OkHttpClient client = new OkHttpClient();

    ChallengeConnection(final String endpoint, final CryptoContext cryptoContext) {
        this.endpoint = endpoint;
        this.cryptoContext = cryptoContext;
    }

    /**
     * A call that sends the protected request to the endpoint and gives the ACS's response.
     */
    Callable<MessageResponse> createCall(final MessageRequest messageRequest) {
        return () -> {
            final String body = cryptoContext.encrypt(messageRequest.getJson().toString());
            final Request request = new Request.Builder().url(endpoint).post(RequestBody.create(body, JOSE)).build();
            try (Response response = client.newCall(request).execute()) {
                // A status outside 2xx becomes an IOException before the body is read, so an error
                // body is never passed to decrypt.
                if (!response.isSuccessful()) {
                    throw new IOException("The ACS answered HTTP " + response.code());
                }
                return new MessageResponse(new JSONObject(cryptoContext.decrypt(response.body().string())));
            }
        };
    }

    /**
     * Cancels the calls still running and closes the connections held.
     */
    void release() {
        client.dispatcher().cancelAll();
        client.connectionPool().evictAll();
    }
}
