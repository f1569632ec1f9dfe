// Stand-in for the cocos2d-android engine (no registry serves it): runs its actions together.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/**
 * Built with duration 0, where the engine gives a spawn its longest action's duration; isDone asks
 * each action instead.
 */
public class CCSpawn extends CCFiniteTimeAction {
    private final CCFiniteTimeAction[] actions;

    public static CCSpawn actions(CCFiniteTimeAction... actions) {
        return new CCSpawn(actions);
    }

    private CCSpawn(CCFiniteTimeAction[] actions) {
        super(0);
        this.actions = actions;
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        for (CCFiniteTimeAction action : actions) {
            action.start(target);
        }
    }

    @Override
    public void step(float dt) {
        for (CCFiniteTimeAction action : actions) {
            action.step(dt);
        }
    }

    @Override
    public boolean isDone() {
        for (CCFiniteTimeAction action : actions) {
            if (!action.isDone()) {
                return false;
            }
        }
        return true;
    }
}
