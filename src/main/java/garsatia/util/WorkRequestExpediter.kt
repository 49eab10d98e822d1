/*
 * Marks a WorkManager request builder as expedited on API 31 only, logs which branch ran, and
 * returns the builder as its own type T for further chaining.
 */
package garsatia.util

import android.os.Build
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkRequest
import log.Logger

/**
 * On API 31 only, marks the request as expedited, falling back to non-expedited
 * work when out of quota.
 */
internal fun <T : WorkRequest.Builder<T, *>>  WorkRequest.Builder<T, *>.applyExpedited(): T {
    // Equality test, so API 30 and API 32 or later both take the else branch unchanged.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
        Logger.logDebug("WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest>.shouldExpeditedBeSet()",
            "Expedited Request: ${Build.VERSION.SDK_INT}")
        @Suppress("UNCHECKED_CAST")
        return setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST) as T
    } else {
        Logger.logDebug("WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest>.shouldExpeditedBeSet()",
            "UnExpedited Request. ${Build.VERSION.SDK_INT}")
    }
    @Suppress("UNCHECKED_CAST")
    return this as T
}
