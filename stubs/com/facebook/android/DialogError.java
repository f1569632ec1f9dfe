// Stand-in for the Facebook Android SDK (no network): an error of the login dialog.
package com.facebook.android;

public class DialogError extends Throwable {
    public DialogError(String message) {
        super(message);
    }
}
