/*
 * Returns the current thread's stack as text, keeping only the frames whose class name contains
 * the given tag.
 */
package trace

internal object CallerTrace {

    fun captureTrace(tag: String): String {
        return collectTrace(tag)
    }

    /**
     * With no matching frames the result is the bare prefix "\n at ", not an empty string.
     */
    private fun formatTrace(traceElements: List<StackTraceElement>): String =
        traceElements.joinToString(
            separator = "\n at ",
            prefix = "\n at "
        ) {
            it.toString()
        }

    private fun collectTrace(tag: String): String {
        val relevantFrames = Thread.currentThread().stackTrace.filter {
            it.className.contains(tag)
        }
        return formatTrace(relevantFrames)
    }
}
