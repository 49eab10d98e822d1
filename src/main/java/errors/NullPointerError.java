/*
 * Singleton error descriptor for a data object found null where a value was required. It is
 * registered with 601 under the "JVM" label.
 */
package errors;

public final class NullPointerError extends ErrorMetadataBase {
      /**
       * Equality is by type only, and INSTANCE is the sole object the private constructor produces
       * here.
       */
      @Override
      public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof NullPointerError)) return false;
        return true;
      }
    
            private NullPointerError() {
              super(601, "JVM", "An data object was null when it should not have been", null);
            }

  @Override
  public int hashCode() {
            return 1304284424;
                      }
                                
          @Override
          public String toString() {
            return "GarsatiaNullPointerError";
          }
                                            public static final NullPointerError INSTANCE = new NullPointerError();
        }
