package app.integrity;

/**
 * A check that can be switched on or off; check receives its inputs as untyped varargs.
 */
public interface DeviceFlags {
    void setEnabled(boolean enabled);
    boolean isEnabled();
    boolean check(Object... args);
}
