package app.location

import com.google.android.gms.tasks.OnCanceledListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Listens for cancellation and brings the suspended routine to a close.
 *
 * @param continuation continuation to be resumed once cancellation happens.
 */
class CancelListener(private val continuation: CancellableContinuation<Any?>) : OnCanceledListener {

    /**
     * A cancelled task ends the wait with null rather than cancelling the coroutine itself.
     */
    override fun onCanceled() {

        // Resume
        continuation.resume(null)
    }
}
