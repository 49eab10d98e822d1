/*
 * Reuses GarsatiaWorker's run and retry rules but sends a report decoded from the
 * MobileReportRequest input. A missing input passes null to sendReport. Text that doesn't decode
 * throws, which GarsatiaWorker does not turn into a retry.
 */
package com.garsatia.core.repository

import android.content.Context
import androidx.work.WorkerParameters
import com.garsatia.core.model.MobileReportRequest
import retrofit2.Call
import serialization.SerializationProvider

/**
 * Sends a mobile error report (input "Api" and "MobileReportRequest") to `mobilereport`.
 */
class MobileReportWorker(context: Context, params: WorkerParameters) : GarsatiaWorker(context, params) {

    override fun createCall(token: String): Call<Unit> = fingerprintApi.sendReport(
        token,
        inputData.getString("MobileReportRequest")?.let {
            SerializationProvider.json.decodeFromString(MobileReportRequest.serializer(), it)
        }
    )
}
