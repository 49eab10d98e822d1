/*
 * Singleton error descriptor for a failure to read the device network transport type. It passes
 * 301 and the label "Connectivity" to the base class.
 */
package errors;

public final class ConnectivityError extends ErrorMetadataBase {
      /**
       * Every ConnectivityError equals every other one, which keeps the constant hashCode valid
       * under the equals contract.
       */
      @Override
      public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ConnectivityError)) return false;
        return true;
      }
    
            private ConnectivityError() {
              super(301, "Connectivity", "A connectivity error occurred while trying to read the device network transport type", null);
            }

  @Override
  public int hashCode() {
            return 2107814203;
                      }
                                
          @Override
          public String toString() {
            return "GarsatiaConnectivityError";
          }
                                            public static final ConnectivityError INSTANCE = new ConnectivityError();
        }
