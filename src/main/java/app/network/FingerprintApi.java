/*
 * Request methods for sending fingerprints and reports. Each returns a Retrofit Call that does
 * nothing until the caller executes or enqueues it.
 */
package app.network;

import com.garsatia.core.model.Events;
import com.garsatia.core.model.MobileReportRequest;

import kotlin.Unit;

import retrofit2.Call;

public interface FingerprintApi {
    // Kotlin default-argument bridge: bit 2 defaults events to null, bit 4 defaults source to "android".
    static Call sendFingerprint$default(FingerprintApi api, String token, Events events, String source, int mask, Object marker) {
        // A non-null marker means a super call, which this bridge rejects.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendFingerprint");
        }
        // With mask 4 and any source, the request sends "android". With mask 6, events also
        // becomes null. With mask 0, both values pass through.
        return api.sendFingerprint(token, (mask & 2) != 0 ? null : events, (mask & 4) != 0 ? "android" : source);
    }

    Call<Unit> sendFingerprint(String token, Events events);

    Call<Unit> sendFingerprint(String token, Events events, String source);

    Call<Unit> sendReport(String token, MobileReportRequest mobileReportRequest);
}
