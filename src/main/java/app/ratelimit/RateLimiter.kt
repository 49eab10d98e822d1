/*
 * Runs named actions behind throttled flows: registerEmitter stores an Emitter with a fresh
 * MutableSharedFlow and starts its collector. Each value emitted into that flow is logged and
 * throttled by FlowThrottler with 30000 ms, then its callback is passed to the registered action.
 */
package app.ratelimit

import com.garsatia.core.callback.GarsatiaRequestCallback
import coroutines.ContextProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import log.Logger
import garsatia.util.FlowThrottler

internal class RateLimiter(
    private var contextProvider: ContextProvider
) : EmitterRegistry {

    /**
     * SupervisorJob keeps a failing collector from cancelling the scope or the other collectors.
     */
    private val scope = CoroutineScope(SupervisorJob() + contextProvider.context)
    override val emitters = mutableMapOf<String, EmitterRegistry.Emitter>()

    // Started at once, so the flow is collected before registerEmitter returns: a value emitted
    // while nothing collects it is dropped.
    fun launchCollector(name: String): Job = scope.launch(start = CoroutineStart.UNDISPATCHED) {
        try {
            emitters[name]?.let { emitter ->
                emitter.actionEmitter
                    .onEach {
                        Logger.logDebug("RateLimiter", "Action triggered: $it")
                    }
                    .let { with(FlowThrottler) { it.throttle(30000L) } }
                    .collect {
                        // Looks the action up by name for each value, so re-registering that name
                        // changes what this collector runs.
                        emitters[name]?.action?.invoke(it.callback)
                    }
            }
        } catch (e: Exception) {
            // Rethrows if the coroutine was cancelled, so only other errors are logged; either way
            // this collector stops.
            coroutineContext.ensureActive()
            Logger.logDebug("RateLimiter", "Error while collecting an emitter event : ${e.message}")
        }
    }

    override fun registerEmitter(name: String, action: suspend (GarsatiaRequestCallback?) -> Unit) {
        emitters[name] = EmitterRegistry.Emitter(
            name = name,
            actionEmitter = MutableSharedFlow(),
            action = action
        )
        launchCollector(name)
    }

    companion object
}
