/*
 * check passes its arguments straight to native code and treats any positive count as a find. The
 * enabled flag belongs to each instance and is there for callers to consult, since check never
 * reads it.
 */
package com.garsatia.core.util.security;

import app.integrity.DeviceFlags;

/**
 * Root check done by a native library. The library is loaded once; when it can't be loaded the
 * checker starts disabled, and RootDetector then skips the native check.
 */
public final class RootCheckerNative implements DeviceFlags {
    /**
     * Runs during class initialisation, so the load is tried once per class loader.
     */
    private static final boolean LIBRARY_LOADED = loadLibrary();

    private boolean enabled = LIBRARY_LOADED;

    private static boolean loadLibrary() {
        try {
            System.loadLibrary("garsatiaroot");
            return true;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * True when the native code finds any of the given paths (such as "/system/bin/su").
     */
    @Override
    public boolean check(Object... args) {
        // E.g. a native result of 2 gives true, while 0 or a negative value gives false.
        return checkForRoot(args) > 0;
    }

    private native int checkForRoot(Object[] paths);
}
