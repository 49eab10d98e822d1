/*
 * Singleton error descriptor for a failure while generating the payload. Its number, 100, is the
 * lowest among the "Tracking" errors.
 */
package errors;

public final class PayloadError extends ErrorMetadataBase {
      /**
       * Returns true for any PayloadError, so equality matches the constant hashCode.
       */
      @Override
      public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PayloadError)) return false;
        return true;
      }
    
            private PayloadError() {
              super(100, "Tracking", "An error occurred while generating the payload", null);
            }

  @Override
  public int hashCode() {
            return -2083452880;
                      }
                                
          @Override
          public String toString() {
            return "GarsatiaPayloadError";
          }
                                            public static final PayloadError INSTANCE = new PayloadError();
        }
