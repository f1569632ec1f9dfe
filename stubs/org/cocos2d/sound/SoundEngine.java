// Stand-in for the cocos2d-android engine (no registry serves it): opens each raw resource it is given, so a
// missing one fails as on a phone, and keeps what plays, loops or is paused; nothing is heard.
package org.cocos2d.sound;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class SoundEngine {
    private static SoundEngine engine;
    /** The sound playing (0 for none), whether it loops and whether it is paused; the last effect played. */
    public int sound, effect;
    public boolean looping, paused;

    public static SoundEngine sharedEngine() {
        if (engine == null) {
            engine = new SoundEngine();
        }
        return engine;
    }

    public void preloadEffect(Context context, int id) {
        open(context, id);
    }

    public void playSound(Context context, int id, boolean loop) {
        open(context, id);
        sound = id;
        looping = loop;
        paused = false;
    }

    public void playEffect(Context context, int id) {
        open(context, id);
        effect = id;
    }

    public void pauseSound() {
        paused = true;
    }

    public void resumeSound() {
        paused = false;
    }

    public void realesAllSounds() {
        sound = 0;
        effect = 0;
        looping = false;
        paused = false;
    }

    private void open(Context context, int id) {
        try (InputStream in = context.getResources().openRawResource(id)) {
            in.read();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
