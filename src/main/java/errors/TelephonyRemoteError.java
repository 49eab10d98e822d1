/*
 * Singleton error descriptor for a telephony remote failure. It is numbered 201, beside the
 * security error's 200, under the "Telephony" label.
 */
package errors;

public final class TelephonyRemoteError extends ErrorMetadataBase {
      /**
       * Equal to any TelephonyRemoteError, and the constant hashCode keeps hashing consistent with
       * this.
       */
      @Override
      public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TelephonyRemoteError)) return false;
        return true;
      }
    
            private TelephonyRemoteError() {
              super(201, "Telephony", "A telephony remote error occurred", null);
            }

  @Override
  public int hashCode() {
            return -759700672;
                      }
                                
          @Override
          public String toString() {
            return "GarsatiaTelephonyRemoteError";
          }
                                            public static final TelephonyRemoteError INSTANCE = new TelephonyRemoteError();
        }
