package coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

open class DefaultCoroutineContexts : ContextProvider {

    /**
     * Each dispatcher is resolved lazily, only when first requested.
     */
    private val mainDispatcher = lazy {
        Dispatchers.Main
    }
    private val ioDispatcher = lazy {
        Dispatchers.IO
    }
    private val defaultDispatcher = lazy {
        Dispatchers.Default
    }
    private val unconfinedDispatcher = lazy {
        Dispatchers.Unconfined
    }
    private val limitedDefaultDispatcher = lazy {
        // At most 10 coroutines run at once, on threads shared with Dispatchers.Default.
        Dispatchers.Default.limitedParallelism(10)
    }

    /**
     * Performs blocking IO tasks: networking, reading files, long term cross-process locking, etc…
     */
    override fun ioContext(): CoroutineContext = ioDispatcher.value

    /**
     * Used for: parsing large files, sorting lists, lengthy analysis, etc…
     */
    override fun defaultContext(): CoroutineContext = defaultDispatcher.value
}
