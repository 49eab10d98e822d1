/*
 * Reuses GarsatiaWorker's input checks, IO dispatch and retry rules. It changes only the call,
 * adding the source argument "android" to the fingerprint send.
 */
package com.garsatia.core.repository

import android.content.Context
import androidx.work.WorkerParameters
import retrofit2.Call

/**
 * Sends again a fingerprint whose send failed, to `fingerprint?source=android`.
 */
class GarsatiaFingerprintWorker(context: Context, params: WorkerParameters) : GarsatiaWorker(context, params) {

    override fun createCall(token: String): Call<Unit> = fingerprintApi.sendFingerprint(token, events(), "android")
}
