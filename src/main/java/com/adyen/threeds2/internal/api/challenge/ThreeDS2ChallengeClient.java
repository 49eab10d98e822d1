package com.adyen.threeds2.internal.api.challenge;

import com.adyen.threeds2.internal.api.Callback;
import com.adyen.threeds2.internal.api.Executable;
import com.adyen.threeds2.internal.api.challenge.model.MessageRequest;
import com.adyen.threeds2.internal.api.challenge.model.MessageResponse;
import com.adyen.threeds2.internal.jose.jwe.CryptoContext;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A client used by the SDK for sending messages within the Challenge flow and receiving their
 * responses.
 */
public final class ThreeDS2ChallengeClient {

    private static int counter = 1;
    private static int lastCounter;

    private final Callback<MessageResponse> callback;
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    private ChallengeConnection challengeConnection;

    /**
     * Constructor.
     *
     * @param endpoint the endpoint passed to the challenge connection.
     * @param cryptoContext a {@link CryptoContext} instance passed to the challenge connection.
     * @param callback the {@link Callback} that will be notified of the request completion.
     */
    public ThreeDS2ChallengeClient(
            final String endpoint, final CryptoContext cryptoContext,
            final Callback<MessageResponse> callback) {
        challengeConnection = new ChallengeConnection(endpoint, cryptoContext);
        this.callback = callback;
    }

    /**
     * Submits a {@link MessageRequest} for execution.
     * <p>
     * The {@link Callback} that was set with the constructor will be notified with the result of
     * the request.
     *
     * @param messageRequest a {@link MessageRequest} to be sent.
     */
    public final void submit(final MessageRequest messageRequest) {
        final Callable<MessageResponse> messageResponseCallable =
                challengeConnection.createCall(messageRequest);
        final Executable request = new Executable<>(callback, messageResponseCallable);
        executor.submit(request);
        int i = counter;
        int i2 = (((i ^ 19) | (i & 19)) << 1) - (((~i) & 19) | (i & (-20)));
        int i3 = i2 % 128;
        lastCounter = i3;
        if ((i2 % 2 != 0 ? 'W' : '2') == 'W') {
            int i4 = 86 / 0;
        }
    }

    /**
     * Clear all resources held: the connection, and the executor's threads once the requests
     * already submitted have run.
     */
    public final void clear() {
        int i = lastCounter;
        int i2 = i ^ 105;
        int i3 = (((i & 105) | i2) << 1) - i2;
        int i4 = i3 % 128;
        counter = i4;
        int i5 = i3 % 2;
        ChallengeConnection connection = this.challengeConnection;
        if (!(connection == null)) {
            int i6 = i4 & 43;
            int i7 = i6 + ((i4 ^ 43) | i6);
            lastCounter = i7 % 128;
            int i8 = i7 % 2;
            connection.release();
            this.challengeConnection = null;
            int i9 = lastCounter;
            int i10 = ((i9 | 46) << 1) - (i9 ^ 46);
            int i11 = ~i10 + ((i10 & ~0) << 1);
            counter = i11 % 128;
            int i12 = i11 % 2;
        }
        executor.shutdown();
        int i13 = counter;
        int i14 = (i13 & ~123) | (~i13 & 123);
        int i15 = (i13 & 123) << 1;
        int i16 = ((i14 | i15) << 1) - (i15 ^ i14);
        lastCounter = i16 % 128;
        if (i16 % 2 != 0) {
            throw null;
        }
    }

}
