// Stand-in for the cocos2d-android engine (no registry serves it): reads each asset image's size once.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
    private static CCTextureCache cache;
    private final HashMap<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

    public static CCTextureCache sharedTextureCache() {
        if (cache == null) {
            cache = new CCTextureCache();
        }
        return cache;
    }

    public synchronized CCTexture2D addImage(String file) {
        CCTexture2D texture = textures.get(file);
        if (texture == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only bounds are decoded, no pixels; a file that isn't a decodable image gives a -1
            // by -1 size rather than an error.
            options.inJustDecodeBounds = true;
            try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(file)) {
                BitmapFactory.decodeStream(in, null, options);
            } catch (IOException e) {
                throw new RuntimeException("Can't read image " + file, e);
            }
            texture = new CCTexture2D(options.outWidth, options.outHeight);
            textures.put(file, texture);
        }
        return texture;
    }

    public synchronized void removeUnusedTextures() {
        textures.clear();
    }
}
