// Stand-in for the cocos2d-android engine (no registry serves it): a sprite's size comes from its image or
// frame; the frame that an animation shows is kept, not drawn.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGSize;

public class CCSprite extends CCNode {
    private CCSpriteFrame displayFrame;
    private boolean flipY;

    public static CCSprite sprite(String file) {
        CCSprite sprite = new CCSprite();
        sprite.setTexture(CCTextureCache.sharedTextureCache().addImage(file));
        return sprite;
    }

    public static CCSprite sprite(String frameName, boolean isFrame) {
        return sprite(CCSpriteFrameCache.spriteFrameByName(frameName));
    }

    public static CCSprite sprite(CCSpriteFrame frame) {
        CCSprite sprite = new CCSprite();
        sprite.contentSize = CGSize.make(frame.rect.size.width, frame.rect.size.height);
        sprite.displayFrame = frame;
        return sprite;
    }

    public void setTexture(CCTexture2D texture) {
        contentSize.width = texture.width;
        contentSize.height = texture.height;
    }

    public void setDisplayFrame(CCSpriteFrame frame) {
        displayFrame = frame;
    }

    public CCSpriteFrame displayedFrame() {
        return displayFrame;
    }

    public void setFlipY(boolean flipY) {
        this.flipY = flipY;
    }
}
