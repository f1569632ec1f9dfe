// Stand-in for the cocos2d-android engine (no registry serves it): a layer with a colour that is kept, not drawn.
package org.cocos2d.layers;

import org.cocos2d.types.ccColor4B;

public class CCColorLayer extends CCLayer {
    protected ccColor4B color;

    protected CCColorLayer(ccColor4B color) {
        this.color = color;
    }
}
