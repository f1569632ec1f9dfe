// Stand-in for the cocos2d-android engine (no registry serves it): a texture is only its image's size here.
package org.cocos2d.opengl;

public class CCTexture2D {
    public final float width, height;

    public CCTexture2D(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
