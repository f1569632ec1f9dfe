// Stand-in for the cocos2d-android engine (no registry serves it): a label keeps its text, colour and typeface;
// a font ending in .ttf comes from assets, any other is a system family. Nothing is drawn.
package org.cocos2d.nodes;

import android.graphics.Typeface;

import org.cocos2d.types.ccColor3B;

public class CCLabel extends CCNode {
    private String string;
    private ccColor3B color = new ccColor3B(255, 255, 255);
    private final Typeface typeface;
    private final float fontSize;

    public static CCLabel makeLabel(String string, String fontName, float fontSize) {
        Typeface typeface = fontName.endsWith(".ttf")
                ? Typeface.createFromAsset(CCDirector.sharedDirector().getActivity().getAssets(), fontName)
                : Typeface.create(fontName, Typeface.NORMAL);
        return new CCLabel(string, typeface, fontSize);
    }

    private CCLabel(String string, Typeface typeface, float fontSize) {
        this.string = string;
        this.typeface = typeface;
        this.fontSize = fontSize;
    }

    public void setString(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public void setColor(ccColor3B color) {
        this.color = color;
    }
}
