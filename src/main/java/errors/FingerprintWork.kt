package errors

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import com.garsatia.core.repository.GarsatiaFingerprintWorker
import kotlinx.serialization.encodeToString
import app.network.FingerprintApi
import retrofit2.Call
import serialization.SerializationProvider

internal class FingerprintWork(
    context: Context,
    private val apiKey: String?,
    endpointService: FingerprintApi,
) : GarsatiaReportSender(context, apiKey, endpointService) {

    /**
     * Get work tag, the Worker class id
     *
     * @return the work id
     */
    override fun getWorkTag(): String {
        return "GarsatiaSendFingerprint"
    }

    /**
     * Get worker class, the Worker class to be executed
     *
     * @return the worker class to run
     */
    override fun getGarsatiaWorkerClass(): Class<out GarsatiaTransactionWorker> {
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
                SerializationProvider.format().encodeToString(events)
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
        return endpointClient.sendFingerprint("token $apiKey", events)
    }
}
