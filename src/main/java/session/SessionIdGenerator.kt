/*
 * Builds session ids by hex-encoding bytes from the injected Digester, and logs each id at debug
 * level before returning it.
 */
package session

import digest.Digester
import garsatia.util.CryptoUtils
import log.Logger

class SessionIdGenerator (private val randomNumbersGenerator: Digester) : SessionGenerator {

    companion object {
        /**
         * canonicalName can be null, so the plain class name is used as the fallback tag.
         */
        private val logTag = SessionIdGenerator::class.java.canonicalName ?: "SessionIdGenerator"
    }

    override fun generateSessionId(): String {
        // 10 random bytes, hex-encoded
        val randomBytes = randomNumbersGenerator.createBytes(10)
        val result = CryptoUtils.toHex(randomBytes)
        Logger.logDebug(logTag, "Session Id = $result")
        return result
    }
}
