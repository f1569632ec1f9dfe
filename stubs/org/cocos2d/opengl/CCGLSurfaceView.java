// Stand-in for the cocos2d-android engine (no registry serves it): a plain View in place of the GL surface. It
// draws nothing and hands each touch to the director as it came. queueEvent runs a task on the thread of the
// director's frame loop, the main thread.
package org.cocos2d.opengl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.nodes.CCDirector;

public class CCGLSurfaceView extends View {
    public CCGLSurfaceView(Context context) {
        super(context);
    }

    public void queueEvent(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CCDirector.sharedDirector().dispatchTouch(event);
        return true;
    }
}
