/*
 * Plays the main race (BikeraceActivity2) from the menu's play button with every random choice
 * forced to the first one. It checks the score for a car that passes, the crash sound and the move
 * to game over, the pause dialog, the road speed with and without a touch, a crash at the road
 * edge, the clock's minute rollover and the spawn interval.
 */
package com.talrano.bikeracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.MotionEvent;

import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.junit.Test;

public class RaceTest extends GameTest {
    /** Play from the menu, with every vehicle the one of the left lane. */
    private BikeraceActivity2 race() {
        tap(menu().play);
        assertTrue(runningLayer() instanceof BikeraceActivity2);
        BikeraceActivity2 race = BikeraceActivity2.layer;
        // Set after the layer has started, so choices made before this point are not fixed.
        race.random = alwaysFirst();
        return race;
    }

    @Test
    public void aPassingCarScoresAndAHitEndsTheRace() {
        BikeraceActivity2 race = race();
        // About 8 s in, one car is on screen; 1.1 s later it has gone and at least 100 points have
        // been added.
        idle(8.1);
        assertEquals(1, race._targets.size());
        int points = BikeraceActivity2.points;
        idle(1.1);
        assertTrue(race._targets.isEmpty());
        assertTrue(BikeraceActivity2.points - points >= 100);
        assertTrue(race.scorevalue.getString().equals("" + BikeraceActivity2.points));

        // After the hit, the accident sound plays and the sound engine is paused, but the race
        // layer stays for about 2 s before GameoverLayer.
        tilt(30);
        idle(8);
        assertEquals(R.raw.accdnt, SoundEngine.sharedEngine().effect);
        assertTrue(SoundEngine.sharedEngine().paused);
        assertTrue(runningLayer() instanceof BikeraceActivity2);
        idle(2.1);
        assertTrue(runningLayer() instanceof GameoverLayer);
    }

    @Test
    public void pauseDialogResumesOrQuits() {
        BikeraceActivity2 race = race();
        tap(race.pause);
        assertEquals("Game Paused", shadowOf(dialog()).getMessage().toString());
        int points = BikeraceActivity2.points;
        // No points are added while the pause dialog is open.
        idle(1);
        assertEquals(points, BikeraceActivity2.points);

        // Negative resumes the race; positive, below, quits to game over.
        click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        idle(1);
        assertTrue(BikeraceActivity2.points > points);

        tap(race.pause);
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        idle(0.05);
        assertTrue(runningLayer() instanceof GameoverLayer);
    }

    @Test
    public void aTouchScoresThreeAndSpeedsTheRoadUntilItEnds() {
        BikeraceActivity2 race = race();
        int points = BikeraceActivity2.points;
        CGPoint middle = CGPoint.ccp(race.winSize.width / 2, race.winSize.height / 2);
        touch(MotionEvent.ACTION_DOWN, middle);
        // A touch down adds 3 points at once.
        assertEquals(points + 3, BikeraceActivity2.points);
        float y = race.BG1.getPosition().y;
        idle(0.016);
        // The road moves 40 × dt × scaleY × speed each frame: speed 15 gives 9.6 × scaleY over 16
        // ms while touched, and speed 10 gives 6.4 × scaleY after the release, within 0.5.
        assertEquals(40 * 0.016f * race.scaleY * 15, y - race.BG1.getPosition().y, 0.5f);

        touch(MotionEvent.ACTION_UP, middle);
        y = race.BG1.getPosition().y;
        idle(0.016);
        assertEquals(40 * 0.016f * race.scaleY * 10, y - race.BG1.getPosition().y, 0.5f);
    }

    @Test
    public void ridingPastTheRoadEdgeCrashes() {
        BikeraceActivity2 race = race();
        // One tilt of -20 keeps the bike on the road; two more take it past the edge, where it is
        // removed and the crash sound plays.
        tilt(-20);
        idle(0.1);
        assertTrue(race.bike.getParent() != null);
        tilt(-20);
        tilt(-20);
        idle(0.1);
        assertTrue(race.bike.getParent() == null);
        assertEquals(R.raw.accdnt, SoundEngine.sharedEngine().effect);
        idle(2.1);
        assertTrue(runningLayer() instanceof GameoverLayer);
    }

    @Test
    public void theClockRollsOverIntoMinutes() {
        BikeraceActivity2 race = race();
        // Starting from 59, the first tick shows :59 with the minute label already at :01, and the
        // next tick shows :00.
        race.labelinSec = 59;
        idle(0.26);
        assertEquals(":59", race.labelSec.getString());
        assertEquals(":01", race.deflabelmin.getString());
        idle(0.26);
        assertEquals(":00", race.labelSec.getString());
    }

    @Test
    public void theSpawnIntervalShortensWithTheMinutes() {
        BikeraceActivity2 race = race();
        // At minute 3, the test expects countScore to reach 4 in 3.9 s once it is zeroed.
        race.deflabelinmin = 3;
        race.labelinSec = 9;
        idle(0.26);
        race.countScore = 0;
        idle(3.9);
        assertEquals(4, race.countScore);
    }
}
