// Stand-in for the cocos2d-android engine (no registry serves it): moves its node in a straight line.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCFiniteTimeAction {
    private final CGPoint end;
    private CGPoint begin;

    public static CCMoveTo action(float duration, CGPoint end) {
        return new CCMoveTo(duration, end);
    }

    private CCMoveTo(float duration, CGPoint end) {
        super(duration);
        this.end = end;
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        begin = target.getPosition();
    }

    @Override
    protected void update(float t) {
        target.setPosition(begin.x + (end.x - begin.x) * t, begin.y + (end.y - begin.y) * t);
    }
}
