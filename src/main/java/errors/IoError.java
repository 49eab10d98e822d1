/*
 * Singleton error descriptor for an IO failure while sending an API request. It and
 * ConnectivityError both use the "Connectivity" label.
 */
package errors;

public final class IoError extends ErrorMetadataBase {
      /**
       * No state is compared, so any two IoError objects are equal and hash alike.
       */
      @Override
      public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof IoError)) return false;
        return true;
      }
    
            private IoError() {
              super(300, "Connectivity", "An IO error occurred while trying to send an API request to a Garsatia endpoint", null);
            }

  @Override
  public int hashCode() {
            return 999442348;
                      }
                                
          @Override
          public String toString() {
            return "GarsatiaIoError";
          }
                                            public static final IoError INSTANCE = new IoError();
        }
