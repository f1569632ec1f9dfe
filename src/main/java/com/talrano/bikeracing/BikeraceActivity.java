/*
 * Starts the game: it makes the window full screen, puts the engine's GL view in it and attaches
 * the shared director to that view, records the screen size in GlobalClass, initialises Swarm with
 * this activity and runs the splash scene; pause and resume are passed on to the director.
 */
package com.talrano.bikeracing;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.swarmconnect.Swarm;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

/**
 * Launcher: shows the engine's view full screen and starts the splash scene.
 */
public class BikeraceActivity extends Activity {
    protected CCGLSurfaceView _glSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        _glSurfaceView = new CCGLSurfaceView(this);
        setContentView(_glSurfaceView);
        CCDirector.sharedDirector().attachInView(_glSurfaceView);

        // The size is stored before GamehomeLayer.scene() is built, so that scene and the ones
        // after it can read it.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        GlobalClass.screenWidth = metrics.widthPixels;
        GlobalClass.screenHeight = metrics.heightPixels;

        Swarm.init(this, 0, "YOUR_SWARM_APP_KEY");
        CCDirector.sharedDirector().runWithScene(GamehomeLayer.scene());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the director with the activity stops the engine's frames while the game is in
        // the background, and resume starts them again.
        CCDirector.sharedDirector().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CCDirector.sharedDirector().resume();
    }
}
