package errors;

import com.garsatia.core.callback.GarsatiaRequestCallback;
import com.garsatia.core.model.Events;
import com.garsatia.core.model.GarsatiaJSONError;

public interface EventRetryQueue {
    EventRetryQueue withEvent(Events events, String sessionId, String command);
    void addCallback(GarsatiaRequestCallback callback);
    void retryFailedEnqueue(GarsatiaJSONError error, final boolean hasReachedServer);

    /**
     * Bit 2 of mask means hasReachedServer was left out and false is used; for example, mask 2 with
     * true passes false.
     */
    public static void retryFailedEnqueue(EventRetryQueue queue, GarsatiaJSONError error, boolean hasReachedServer, int mask, Object handler) {
        if (handler != null) {
            // A non-null handler always throws.
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: retryFailedEnqueue");
        }
        queue.retryFailedEnqueue(error, ((mask & 2) != 0) ? false : hasReachedServer);
    }
}
