// Stand-in for the cocos2d-android engine (no registry serves it): a layer that the director hands touches
// and accelerometer values to, while it is in the running scene and has them enabled.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
    private boolean touchEnabled, accelerometerEnabled;

    protected CCLayer() {
        contentSize = CCDirector.sharedDirector().displaySize();
    }

    public void setIsTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setIsAccelerometerEnabled(boolean enabled) {
        accelerometerEnabled = enabled;
    }

    public boolean isAccelerometerEnabled() {
        return accelerometerEnabled;
    }

    public boolean ccTouchesBegan(MotionEvent event) {
        return false;
    }

    public boolean ccTouchesEnded(MotionEvent event) {
        return false;
    }

    public void ccAccelerometerChanged(float x, float y, float z) {
    }
}
