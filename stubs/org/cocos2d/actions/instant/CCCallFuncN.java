// Stand-in for the cocos2d-android engine (no registry serves it): calls the target's public method with the
// node that runs the action.
package org.cocos2d.actions.instant;

import java.lang.reflect.Method;

import org.cocos2d.nodes.CCNode;

public class CCCallFuncN extends CCCallFunc {
    public static CCCallFuncN action(Object target, String selector) {
        return new CCCallFuncN(target, selector);
    }

    private CCCallFuncN(Object target, String selector) {
        super(target, selector);
    }

    @Override
    protected void update(float t) {
        try {
            Method method = callee.getClass().getMethod(selector, Object.class);
            CCNode.call(callee, method, target);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
