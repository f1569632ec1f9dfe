// Stand-in for the cocos2d-android engine (no registry serves it): nothing is drawn, so the transition hands
// over to its scene at once.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCFadeTransition {
    public static CCScene transition(float duration, CCScene scene) {
        return scene;
    }
}
