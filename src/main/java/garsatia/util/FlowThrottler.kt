package garsatia.util

import app.ratelimit.EmitterRegistry
import com.garsatia.core.model.GarsatiaError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal object FlowThrottler {

    /** Returns false for null. **/
    fun Boolean?.orFalse(): Boolean = this ?: false

    /**
     * Simple throttle.
     *
     * Emits at most one value per [windowMilliSec]; further values in the same window
     * are dropped, and a dropped [EmitterRegistry.CallbackSource] has its callback failed.
     */
    public fun <T> Flow<T>.throttle(windowMilliSec: Long): Flow<T> = flow {

        /** Start of the current window in milliseconds. **/
        var lastEmit = System.currentTimeMillis()

        /** Whether a value has already been emitted in the current window. **/
        var cutOffWindowReached = false

        collect {
            val currentTimeStamp = System.currentTimeMillis()

            // With a 1000 ms window starting at 0, a value at 2500 moves the start to 2000. The
            // grid stays aligned and does not restart at 2500.
            if (currentTimeStamp - lastEmit >= windowMilliSec) {
                lastEmit += (currentTimeStamp - lastEmit) / windowMilliSec * windowMilliSec
                cutOffWindowReached = false
            } else {
                // Only the first value of each window passes. Later values in the window are
                // dropped; values that are not CallbackSource are dropped silently.
                if(cutOffWindowReached) {
                    (it as? EmitterRegistry.CallbackSource)?.callback?.failure(GarsatiaError("Event blocked by rate limiter"))
                }
            }

            if (!cutOffWindowReached) {
                emit(it)
                cutOffWindowReached = true
            }
        }
    }
}
