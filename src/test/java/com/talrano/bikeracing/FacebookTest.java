/*
 * Drives the Facebook share screen, reached from the menu's facebook button, against the SDK
 * stubs. A first share logs in, posts the edited line to me/feed and logs out. Back removes the
 * text field and returns to the menu. A stored session makes share offer to delete it instead of
 * posting. With no network the login fails and the share screen is built again.
 */
package com.talrano.bikeracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.facebook.android.SessionStore;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FacebookTest extends GameTest {
    /**
     * Waits out the splash through menu(), then returns the static layer that the new share screen
     * registered.
     */
    private Facebookshare share() {
        tap(menu().facebook);
        assertTrue(runningLayer() instanceof Facebookshare);
        return Facebookshare.layer;
    }

    /** Runs the main looper until the background threads of the post and the logout are done. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds of 20 ms of looper time plus 10 ms of real sleep, which gives
        // the stub's background threads about 5 s of real time before the final assert fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle(0.02);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private boolean sessionStored() {
        // Loads the saved token into a fresh session; this is false after logout clears the store
        // or when nothing was ever saved.
        return SessionStore.restore(new Facebook("YOUR_FACEBOOK_APP_ID"), activity);
    }

    @Test
    public void shareLogsInPostsTheEditedLineAndLogsOut() throws InterruptedException {
        GlobalClass.displayscore = 321;
        Facebookshare screen = share();
        assertEquals("I have scored 321 in BIKE RACING.", screen.name.getText().toString());
        screen.name.setText("My ride: 321!");
        // posts is static and keeps entries from earlier tests, so the new post is looked up from
        // the size taken before the tap.
        int posts = AsyncFacebookRunner.posts.size();
        tap(screen.share);

        // A new share layer whose name field exists shows that the screen was rebuilt after the
        // logout.
        waitFor(() -> runningLayer() != screen && Facebookshare.layer.name != null);
        idle(0.2);
        assertEquals("me/feed: My ride: 321!", AsyncFacebookRunner.posts.get(posts));
        assertEquals("Posted to Facebook", ShadowToast.getTextOfLatestToast());
        assertFalse(sessionStored());
        assertEquals(0, screen.ll.getChildCount());
        // The rebuilt screen shows the default line again, not the edited one.
        assertEquals("I have scored 321 in BIKE RACING.", Facebookshare.layer.name.getText().toString());
    }

    @Test
    public void backTakesTheFieldAwayAndReturnsToTheMenu() {
        Facebookshare screen = share();
        assertEquals(1, screen.ll.getChildCount());
        tap(screen.back);
        idle(0.1);
        assertEquals(0, screen.ll.getChildCount());
        assertTrue(runningLayer() instanceof GamemenuLayer);
    }

    @Test
    public void aStoredSessionIsOfferedForDeletion() throws InterruptedException {
        Facebook stored = new Facebook("YOUR_FACEBOOK_APP_ID");
        stored.setAccessToken("token");
        // Saved with a one-hour expiry so that restore finds a valid session.
        stored.setAccessExpires(System.currentTimeMillis() + 3600 * 1000);
        SessionStore.save(stored, activity);
        int posts = AsyncFacebookRunner.posts.size();
        Facebookshare screen = share();

        tap(screen.share);
        assertEquals("Delete current Facebook connection?", shadowOf(dialog()).getMessage().toString());
        // The negative answer keeps the session, posts nothing and shows a new share screen.
        click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        idle(0.5);
        assertEquals(posts, AsyncFacebookRunner.posts.size());
        assertTrue(sessionStored());
        Facebookshare again = Facebookshare.layer;
        assertTrue(runningLayer() == again && again != screen);

        tap(again.share);
        // The positive answer deletes the session, still without posting.
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> runningLayer() != again);
        assertFalse(sessionStored());
        assertEquals(posts, AsyncFacebookRunner.posts.size());
        assertNotSame(again, Facebookshare.layer);
    }

    @Test
    public void aFailedLoginBringsTheShareScreenBack() {
        Facebookshare screen = share();
        // With no active network, the stub's authorize answers onError.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(screen.share);
        idle(0.2);
        assertEquals("Facebook connection failed", ShadowToast.getTextOfLatestToast());
        assertTrue(runningLayer() instanceof Facebookshare);
        assertNotSame(screen, runningLayer());
        assertEquals(1, Facebookshare.layer.ll.getChildCount());
    }
}
