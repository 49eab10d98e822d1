/*
 * Suspends the caller until the fused location client's last-location task settles, then resumes
 * with the Location on success or null on cancellation, failure or a thrown exception. The
 * continuation is wrapped in LocationResumer for success and in CancelListener and FailureListener
 * for the other outcomes, all registered on one task.
 */
package app.location

import android.content.Context
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.suspendCancellableCoroutine
import log.Logger
import kotlin.coroutines.resume

/**
 * Wrapper that gets the last location from a device.
 *
 * @param appProvider context to reference.
 */
class LastLocationProvider(private val appProvider: Context) : SuspendAction {

    companion object {

        /**
         * Name for displaying in the log.
         */
        private val TAG = LastLocationProvider::class.java.canonicalName ?: "LastLocationProvider"
    }

    override suspend fun execute(): Any? {

        // Any? lets Location and null results share this continuation.
        return suspendCancellableCoroutine { continuation ->

            if (continuation.isActive) {

                // Exceptions from building the client or registering listeners resume with null
                // rather than reaching the caller.
                try {

                    val client = LocationServices.getFusedLocationProviderClient(appProvider)
                    val lastLocation = client.lastLocation

                    // Resumer
                    val locationResumer = LocationResumer(continuation)

                    // Listeners
                    val successListener = SuccessListener(locationResumer::deliver)
                    val cancelListener = CancelListener(continuation)
                    val failureListener = FailureListener(continuation)

                    // Callbacks for cancellable coroutine
                    lastLocation.addOnSuccessListener(successListener)
                    // Without these two listeners, a task that never succeeds would leave the
                    // coroutine suspended.
                    lastLocation.addOnCanceledListener(cancelListener)
                    lastLocation.addOnFailureListener(failureListener)
                } catch (error: Exception) {

                    // Log
                    Logger.logDebug(TAG, "Error getting last location: $error")

                    // Resume
                    continuation.resume(null)
                }
            }
        }
    }
}
