/*
 * Singleton error descriptor for a failed session tracking event, numbered 102 under the
 * "Tracking" label.
 */
package errors;

public final class TrackingError extends ErrorMetadataBase {
      /**
       * Any TrackingError equals another, and since no state is compared, the constant hashCode
       * satisfies the equals contract.
       */
      @Override
      public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TrackingError)) return false;
        return true;
      }
    
            private TrackingError() {
              super(102, "Tracking", "An error occurred in a session tracking event", null);
            }

  @Override
  public int hashCode() {
            return -576519877;
                      }
                                
          @Override
          public String toString() {
            return "GarsatiaTrackingError";
          }
                                            public static final TrackingError INSTANCE = new TrackingError();
        }
