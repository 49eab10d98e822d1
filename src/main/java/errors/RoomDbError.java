/*
 * Singleton error descriptor for a failed Room database update. It passes 106 and the
 * "Initialization" label to the base class.
 */
package errors;

public final class RoomDbError extends ErrorMetadataBase {
      /**
       * Any RoomDbError equals any other because no fields take part, in line with the constant
       * hashCode.
       */
      @Override
      public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RoomDbError)) return false;
        return true;
      }
    
            private RoomDbError() {
              super(106, "Initialization", "An error occurred while updating the Room database", null);
            }

  @Override
  public int hashCode() {
            return 43709689;
                      }
                                
          @Override
          public String toString() {
            return "GarsatiaRoomDbError";
          }
                                            public static final RoomDbError INSTANCE = new RoomDbError();
        }
