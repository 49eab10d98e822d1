/*
 * Singleton error descriptor for a failure while generating the device ID. Because the constructor
 * is private, callers use INSTANCE.
 */
package errors;

public final class DeviceIdError extends ErrorMetadataBase {
      /**
       * Only the type is checked and no fields are compared, so equality and the constant hashCode
       * agree for any instance.
       */
      @Override
      public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DeviceIdError)) return false;
        return true;
      }
    
            private DeviceIdError() {
              super(105, "Initialization", "An error occurred while generating the device ID", null);
            }

  @Override
  public int hashCode() {
            return -1780793823;
                      }
                                
          @Override
          public String toString() {
            return "GarsatiaDeviceIdError";
          }
                                            public static final DeviceIdError INSTANCE = new DeviceIdError();
        }
