/*
 * Plays the race2 mode (Gameplay) from the menu. A held touch raises the speed level and moves the
 * dot up until a You Win dialog appears. With the vehicle choice fixed and the device tilted, a
 * car is hit, the bike falls and the menu returns. The level also sets how many points each tick
 * adds.
 */
package com.talrano.bikeracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.MotionEvent;

import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GameplayTest extends GameTest {
    private Gameplay gameplay() {
        tap(menu().race2);
        assertTrue(runningLayer() instanceof Gameplay);
        return (Gameplay) runningLayer();
    }

    private CGPoint middle(Gameplay game) {
        return CGPoint.ccp(game.winSize.width / 2, game.winSize.height / 2);
    }

    @Test
    public void aHeldTouchSpeedsUpUntilTheDotReachesTheTopAndWins() {
        Gameplay game = gameplay();
        float start = game.dot.getPosition().y;
        touch(MotionEvent.ACTION_DOWN, middle(game));
        idle(5.1);
        assertEquals("2", game.speedlevel.getString());
        // Up to six rounds of a 16 s hold, a release and a new press; the loop stops as soon as
        // any dialog appears.
        for (int i = 0; i < 6 && ShadowDialog.getLatestDialog() == null; i++) {
            idle(16);
            touch(MotionEvent.ACTION_UP, middle(game));
            // A release must not lose the dot's progress.
            assertTrue(game.dot.getPosition().y > start);
            idle(1.1);
            touch(MotionEvent.ACTION_DOWN, middle(game));
            idle(5.1);
        }
        assertEquals(" You Win", shadowOf(dialog()).getMessage().toString());
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        idle(0.05);
        assertTrue(runningLayer() instanceof GamemenuLayer);
    }

    @Test
    public void hittingACarFallsAndReturnsToTheMenu() {
        Gameplay game = gameplay();
        // Replaced after the layer starts, so only the choices made from now on are fixed.
        game.random = alwaysFirst();
        tilt(16);
        tilt(16);
        idle(10.1);
        assertEquals(1, game._targets.size());
        idle(8);
        assertTrue(game.bike.getParent() == null);
        // The accident animation is expected to have 11 frames.
        assertEquals(11, game.acciFrames.size());
        idle(5);
        assertTrue(runningLayer() instanceof GamemenuLayer);
    }

    @Test
    public void theLevelSetsThePointsPerTickAndTheReleaseResetsIt() {
        Gameplay game = gameplay();
        touch(MotionEvent.ACTION_DOWN, middle(game));
        idle(5.1);
        assertEquals(2, game.speedinlevel);
        int points = game.points;
        idle(0.5);
        // At level 2, half a second adds 3 points; at level 3 the same time adds 4; after the
        // release, level 1 adds 1 in a full second.
        assertEquals(points + 3, game.points);
        assertEquals("" + game.points, game.scorevalue.getString());
        idle(5);
        assertEquals("3", game.speedlevel.getString());
        points = game.points;
        idle(0.5);
        assertEquals(points + 4, game.points);

        touch(MotionEvent.ACTION_UP, middle(game));
        assertEquals("1", game.speedlevel.getString());
        // The release also resets the progress indicator's scale to the layer's scaleX.
        assertEquals(game.scaleX, game.proindc.getScaleX(), 0.001f);
        points = game.points;
        idle(1);
        assertEquals(points + 1, game.points);
    }
}
