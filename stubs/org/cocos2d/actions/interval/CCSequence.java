// Stand-in for the cocos2d-android engine (no registry serves it): runs its actions one after another.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/**
 * Unlike the engine's sequence, which splits one total duration among its actions, this one drops
 * any time left over when an action ends.
 */
public class CCSequence extends CCFiniteTimeAction {
    private final CCFiniteTimeAction[] actions;
    private int current;

    public static CCSequence actions(CCFiniteTimeAction... actions) {
        return new CCSequence(actions);
    }

    private CCSequence(CCFiniteTimeAction[] actions) {
        super(0);
        this.actions = actions;
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        current = 0;
        actions[0].start(target);
    }

    @Override
    public void step(float dt) {
        while (current < actions.length) {
            actions[current].step(dt);
            if (!actions[current].isDone()) {
                return;
            }
            dt = 0;
            if (++current < actions.length) {
                actions[current].start(target);
            }
        }
    }

    @Override
    public boolean isDone() {
        return current >= actions.length;
    }
}
