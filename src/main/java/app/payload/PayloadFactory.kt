/*
 * Builds a Payload for the "android" platform from the given version, device and customer ids plus
 * a session id from the injected SessionGenerator, and reports it through an optional callback.
 * submitPayload is the entry point and calls generateSessionId, which only delegates to the
 * generator.
 */
package app.payload

import com.garsatia.core.callback.GarsatiaCallback
import com.garsatia.core.model.Payload
import com.garsatia.core.model.GarsatiaError
import log.Logger
import session.SessionGenerator
import java.security.NoSuchAlgorithmException

class PayloadFactory(private val sessionGenerator: SessionGenerator) : PayloadService {

    override fun submitPayload(
        libVer: String,
        appVer: String,
        deviceId: String,
        customerId: String?,
        tempCustomerId: String?,
        callback: GarsatiaCallback<Payload>?
    ): Payload {
        // If building fails, e.g. generateSessionId() throws, the callback gets the error and a payload
        // with an empty session id is still returned.
        return try {
            val payload = Payload(
                libVer, appVer, deviceId, "android", generateSessionId(), customerId, tempCustomerId
            )
            Logger.logDebug(tag, "Created payload = $payload")
            // The callback receives the same instance that is returned.
            callback?.success(payload)
            payload
        } catch (e: Exception) {
            callback?.failure(GarsatiaError(e.message))
            Payload(libVer, appVer, deviceId, "android", "", customerId, tempCustomerId)
        }
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun generateSessionId(): String = sessionGenerator.generateSessionId()

    companion object {
        // Falls back to a fixed tag when canonicalName returns null.
        private val tag: String = PayloadFactory::class.java.canonicalName ?: "PayloadFactory"
    }
}
