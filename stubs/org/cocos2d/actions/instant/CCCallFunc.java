// Stand-in for the cocos2d-android engine (no registry serves it): calls the target's public no-argument method.
package org.cocos2d.actions.instant;

import java.lang.reflect.Method;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCCallFunc extends CCFiniteTimeAction {
    protected final Object callee;
    protected final String selector;

    public static CCCallFunc action(Object target, String selector) {
        return new CCCallFunc(target, selector);
    }

    protected CCCallFunc(Object target, String selector) {
        super(0);
        this.callee = target;
        this.selector = selector;
    }

    @Override
    protected void update(float t) {
        try {
            Method method = callee.getClass().getMethod(selector);
            CCNode.call(callee, method);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
