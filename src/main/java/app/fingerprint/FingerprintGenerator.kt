/*
 * Declares one suspending call that produces a Fingerprint within a caller-given limit in
 * milliseconds.
 */
package app.fingerprint

import com.garsatia.core.model.Fingerprint

public interface FingerprintGenerator {
    /**
     * Kotlin suspend form: the caller's timeout defaults to 1500 ms.
     */
    suspend fun generateFingerprint(timeoutMillis: Long = 1500): Fingerprint
}
