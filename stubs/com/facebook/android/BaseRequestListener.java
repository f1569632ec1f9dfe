// Stand-in for the Facebook SDK's example listener: leaves onComplete to its subclass and logs errors.
package com.facebook.android;

import android.util.Log;

public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {
    public void onFacebookError(FacebookError e) {
        Log.e("Facebook", e.getMessage());
    }
}
