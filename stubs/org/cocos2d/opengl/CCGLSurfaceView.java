// Stand-in for the cocos2d-android engine (no registry serves it): a plain View in place of the GL surface. It
// draws nothing and hands each touch to the director as it came.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.nodes.CCDirector;

public class CCGLSurfaceView extends View {
    public CCGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CCDirector.sharedDirector().dispatchTouch(event);
        return true;
    }
}
