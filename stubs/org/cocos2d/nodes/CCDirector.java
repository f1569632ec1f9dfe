// Stand-in for the cocos2d-android engine (no registry serves it): the director, without GL. A frame loop on
// the main thread, about 60 frames a second, posted through a Handler: each frame applies a pending scene,
// then, unless paused, advances the running scene's schedules and actions. It hands touches and the
// accelerometer to the running scene's layers, and keeps the view for getOpenGLView.
package org.cocos2d.nodes;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
    /**
     * Each frame posts the next one 16 ms after its own work ends, on the main thread, where the
     * engine renders continuously on the GL thread.
     */
    private static final long FRAME_MILLIS = 16;
    private static CCDirector director;

    private Activity activity;
    private CCGLSurfaceView openGLView;
    private CGSize size;
    private CCScene running;
    private volatile CCScene next;
    private volatile boolean paused;
    private Handler handler;
    private long lastFrame;

    private final Runnable frame = new Runnable() {
        public void run() {
            long now = SystemClock.uptimeMillis();
            float dt = (now - lastFrame) / 1000f;
            lastFrame = now;
            if (next != null) {
                running = next;
                next = null;
            }
            if (!paused && running != null) {
                for (CCNode node : nodes()) {
                    node.tick(dt);
                }
            }
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    private final SensorEventListener accelerometer = new SensorEventListener() {
        public void onSensorChanged(SensorEvent event) {
            for (CCLayer layer : layers()) {
                if (layer.isAccelerometerEnabled()) {
                    layer.ccAccelerometerChanged(event.values[0], event.values[1], event.values[2]);
                }
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public static CCDirector sharedDirector() {
        if (director == null) {
            director = new CCDirector();
        }
        return director;
    }

    public void attachInView(View view) {
        activity = (Activity) view.getContext();
        openGLView = (CCGLSurfaceView) view;
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        size = CGSize.make(metrics.widthPixels, metrics.heightPixels);
        running = null;
        next = null;
        paused = false;
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        sensors.registerListener(accelerometer, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);
        handler = new Handler(Looper.getMainLooper());
        lastFrame = SystemClock.uptimeMillis();
        handler.postDelayed(frame, FRAME_MILLIS);
    }

    public Activity getActivity() {
        return activity;
    }

    public CCGLSurfaceView getOpenGLView() {
        return openGLView;
    }

    public CGSize displaySize() {
        return CGSize.make(size.width, size.height);
    }

    public CCScene getRunningScene() {
        return running;
    }

    /**
     * Only sets the scene, which the frame loop started by attachInView picks up; the engine
     * asserts no scene is running yet and starts its animation here.
     */
    public void runWithScene(CCScene scene) {
        running = scene;
    }

    /** Takes effect at the next frame; may come from any thread. */
    public void replaceScene(CCScene scene) {
        next = scene;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /**
     * Only flips y against the display height, where the engine also turns the point for the
     * device orientation.
     */
    public CGPoint convertToGL(CGPoint p) {
        return CGPoint.ccp(p.x, size.height - p.y);
    }

    /** ACTION_DOWN goes to ccTouchesBegan and ACTION_UP to ccTouchesEnded of each touch-enabled layer. */
    public void dispatchTouch(MotionEvent event) {
        for (CCLayer layer : layers()) {
            if (!layer.isTouchEnabled()) {
                continue;
            }
            // ACTION_MOVE and ACTION_CANCEL reach no layer here, where the engine also calls
            // ccTouchesMoved and ccTouchesCancelled.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                layer.ccTouchesBegan(event);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                layer.ccTouchesEnded(event);
            }
        }
    }

    private ArrayList<CCNode> nodes() {
        ArrayList<CCNode> nodes = new ArrayList<CCNode>();
        if (running != null) {
            ((CCNode) running).collect(nodes);
        }
        return nodes;
    }

    private ArrayList<CCLayer> layers() {
        ArrayList<CCLayer> layers = new ArrayList<CCLayer>();
        for (CCNode node : nodes()) {
            if (node instanceof CCLayer) {
                layers.add((CCLayer) node);
            }
        }
        return layers;
    }
}
