package device2;

import android.content.Context;

import app.permission.PermissionChecker;

import digest.Digester;

public interface SessionStore {

    void initialise(Context context);

    /**
     * Unlike the getters below, this needs a Context plus a Digester, a PermissionChecker and a
     * scheme.
     */
    void restoreSession(Context context, Digester digester, PermissionChecker permission,
                        String scheme);

    String clearSession();

    String sessionToken();

    String getDeviceKey();

    String refreshToken();

    String sessionId();

    String userId();
}
