package app.fingerprint;

import android.content.pm.PackageManager;
import android.provider.Settings;

import kotlin.coroutines.Continuation;

public interface FingerprintGenerator {
    /**
     * Shared instance of the holder below.
     */
    public static final Defaults defaults = Defaults.defaults;

    // Kotlin default-argument bridge: bit 1 defaults the first argument to 1500.
    static Object generateFingerprint$default(FingerprintGenerator generator, long timeoutMillis, Continuation continuation, int mask, Object marker)
            throws PackageManager.NameNotFoundException, Settings.SettingNotFoundException {
        // A non-null marker means a super call, which is rejected.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: generateFingerprint");
        }
        // Example: mask 1 ignores timeoutMillis and uses 1500; a mask without bit 1 keeps the
        // caller's value.
        return generator.generateFingerprint((mask & 1) != 0 ? 1500L : timeoutMillis, continuation);
    }

    /**
     * Kotlin suspend form: the return may be the suspension marker rather than the result.
     */
    Object generateFingerprint(long timeoutMillis, Continuation continuation) throws PackageManager.NameNotFoundException, Settings.SettingNotFoundException;

    public static final class Defaults {
        static final Defaults defaults = new Defaults();

        /**
         * The private constructor keeps defaults as the only instance.
         */
        private Defaults() {}
    }
}
