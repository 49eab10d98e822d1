/*
 * Implementers supply only ioContext and defaultContext; the workers run their blocking send on
 * the IO one.
 */
package coroutines

import kotlin.coroutines.CoroutineContext

/**
 * Supplies the coroutine contexts the SDK runs on.
 */
interface ContextProvider {

    /**
     * The context of the SDK's own scopes; by default [defaultContext].
     */
    val context: CoroutineContext
        get() = defaultContext()

    fun ioContext(): CoroutineContext

    fun defaultContext(): CoroutineContext
}
