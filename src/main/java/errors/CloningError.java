/*
 * Singleton error descriptor for a data object that could not be cloned, built once into INSTANCE.
 */
package errors;

public final class CloningError extends ErrorMetadataBase {
      /**
       * Equality rests on type alone, which matches the fixed hashCode. The private constructor
       * leaves INSTANCE as the only object made here.
       */
      @Override
      public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CloningError)) return false;
        return true;
      }
    
            private CloningError() {
              super(600, "JVM", "The data object could not be cloned", null);
            }

  @Override
  public int hashCode() {
            return 1758610020;
                      }
                                
          @Override
          public String toString() {
            return "GarsatiaCloningError";
          }
                                            public static final CloningError INSTANCE = new CloningError();
        }
