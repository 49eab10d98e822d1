package app.location;

import kotlin.coroutines.Continuation;

public interface SuspendAction {
    /**
     * Kotlin suspend calling convention: the return may be the suspension marker instead of a
     * result value.
     */
    Object execute(Continuation continuation);
}
