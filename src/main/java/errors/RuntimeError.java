/*
 * Singleton error descriptor for a general runtime failure. It is one of the "JVM" errors, which
 * are numbered 600 to 604.
 */
package errors;

public final class RuntimeError extends ErrorMetadataBase {
      /**
       * A type check alone decides equality, which suits the fixed hashCode.
       */
      @Override
      public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RuntimeError)) return false;
        return true;
      }
    
            private RuntimeError() {
              super(602, "JVM", "An error occurred during runtime", null);
            }

  @Override
  public int hashCode() {
            return 1699117094;
                      }
                                
          @Override
          public String toString() {
            return "GarsatiaRuntimeError";
          }
                                            public static final RuntimeError INSTANCE = new RuntimeError();
        }
