package app.location

/**
 * Action that is suspendable at some point within it.
 */
fun interface SuspendAction {

    /**
     * Run the action.
     */
    suspend fun execute(): Any?
}
