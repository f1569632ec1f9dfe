// Stand-in for the Facebook Android SDK (no network): an error that the Graph API answers with.
package com.facebook.android;

public class FacebookError extends RuntimeException {
    public FacebookError(String message) {
        super(message);
    }
}
