// Stand-in for the cocos2d-android engine (no registry serves it): frames read from an XML property list in
// assets, a "frames" dictionary with a "frame" string "{{x,y},{w,h}}" for each frame name.
package org.cocos2d.nodes;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2d.types.CGRect;

public class CCSpriteFrameCache {
    private static final Pattern FRAME = Pattern.compile("<key>([^<]+)</key>\\s*<dict>((?:(?!<dict>).)*?)</dict>",
            Pattern.DOTALL);
    private static final Pattern RECT = Pattern.compile(
            "<key>frame</key>\\s*<string>\\{\\{([-\\d.]+),([-\\d.]+)\\},\\{([-\\d.]+),([-\\d.]+)\\}\\}</string>");
    private static CCSpriteFrameCache cache;
    private static final HashMap<String, CCSpriteFrame> frames = new HashMap<String, CCSpriteFrame>();

    public static CCSpriteFrameCache sharedSpriteFrameCache() {
        if (cache == null) {
            cache = new CCSpriteFrameCache();
        }
        return cache;
    }

    public void addSpriteFrames(String plist) {
        String text;
        try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(plist)) {
            text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new RuntimeException("Can't read " + plist, e);
        }
        Matcher frame = FRAME.matcher(text);
        while (frame.find()) {
            // Only the frame rectangle is read; offset, rotation and source size, which the
            // engine's parser uses, are ignored, and no texture is loaded.
            Matcher rect = RECT.matcher(frame.group(2));
            if (rect.find()) {
                synchronized (frames) {
                    frames.put(frame.group(1), new CCSpriteFrame(frame.group(1), CGRect.make(
                            Float.parseFloat(rect.group(1)), Float.parseFloat(rect.group(2)),
                            Float.parseFloat(rect.group(3)), Float.parseFloat(rect.group(4)))));
                }
            }
        }
    }

    /** Null for a name that no added plist holds. */
    public static CCSpriteFrame spriteFrameByName(String name) {
        synchronized (frames) {
            return frames.get(name);
        }
    }
}
