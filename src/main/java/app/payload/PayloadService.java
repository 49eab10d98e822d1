/*
 * Declares session-ID generation, which can throw NoSuchAlgorithmException, and payload
 * submission, which takes version, device and customer identifiers plus a GarsatiaCallback typed
 * to Payload, and returns a Payload.
 */
package app.payload;

import com.garsatia.core.callback.GarsatiaCallback;
import com.garsatia.core.model.Payload;

import java.security.NoSuchAlgorithmException;

public interface PayloadService {

    String generateSessionId() throws NoSuchAlgorithmException;

    Payload submitPayload(String libVersion, String appVersion, String deviceId, String customerId,
                          String tempCustomerId, GarsatiaCallback<Payload> callback);
}
