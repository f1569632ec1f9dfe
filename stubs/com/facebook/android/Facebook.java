// Stand-in for the Facebook Android SDK (no network): authorize stands in for the login dialog and grants a
// session at once, or answers onError when the device has no network; logout ends it. No app id is checked.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

public class Facebook {
    public static final int FORCE_DIALOG_AUTH = -1;
    private static final long SESSION_SECONDS = 3600;

    private String accessToken;
    private long accessExpires;

    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }

    public Facebook(String appId) {
    }

    public boolean isSessionValid() {
        return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
    }

    public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            listener.onError(new DialogError("No network"));
            return;
        }
        accessToken = Long.toHexString(System.nanoTime());
        accessExpires = System.currentTimeMillis() + SESSION_SECONDS * 1000;
        Bundle values = new Bundle();
        values.putString("access_token", accessToken);
        values.putString("expires_in", String.valueOf(SESSION_SECONDS));
        listener.onComplete(values);
    }

    /**
     * Returns a fixed "true" without making any call, whereas the SDK's logout sends a request to
     * expire the session and returns that response.
     */
    public String logout(Context context) {
        accessToken = null;
        accessExpires = 0;
        return "true";
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    public long getAccessExpires() {
        return accessExpires;
    }

    public void setAccessExpires(long time) {
        accessExpires = time;
    }
}
