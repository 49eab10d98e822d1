package app.payload;

import com.garsatia.core.callback.GarsatiaCallback;
import com.garsatia.core.model.Payload;

import java.security.NoSuchAlgorithmException;

public interface PayloadService {

    /**
     * Callers must handle NoSuchAlgorithmException, thrown when a requested cryptographic
     * algorithm is unavailable.
     */
    String deviceId() throws NoSuchAlgorithmException;

    Payload submitPayload(String value, String uid, String did, String orientation,
                          String scheme, GarsatiaCallback<Payload> callback);
}
