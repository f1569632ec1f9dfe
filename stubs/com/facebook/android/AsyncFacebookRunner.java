// Stand-in for the Facebook Android SDK (no network): a Graph request answers on a background thread. With a
// valid session a post is kept and logged, and answered with a new id; without one, with onFacebookError.
package com.facebook.android;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

public class AsyncFacebookRunner {
    /** Each post made, as "graph path: message". */
    public static final ArrayList<String> posts = new ArrayList<String>();
    private final Facebook facebook;

    public interface RequestListener {
        void onComplete(String response);

        void onFacebookError(FacebookError e);
    }

    public AsyncFacebookRunner(Facebook facebook) {
        this.facebook = facebook;
    }

    public void request(final String graphPath, final Bundle parameters, final String httpMethod,
            final RequestListener listener) {
        new Thread() {
            @Override
            public void run() {
                if (!facebook.isSessionValid()) {
                    listener.onFacebookError(new FacebookError("An active access token must be used"));
                    return;
                }
                int id;
                synchronized (posts) {
                    posts.add(graphPath + ": " + parameters.getString("message"));
                    id = posts.size();
                }
                Log.i("Facebook", httpMethod + " " + graphPath + ": " + parameters.getString("message"));
                listener.onComplete("{\"id\": \"" + id + "\"}");
            }
        }.start();
    }
}
