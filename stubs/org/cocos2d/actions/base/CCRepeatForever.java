// Stand-in for the cocos2d-android engine (no registry serves it): restarts its action each time it ends.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
    private final CCFiniteTimeAction action;

    public static CCRepeatForever action(CCFiniteTimeAction action) {
        return new CCRepeatForever(action);
    }

    private CCRepeatForever(CCFiniteTimeAction action) {
        this.action = action;
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        action.start(target);
    }

    @Override
    public void step(float dt) {
        action.step(dt);
        if (action.isDone()) {
            action.start(target);
        }
    }

    @Override
    public boolean isDone() {
        return false;
    }
}
