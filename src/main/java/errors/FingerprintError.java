/*
 * Singleton error descriptor for fingerprint generation failures. It passes the number 101 and the
 * label "Tracking" up to the base class.
 */
package errors;

public final class FingerprintError extends ErrorMetadataBase {
      /**
       * Returns true for any FingerprintError, which is consistent with hashCode returning the
       * same constant every time.
       */
      @Override
      public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof FingerprintError)) return false;
        return true;
      }
    
            private FingerprintError() {
              super(101, "Tracking", "An error occurred while generating the fingerprint", null);
            }

  @Override
  public int hashCode() {
            return -298079334;
                      }
                                
          @Override
          public String toString() {
            return "GarsatiaFingerprintError";
          }
                                            public static final FingerprintError INSTANCE = new FingerprintError();
        }
