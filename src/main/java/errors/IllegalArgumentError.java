/*
 * Singleton error descriptor for an illegal argument passed to a method. It is made once through
 * the private constructor and exposed as INSTANCE.
 */
package errors;

public final class IllegalArgumentError extends ErrorMetadataBase {
      /**
       * Compares by type only, so equal objects share the fixed hashCode below.
       */
      @Override
      public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof IllegalArgumentError)) return false;
        return true;
      }
    
            private IllegalArgumentError() {
              super(603, "JVM", "An illegal argument was passed to a method", null);
            }

  @Override
  public int hashCode() {
            return -1685068149;
                      }
                                
          @Override
          public String toString() {
            return "GarsatiaIllegalArgumentError";
          }
                                            public static final IllegalArgumentError INSTANCE = new IllegalArgumentError();
        }
