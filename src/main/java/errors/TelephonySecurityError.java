/*
 * Singleton error descriptor for a telephony security failure. It passes 200 and the "Telephony"
 * label up to the base class.
 */
package errors;

public final class TelephonySecurityError extends ErrorMetadataBase {
      /**
       * Compares type only, so every instance is equal and returns the same hashCode.
       */
      @Override
      public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TelephonySecurityError)) return false;
        return true;
      }
    
            private TelephonySecurityError() {
              super(200, "Telephony", "A telephony security error occurred", null);
            }

  @Override
  public int hashCode() {
            return 307409158;
                      }
                                
          @Override
          public String toString() {
            return "GarsatiaTelephonySecurityError";
          }
                                            public static final TelephonySecurityError INSTANCE = new TelephonySecurityError();
        }
