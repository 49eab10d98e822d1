package app.ratelimit

import com.garsatia.core.callback.GarsatiaRequestCallback
import kotlinx.coroutines.flow.MutableSharedFlow

interface EmitterRegistry {

    sealed class CallbackSource(private val requestCallback: GarsatiaRequestCallback?) {
        abstract val callback: GarsatiaRequestCallback?

        data class TrackFingerprint(override val callback: GarsatiaRequestCallback?) : CallbackSource(callback)
    }

    /**
     * Pairs the flow callers emit into with the action run for each collected source.
     */
    data class Emitter(
        val name: String,
        val actionEmitter: MutableSharedFlow<CallbackSource>,
        val action: suspend (GarsatiaRequestCallback?) -> Unit
    )

    /**
     * Gets an instance of your flow emitter
     */
    fun getEmitterFlow(name: String) = emitters[name]?.actionEmitter

    /**
     * Keyed by emitter name; getEmitterFlow returns null for a name never registered.
     */
    val emitters: MutableMap<String, Emitter>

    /**
     * Registers a rate-limited emitter.
     * @param action A suspendable action that is executed after an emitter time has past.
     */
    fun registerEmitter(name: String, action: suspend (GarsatiaRequestCallback?) -> Unit)

    companion object
}
