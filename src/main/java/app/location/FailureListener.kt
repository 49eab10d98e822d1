package app.location

import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Listens for failures and brings the suspended routine to a close.
 *
 * @param continuation continuation to be resumed once the results are in.
 */
class FailureListener(private val continuation: CancellableContinuation<Any?>) : OnFailureListener {

    /**
     * The exception is dropped without logging, so the caller only sees null.
     */
    override fun onFailure(exception: Exception) {

        // Resume
        continuation.resume(null)
    }
}
