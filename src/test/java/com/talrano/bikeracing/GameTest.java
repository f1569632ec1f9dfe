/*
 * Base for the game's Robolectric tests. Before each test it zeroes the static score fields, gives
 * the shadow sensor manager an accelerometer and launches BikeraceActivity. The helpers then
 * advance the main looper's clock, send touches through the GL view and tilts through the sensor,
 * and read the running layer and the latest dialog.
 */
package com.talrano.bikeracing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import java.util.Random;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

/** Starts the game as a player does and drives it through the engine's view, clock and sensors. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected BikeraceActivity activity;
    private SensorManager sensors;

    @Before
    public void launch() {
        // These are statics, so they are reset here to let each test start from zero whatever ran
        // before it.
        GlobalClass.distance1 = 0;
        GlobalClass.displayscore = 0;
        BikeraceActivity2.points = 0;
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Added before launch, so the accelerometer exists when the game looks for it and tilt's
        // getDefaultSensor finds it.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        activity = Robolectric.buildActivity(BikeraceActivity.class).setup().get();
    }

    protected static void idle(double seconds) {
        // Advances the clock and runs what falls due; for example 0.016 s rounds to 16 ms.
        ShadowLooper.idleMainLooper(Math.round(seconds * 1000), java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** A Random that always picks the first choice, so every vehicle is the first image's. */
    protected static Random alwaysFirst() {
        return new Random() {
            @Override
            public int nextInt(int bound) {
                return 0;
            }
        };
    }

    protected static Object runningLayer() {
        // Assumes that each scene holds its layer as its first child.
        return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
    }

    /** Waits out the splash and returns the menu. */
    protected GamemenuLayer menu() {
        idle(3.1);
        assertTrue(runningLayer() instanceof GamemenuLayer);
        return GamemenuLayer.layer;
    }

    protected void touch(int action, CGPoint gl) {
        float height = CCDirector.sharedDirector().displaySize().height;
        // The engine's y axis grows upward and Android's grows downward, so y is flipped: with a
        // height of 800, a GL y of 100 becomes 700.
        activity._glSurfaceView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, gl.x, height - gl.y, 0));
    }

    /** A touch down and up on the node, then a frame for the scene it asks for. */
    protected void tap(CCNode node) {
        // The node's position is used as a screen point, which fits only nodes whose parent sits
        // at the origin.
        touch(MotionEvent.ACTION_DOWN, node.getPosition());
        touch(MotionEvent.ACTION_UP, node.getPosition());
        idle(0.05);
    }

    protected void tilt(float x) {
        // Gravity is on z and the tilt on x; a positive or negative x tilts the device one way or
        // the other.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {x, 0, 9.8f}).build());
    }

    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs what the button's listener posted, such as a scene change or a new dialog.
        ShadowLooper.idleMainLooper();
    }
}
