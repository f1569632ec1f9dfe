/*
 * Shows a loading image stretched to fill the screen, waits three seconds and then replaces itself
 * with the main menu scene; touches are not enabled.
 */
package com.talrano.bikeracing;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

public class GamehomeLayer extends  CCColorLayer{
CCSprite home;
static GamehomeLayer layer;
	
protected GamehomeLayer(ccColor4B color) {
		super(color);
		
		CGSize winSize = CCDirector.sharedDirector().displaySize();
		home = CCSprite.sprite("App_Loading_page_480x800 (1).png");
		// Per-axis ratio of screen to image size, so the image covers the whole display.
		float scaleX= GlobalClass.screenWidth / home.getContentSize().width; 
		float scaleY = GlobalClass.screenHeight / home.getContentSize().height;			
		home.setScaleX(scaleX);home.setScaleY(scaleY);
		home.setPosition(winSize.width/2,winSize.height/2);	
		addChild(home);
	    // CCCallFunc finds gamestart by its name after the 3-second delay, so renaming the method
	    // requires changing this string.
	    runAction(CCSequence.actions(CCDelayTime.action(3.0f),
	    CCCallFunc.action(this, "gamestart")));
   
	}

	public static CCScene scene() {
		CCScene scene = CCScene.node();
		layer = new GamehomeLayer(ccColor4B.ccc4(255, 255, 255, 255));
		scene.addChild(layer);
		return scene;

	}
	public void gamestart ()
	{
		CCDirector.sharedDirector().replaceScene(GamemenuLayer.scene());
	}
}
