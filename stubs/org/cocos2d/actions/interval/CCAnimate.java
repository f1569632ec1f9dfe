// Stand-in for the cocos2d-android engine (no registry serves it): shows an animation's frames on its sprite,
// over delay x frames or the given duration, and puts the first frame back at the end if asked to.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

public class CCAnimate extends CCFiniteTimeAction {
    private final CCAnimation animation;
    private final boolean restore;
    private CCSpriteFrame original;

    public static CCAnimate action(CCAnimation animation, boolean restore) {
        return new CCAnimate(animation.delay * animation.frames.size(), animation, restore);
    }

    public static CCAnimate action(float duration, CCAnimation animation, boolean restore) {
        return new CCAnimate(duration, animation, restore);
    }

    private CCAnimate(float duration, CCAnimation animation, boolean restore) {
        super(duration);
        this.animation = animation;
        this.restore = restore;
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        original = ((CCSprite) target).displayedFrame();
    }

    @Override
    protected void update(float t) {
        int count = animation.frames.size();
        if (t >= 1 && restore) {
            ((CCSprite) target).setDisplayFrame(original);
        } else if (count > 0) {
            ((CCSprite) target).setDisplayFrame(animation.frames.get(Math.min(count - 1, (int) (t * count))));
        }
    }
}
