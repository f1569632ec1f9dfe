// Stand-in for the cocos2d-android engine (no registry serves it): turns its node to the given angle.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCRotateTo extends CCFiniteTimeAction {
    private final float angle;
    private float begin;

    public static CCRotateTo action(float duration, float angle) {
        return new CCRotateTo(duration, angle);
    }

    private CCRotateTo(float duration, float angle) {
        super(duration);
        this.angle = angle;
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        begin = target.getRotation();
    }

    @Override
    protected void update(float t) {
        target.setRotation(begin + (angle - begin) * t);
    }
}
