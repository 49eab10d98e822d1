/*
 * Device and app integrity queries. Most results are boxed Boolean, and getInstallerName declares
 * PackageManager.NameNotFoundException for callers to handle.
 */
package app.integrity;

import android.content.Context;
import android.content.pm.PackageManager;

public interface DeviceChecks {
    boolean isDeveloperMode(Context context);
    Boolean isEmulator();
    String getInstallerName(Context context) throws PackageManager.NameNotFoundException;
    Boolean isRooted(Context context);
    Boolean isDebuggerConnected();
    Boolean isTampered();
    Boolean isDebuggable();
}
