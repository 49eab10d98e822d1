package errors

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import com.garsatia.core.repository.GarsatiaFingerprintWorker
import com.garsatia.core.repository.GarsatiaWorker
import kotlinx.serialization.encodeToString
import app.network.FingerprintApi
import retrofit2.Call
import serialization.SerializationProvider

internal class FingerprintWork(
    context: Context,
    private val apiKey: String?,
    endpointService: FingerprintApi,
) : ReportSender(context, apiKey, endpointService) {

    /**
     * Get work tag, the Worker class id
     *
     * @return the work id
     */
    override val workTag: String get() {
        return "GarsatiaSendFingerprint"
    }

    /**
     * Get worker class, the Worker class to be executed
     *
     * @return the worker class to run
     */
    override val garsatiaWorkerClass: Class<out GarsatiaWorker> get() {
        return GarsatiaFingerprintWorker::class.java
    }

    /**
     * Build input data
     *
     * @return the input data
     */
    override fun buildInputData(): Data {
        // The events go to the worker as a JSON string, since Data holds only primitive values.
        return Data.Builder()
            .putString("Api", apiKey)
            .putString(
                "Payload",
                SerializationProvider.json.encodeToString(events)
            )
            .build()
    }

    /**
     * Build constraints
     *
     * @return the new constraints to set
     */
    override fun buildConstraints(): Constraints {
        return Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
    }

    /**
     * Create call to execute
     *
     * @return the call
     */
    override fun createCall(): Call<Unit> {
        // The credential is sent as "token " followed by the key. With a null apiKey, the template
        // yields "token null".
        return endpointClient.sendFingerprint("token $apiKey", events, "android")
    }
}
