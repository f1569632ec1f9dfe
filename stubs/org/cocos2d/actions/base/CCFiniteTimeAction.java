// Stand-in for the cocos2d-android engine (no registry serves it): an action of a set duration; update(t) gets
// the part done, from 0 to 1. With no duration it is done at its first step.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCFiniteTimeAction extends CCAction {
    protected float duration, elapsed;

    protected CCFiniteTimeAction(float duration) {
        this.duration = duration;
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        elapsed = 0;
    }

    @Override
    public void step(float dt) {
        elapsed += dt;
        update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
    }

    @Override
    public boolean isDone() {
        return elapsed >= duration;
    }

    protected void update(float t) {
    }
}
