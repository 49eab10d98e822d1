package app.location

import android.location.Location
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Mechanism to deliver results to suspended routine.
 *
 * @param continuation continuation to be resumed once results are ready.
 */
class LocationResumer(private val continuation: CancellableContinuation<Any?>) {

    /**
     * Deliver the results to the continuation.
     */
    fun deliver(location: Location?) {

        // Resume
        continuation.resume(location)
    }
}
