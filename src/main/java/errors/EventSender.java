/*
 * Declares three ways to send data: events with a callback to notify, a plain message, and a
 * mobile error.
 */
package errors;

import com.garsatia.core.callback.GarsatiaRequestCallback;
import com.garsatia.core.model.Events;
import com.garsatia.core.model.MobileError;

public interface EventSender {
     void sendEvents(Events events, GarsatiaRequestCallback callback);
     void sendMessage(String message);
     void sendMobileError(MobileError mobileErr);
}
