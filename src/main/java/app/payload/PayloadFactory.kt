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
        extraOne: String?,
        extraTwo: String?,
        callback: GarsatiaCallback<Payload>?
    ): Payload {
        // If building fails, e.g. deviceId() throws, the callback gets the error and a payload
        // with an empty device id is still returned.
        return try {
            val payload = Payload(
                libVer, appVer, deviceId, "android", deviceId(), extraOne, extraTwo
            )
            Logger.logDebug(tag, "Created payload = $payload")
            callback?.success(payload)
            payload
        } catch (e: Exception) {
            callback?.failure(GarsatiaError(e.message))
            Payload(libVer, appVer, deviceId, "android", "", extraOne, extraTwo)
        }
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun deviceId(): String = sessionGenerator.generateSessionId()

    companion object {
        // canonicalName is null for some classes, hence the fallback tag.
        private val tag: String = PayloadFactory::class.java.canonicalName ?: "LpT8"
    }
}
