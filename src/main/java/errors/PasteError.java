/*
 * Singleton error descriptor for a failed copy-paste session tracking event, filed with 103 under
 * the "Tracking" label.
 */
package errors;

public final class PasteError extends ErrorMetadataBase {
      /**
       * Equal to any PasteError, which keeps the fixed hashCode consistent.
       */
      @Override
      public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PasteError)) return false;
        return true;
      }
    
            private PasteError() {
              super(103, "Tracking", "An error occurred in a copy-paste session tracking event", null);
            }

  @Override
  public int hashCode() {
            return -238292021;
                      }
                                
          @Override
          public String toString() {
            return "GarsatiaPasteError";
          }
                                            public static final PasteError INSTANCE = new PasteError();
        }
