package device2;

import android.content.Context;

import app.permission.PermissionChecker;

import digest.Digester;

public interface SessionStore {

    void initialise(Context context);

    /**
     * Unlike the getters below, this needs a Context plus a Digester, a PermissionChecker and a
     * token.
     */
    void restoreSession(Context context, Digester digester, PermissionChecker permission,
                        String token);

    String getImei();

    String getImsi();

    String getDeviceKey();

    String getWifiMac();

    String getBluetoothMac();

    String getAndroidId();
}
