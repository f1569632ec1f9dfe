/*
 * Routes taps on the menu's buttons to other scenes. Each button runs the same exit: handle the
 * sound, fade to the target scene over half a second, free this layer's children and resume the
 * director. Facebook pauses sound where the others release it, and the high score button also
 * opens the Swarm dashboard on the UI thread.
 */
package com.talrano.bikeracing;

import android.content.Context;
import android.view.MotionEvent;

import com.swarmconnect.Swarm;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

/**
 * Main menu with Play, Facebook, High score and second race buttons over a full-screen background.
 */
public class GamemenuLayer extends CCColorLayer {
    Context context = CCDirector.sharedDirector().getActivity();
    CCSprite home, play, facebook, highscore, race2;
    /**
     * Static, so every construction overwrites the values for all instances; for a 480-pixel-wide
     * screen and a 240-pixel background image scaleX is 2.
     */
    static float scaleX, scaleY;

    static GamemenuLayer layer;

    protected GamemenuLayer(ccColor4B color) {
        super(color);
        setIsTouchEnabled(true);
        CGSize winSize = CCDirector.sharedDirector().displaySize();

        home = CCSprite.sprite("gamemenu_240.png");

        scaleX = GlobalClass.screenWidth / home.getContentSize().width;
        scaleY = GlobalClass.screenHeight / home.getContentSize().height;

        home.setScaleX(scaleX);
        home.setScaleY(scaleY);
        home.setPosition(winSize.width / 2, winSize.height / 2);
        addChild(home);

        facebook = CCSprite.sprite("facebook_240.png");
        facebook.setScaleX(scaleX);
        facebook.setScaleY(scaleY);
        // Positions use a 240 by 320 grid scaled to the display; on 480 by 800 this puts the
        // Facebook button at (280, 712.5), with play and high score side by side below it and
        // race2 lower still.
        facebook.setPosition(140 * (winSize.width / 240), 285 * (winSize.height / 320));
        addChild(facebook);

        play = CCSprite.sprite("Play1_240.png");
        play.setScaleX(scaleX);
        play.setScaleY(scaleY);
        play.setPosition(100 * (winSize.width / 240), (winSize.height / 320) * 240);
        addChild(play);

        highscore = CCSprite.sprite("Highscore1_240.png");
        highscore.setScaleX(scaleX);
        highscore.setScaleY(scaleY);
        highscore.setPosition(180 * (winSize.width / 240), (winSize.height / 320) * 240);
        addChild(highscore);

        race2 = CCSprite.sprite("Race2_240.png");
        race2.setScaleX(scaleX);
        race2.setScaleY(scaleY);
        race2.setPosition(140 * (winSize.width / 240), (winSize.height / 320) * 195);
        addChild(race2);


    }

    public static CCScene scene() {
        CCScene scene = CCScene.node();
        layer = new GamemenuLayer(ccColor4B.ccc4(255, 255, 255, 255));
        scene.addChild(layer);
        return scene;
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent e) {
        // Flips Android's top-left touch point into cocos2d's bottom-left coordinates to test it
        // against sprite bounds.
        CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(e.getX(), e.getY()));
        
        	

        // The four checks are independent ifs, so overlapping buttons would each fire for one tap.
        if (CGRect.containsPoint(play.getBoundingBox(), location)) {
        	
        	
            SoundEngine.sharedEngine().realesAllSounds();
            CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.5f, BikeraceActivity2.scene()));
            this.removeAllChildren(true);
            CCDirector.sharedDirector().resume();

        }
        if (CGRect.containsPoint(race2.getBoundingBox(), location)) {
            SoundEngine.sharedEngine().realesAllSounds();
            CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.5f, Gameplay.scene()));
            this.removeAllChildren(true);
            CCDirector.sharedDirector().resume();
        }
        if (CGRect.containsPoint(facebook.getBoundingBox(), location)) {
        
        	
            // Sound is only paused here; the other exits release every sound.
            SoundEngine.sharedEngine().pauseSound();
            CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.5f, Facebookshare.scene()));
            this.removeAllChildren(true);
            CCDirector.sharedDirector().resume();
        }
        if (CGRect.containsPoint(highscore.getBoundingBox(), location)) {
        	
            SoundEngine.sharedEngine().realesAllSounds();
          
            // Swarm's dashboard is an Android UI, so it is opened on the UI thread, while the
            // local high score scene is loaded as well.
            CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
                public void run() {
                 
                	Swarm.showDashboard();
                }
            });

            CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.5f, GamehighscoreLayer.scene()));
            this.removeAllChildren(true);
            CCDirector.sharedDirector().resume();
        }

        return true;
    }

}
