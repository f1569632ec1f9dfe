// Stand-in for the cocos2d-android engine (no registry serves it): waits for its duration.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public class CCDelayTime extends CCFiniteTimeAction {
    public static CCDelayTime action(float duration) {
        return new CCDelayTime(duration);
    }

    private CCDelayTime(float duration) {
        super(duration);
    }
}
