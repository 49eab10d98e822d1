/*
 * Singleton error descriptor for a failed assertion. Inside package errors its simple name shadows
 * java.lang.AssertionError, so code there must fully qualify the JDK type.
 */
package errors;

public final class AssertionError extends ErrorMetadataBase {
      /**
       * Any two instances compare equal, and hashCode returns one constant, so the two methods
       * stay consistent.
       */
      @Override
      public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AssertionError)) return false;
        return true;
      }
    
            private AssertionError() {
              super(604, "JVM", "An assertion failed", null);
            }

  @Override
  public int hashCode() {
            return -1504924228;
                      }
                                
          @Override
          public String toString() {
            return "GarsatiaAssertionError";
          }
                                            public static final AssertionError INSTANCE = new AssertionError();
        }
