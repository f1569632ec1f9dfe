// Stand-in for the cocos2d-android engine (no registry serves it): scales its node to the given factors.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCFiniteTimeAction {
    private final float endX, endY;
    private float beginX, beginY;

    public static CCScaleTo action(float duration, float scaleX, float scaleY) {
        return new CCScaleTo(duration, scaleX, scaleY);
    }

    private CCScaleTo(float duration, float scaleX, float scaleY) {
        super(duration);
        endX = scaleX;
        endY = scaleY;
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        beginX = target.getScaleX();
        beginY = target.getScaleY();
    }

    @Override
    protected void update(float t) {
        target.setScaleX(beginX + (endX - beginX) * t);
        target.setScaleY(beginY + (endY - beginY) * t);
    }
}
