/*
 * Singleton error descriptor for a failure while initializing the SDK. It shares the
 * "Initialization" label with the device ID and Room database errors.
 */
package errors;

public final class InitializationError extends ErrorMetadataBase {
      /**
       * Instances are equal whenever the type matches, which agrees with the constant hashCode.
       */
      @Override
      public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof InitializationError)) return false;
        return true;
      }
    
            private InitializationError() {
              super(104, "Initialization", "An error occurred while initializing the SDK", null);
            }

  @Override
  public int hashCode() {
            return 1787398514;
                      }
                                
          @Override
          public String toString() {
            return "GarsatiaInitializationError";
          }
                                            public static final InitializationError INSTANCE = new InitializationError();
        }
