// Stand-in for the cocos2d-android engine (no registry serves it): a named rectangle of a sprite sheet.
package org.cocos2d.nodes;

import org.cocos2d.types.CGRect;

public class CCSpriteFrame {
    public final String name;
    public final CGRect rect;

    public CCSpriteFrame(String name, CGRect rect) {
        this.name = name;
        this.rect = rect;
    }
}
