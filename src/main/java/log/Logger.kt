/*
 * Timber wrapper for tagged debug logs; enableDebugLogging(true) plants a DebugTree, and each
 * repeated call plants another.
 */
package log

import timber.log.Timber

object Logger {

    fun enableDebugLogging(isDebug: Boolean) {
        if (isDebug) {
            Timber.plant(Timber.DebugTree())
        }
    }

    fun logDebug(tag: String, message: String?) {
        Timber.tag(tag).d(message)
    }

    fun logDebugWithError(tag: String, message: String?, th: Throwable) {
        Timber.tag(tag).d(th, message)
    }

}
