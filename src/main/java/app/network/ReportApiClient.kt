package app.network

import api.RetrofitProvider
import com.garsatia.core.model.Events
import com.garsatia.core.model.MobileReportRequest
import com.garsatia.core.model.Payload
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit-based implementation of [FingerprintApi].
 *
 * Sends three types of requests:
 *  - `/click`         : the events
 *  - `/fingerprint`   : the first payload of the events, tagged with a source
 *  - `/mobilereport`  : a mobile report
 *
 * The Retrofit instance is provided by [RetrofitProvider].
 */
class ReportApiClient(private val retrofitClient: RetrofitProvider) : FingerprintApi {

    /**
     * Built once per client. Every method below returns an unexecuted Call, so the caller must
     * execute or enqueue it.
     */
    private val api = retrofitClient.retrofit().create(ReportService::class.java)

    override fun sendFingerprint(token: String, events: Events?): Call<Unit> {
        return api.postClick(token, events)
    }

    /**
     * Unlike the /click overload, this one sends only the first payload of the events, and any
     * later payloads are not sent.
     */
    override fun sendFingerprint(token: String, events: Events?, source: String): Call<Unit> {
        return api.postFingerprint(token, extractPayload(events), source)
    }

    override fun sendReport(token: String, request: MobileReportRequest?): Call<Unit> {
        return api.postMobileReport(token, request)
    }

    /** Returns the first [Payload] of [Events.payload], or null if the events are null or hold no payload. */
    private fun extractPayload(events: Events?): Payload? =
        events?.payload?.firstOrNull()

    /**
     * Paths have no leading slash, so Retrofit resolves them relative to the base URL, keeping any
     * path it has.
     */
    interface ReportService {

        @POST("click")
        fun postClick(
            @Header("Authorization") token: String,
            @Body objectAsJSon: Events?
        ): Call<Unit>

        // The source is sent as a query parameter, for example fingerprint?source=app.
        @POST("fingerprint")
        fun postFingerprint(
            @Header("Authorization") token: String,
            @Body objectAsJSon: Payload?,
            @Query("source") source: String
        ): Call<Unit>

        @POST("mobilereport")
        fun postMobileReport(
            @Header("Authorization") token: String,
            @Body mobileReportRequest: MobileReportRequest?
        ): Call<Unit>
    }
}
