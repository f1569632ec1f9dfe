// Stand-in for the cocos2d-android engine (no registry serves it): frames shown one after another, delay apart.
package org.cocos2d.nodes;

import java.util.ArrayList;

public class CCAnimation {
    public final String name;
    public final float delay;
    public final ArrayList<CCSpriteFrame> frames;

    public static CCAnimation animation(String name, float delay, ArrayList<CCSpriteFrame> frames) {
        return new CCAnimation(name, delay, new ArrayList<CCSpriteFrame>(frames));
    }

    private CCAnimation(String name, float delay, ArrayList<CCSpriteFrame> frames) {
        this.name = name;
        this.delay = delay;
        this.frames = frames;
    }
}
