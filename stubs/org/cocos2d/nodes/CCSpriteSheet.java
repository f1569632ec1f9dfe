// Stand-in for the cocos2d-android engine (no registry serves it): a sheet is a plain node; its image must exist.
package org.cocos2d.nodes;

public class CCSpriteSheet extends CCNode {
    public static CCSpriteSheet spriteSheet(String file) {
        CCTextureCache.sharedTextureCache().addImage(file);
        return new CCSpriteSheet();
    }
}
