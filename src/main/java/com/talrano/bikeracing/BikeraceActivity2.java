/*
 * Runs one bike race as a cocos2d layer: two stacked pairs of road images scroll downward every
 * frame, the player steers a bike with the accelerometer, and vehicles spawn above the screen and
 * slide down fixed lanes. The constructor schedules five callbacks that share the layer's fields:
 * gameLogic spawns vehicles, time drives the clock, score and spawn rate, colision tests for hits,
 * and BGupdate and gbupdate scroll the road. Touching the screen speeds up the scroll and adds
 * points, and releasing restores the defaults. A crash unschedules the updates, plays a fall
 * animation and after two seconds switches to the game-over scene, as does Quit in the pause
 * dialog.
 */
package com.talrano.bikeracing;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Random;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.transitions.CCRotoZoomTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class BikeraceActivity2 extends CCColorLayer {

	/**
	 * The instance most recently built by scene().
	 */
	static BikeraceActivity2 layer;

	Random random = new Random();
	/**
	 * Vehicle images. The chosen index is also the sprite's tag, which addTarget uses to pick the
	 * lane, the move duration and the frame list.
	 */
	String[] timage = { "Car3.png", "Ambulance3.png", "Car_0103.png",
			"Truck3.png", "Car_0203.png" };
	String[] bikeimg = { "motor_up_n.png", "motor_up_l.png",
			"motor_up_r.png" };

	CCSpriteSheet spriteSheet;

	CCSprite BG1, bike;
	CCMoveTo actionMove = null;

	/**
	 * Counts gameLogic calls. A vehicle is spawned on every eighth call and the count restarts.
	 */
	int countScore = 0;
	/**
	 * Static and never reset in this class, so the score carries over to later instances of the
	 * layer.
	 */
	static int points;
	CCLabel score, scorevalue;

	CCSprite target = null;

	CCScaleTo scall = null;
	CCSpawn spawn = null;
	/**
	 * True while a finger is down. time() reads it once a minute to choose the spawn interval.
	 */
	boolean touch = false;

	/**
	 * speedinlevel is 1 with no touch and 2 while touching. time() adds its per-tick point only
	 * when it is 1.
	 */
	int speedinlevel = 1,speedinsec = 0;

	float acelx, acelx1;
	float acelZ, acelY;
	float movementSpeed, movement, movement1;

	int j = 0;
	int i = 0;
	int x = 0;
	boolean carspeed = false;

	/**
	 * scaleX and scaleY stretch the road image to the screen and are reused to place and size
	 * every other sprite. bgSpeed is the scroll multiplier: 10 normally and 15 while touching.
	 */
	float scaleX, scaleY, bgSpeed = 10;

	CCSprite background1, background2, BG11, gb1, gb2,scoreboard,pause;
	/**
	 * Clock counters that time() advances. labelinSec wraps from 60 to 0 and carries into
	 * deflabelinmin.
	 */
	int deflabelinmin,labelinSec;
	CCLabel deflabelhr, deflabelmin, labelSec,Distance;
	/**
	 * distanceFrames counts BGupdate frames toward the next unit of distance.
	 */
	int distanceFrames,shed;
	/**
	 * Vehicles currently on the road. colision tests the bike against each one, and
	 * spriteMoveFinished removes them.
	 */
	protected ArrayList<CCSprite> _targets = new ArrayList<CCSprite>();
	protected ArrayList<CCSprite> _bikefall = new ArrayList<CCSprite>();
	ArrayList<CCSpriteFrame> animFrames = new ArrayList<CCSpriteFrame>();
	ArrayList<CCSpriteFrame> acciFrames = new ArrayList<CCSpriteFrame>();

	ArrayList<CCSpriteFrame> smokeFrames = new ArrayList<CCSpriteFrame>();

	CCAnimation animation, canimation;

	Context context = CCDirector.sharedDirector().getActivity();

	CGSize winSize = CCDirector.sharedDirector().displaySize();
	CCAction action;
	float speed, decrementValue;
	int actualX;

	/**
	 * One frame list per vehicle type, matching timage indices 0 to 4 in order. addTarget appends
	 * to the chosen type's list each time it spawns one.
	 */
	ArrayList<CCSpriteFrame> carFrames1 = new ArrayList<CCSpriteFrame>();
	ArrayList<CCSpriteFrame> carFrames2 = new ArrayList<CCSpriteFrame>();
	ArrayList<CCSpriteFrame> carFrames3 = new ArrayList<CCSpriteFrame>();
	ArrayList<CCSpriteFrame> carFrames4 = new ArrayList<CCSpriteFrame>();
	ArrayList<CCSpriteFrame> carFrames5 = new ArrayList<CCSpriteFrame>();

	/**
	 * Constructor.
	 * 
	 * <p>
	 * Sets up the scrolling road, the bike, the labels and the scheduled
	 * game updates.
	 * </p>
	 * 
	 * @param color
	 *            background color of the layer
	 */
	protected BikeraceActivity2(ccColor4B color) {

		super(color);

		setIsTouchEnabled(true);

		SoundEngine.sharedEngine().preloadEffect(context, R.raw.car);
		
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(
				"CarsAnimation.plist");

		spriteSheet = CCSpriteSheet.spriteSheet("CarsAnimation.png");

		BG1 = CCSprite.sprite("road01_240.png");
		BG1.setAnchorPoint(CGPoint.ccp(0, 0));
		// These factors map the road image onto the full screen, and later positions are given in
		// that image's units times them. For example, on a screen twice as tall as the image, the
		// bike sits at y = 2 * 80 = 160.
		scaleX = winSize.width / BG1.getContentSize().width;
		scaleY = winSize.height / BG1.getContentSize().height;

		BG1.setScaleX(scaleX);
		BG1.setScaleY(scaleY);

		BG1.setPosition(CGPoint.ccp(0, 0));

		this.addChild(BG1, 0);

		BG11 = CCSprite.sprite("road01_240.png");
		BG11.setAnchorPoint(CGPoint.ccp(0, 0));

		BG11.setScaleX(winSize.width / BG11.getContentSize().width);
		BG11.setScaleY(winSize.height / BG11.getContentSize().height);

		// BG11 starts one screen height above BG1, so the pair forms a continuous strip that
		// BGupdate scrolls down and wraps.
		BG11.setPosition(CGPoint.ccp(0, winSize.height));

		this.addChild(BG11, 0);

		// With no interval given, BGupdate runs every frame.
		schedule("BGupdate");
		
		gb1 = CCSprite.sprite("Road02_240.png");
		gb1.setAnchorPoint(CGPoint.ccp(0, 0));
		gb1.setScaleX(winSize.width / gb1.getContentSize().width);
		gb1.setScaleY(winSize.height / gb1.getContentSize().height);

		gb1.setPosition(CGPoint.ccp(0, 0));

		this.addChild(gb1, 0);

		gb2 = CCSprite.sprite("Road02_240.png");
		gb2.setAnchorPoint(CGPoint.ccp(0, 0));

		gb2.setScaleX(winSize.width / gb2.getContentSize().width);
		gb2.setScaleY(winSize.height / gb2.getContentSize().height);

		// gb2 sits above gb1 in the same way. gbupdate scrolls this pair with the same formula as
		// BGupdate, so both pairs move in step.
		gb2.setPosition(CGPoint.ccp(0, winSize.height));

		this.addChild(gb2, 0);
		
		schedule("gbupdate");
		
		bike = CCSprite.sprite("Bike3.png", true);
		bike.setScaleX(scaleX);
		bike.setScaleY(scaleY);
		bike.setPosition(winSize.width / 2,  scaleY * 80);
		bike.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		bike.setFlipY(true);
		
		
		this.addChild(bike);
		setIsAccelerometerEnabled(true);
		// The bike's loop cycles through these five frames from the CarsAnimation sheet, one every
		// 0.2 seconds.
		smokeFrames.add(CCSpriteFrameCache.spriteFrameByName("Bike3.png"));
		smokeFrames.add(CCSpriteFrameCache.spriteFrameByName("Bike8.png"));
		smokeFrames.add(CCSpriteFrameCache.spriteFrameByName("Bike13.png"));
		smokeFrames.add(CCSpriteFrameCache.spriteFrameByName("Bike18.png"));
		smokeFrames.add(CCSpriteFrameCache.spriteFrameByName("Bike23.png"));
		this.addChild(spriteSheet);

		CCAnimation animation = CCAnimation.animation("", 0.2f,
				smokeFrames);

		CCAnimate anim = CCAnimate.action(animation, false);

		CCAction action = CCRepeatForever.action(anim);

		bike.runAction(action);

		score = CCLabel.makeLabel("SCORE:", "Blobs.ttf", scaleX *12);
		score.setColor(new ccColor3B(255, 255, 255));
		// Label positions use a 240 by 320 reference layout: winSize.width / 240 * 30 puts SCORE
		// at one eighth of the screen width.
		score.setPosition(winSize.width / 240 * 30 , scaleY * 305);
		score.setVisible(true);
		this.addChild(score, 2, 8);

		scorevalue = CCLabel.makeLabel("" + points, "Blobs.ttf",scaleX * 12);
		scorevalue.setColor(new ccColor3B(255, 255, 255));
		scorevalue.setPosition(winSize.width / 240 * 75, scaleY * 305);
		scorevalue.setVisible(true);
		this.addChild(scorevalue, 2, 8);
		
		// GlobalClass.distance1 is not reset here, so the label starts from whatever distance it
		// already holds.
		Distance = CCLabel.makeLabel("Distance: "+GlobalClass.distance1, "Blobs.ttf",scaleX * 12);
		Distance.setColor(new ccColor3B(255, 255, 255));
		Distance.setPosition(winSize.width / 1.4f,scaleY * 305);
		Distance.setVisible(true);
		this.addChild(Distance, 12);

		// The race clock that time() sets: minutes, then seconds.
		deflabelmin = CCLabel.makeLabel(":00", "Blobs.ttf", scaleX * 12);
		deflabelmin.setColor(new ccColor3B(255, 255, 255));
		deflabelmin.setPosition(winSize.width / 240 * 100, scaleY * 305);
		this.addChild(deflabelmin, 2);

		labelSec = CCLabel.makeLabel(":00", "Blobs.ttf", scaleX * 12);
		labelSec.setColor(new ccColor3B(255, 255, 255));
		labelSec.setPosition(winSize.width / 240 * 115, scaleY * 305);
		this.addChild(labelSec, 2);
		
		pause = CCSprite.sprite("button_pause.png");
		pause.setScaleX(scaleX);
		pause.setScaleY(scaleY);
		pause.setPosition(CGPoint.ccp(winSize.width / 240 * 125,
				winSize.height / 320 * 10));
		this.addChild(pause, 11);
		
		scoreboard = CCSprite.sprite("tanspstrip.png");
		
		scoreboard.setScaleX(scaleX);
		scoreboard.setScaleY(scaleY);
		// Anchored at its top edge, so the strip hangs below y = height / 320. addTarget sends
		// every vehicle to this y, near the bottom of the screen.
		scoreboard.setAnchorPoint(0.5f, 1.0f);
		scoreboard.setPosition(winSize.width / 240 * 130,winSize.height / 320 * 1);
		this.addChild(scoreboard, 4);
		
		// Looping engine sound. colisionbike pauses it, and the pause dialog pauses and resumes
		// it.
		SoundEngine.sharedEngine().playSound(context, R.raw.car, true);
		
		// gameLogic starts at one call per second and time() later shortens the interval. colision
		// runs every frame, and time ticks four times a second, so the clock's seconds advance
		// four times faster than real time.
		this.schedule("gameLogic", 1.0f);
		this.schedule("colision");

		this.schedule("time", 0.25f);
	}

	/**
	 * This method constructs a CCScene with this layer as its content.
	 * 
	 * @return CCScene
	 */
	public static CCScene scene() {

		CCScene scene = CCScene.node();
		layer = new BikeraceActivity2(ccColor4B.ccc4(0, 0, 0, 0));
		scene.addChild(layer);

		return scene;

	}

	/**
	 * Spawns a vehicle on every eighth call. At the initial 1.0 s interval one arrives every 8
	 * seconds, and at 0.6 s every 4.8 seconds.
	 */
	public void gameLogic(float dt) {
		countScore++;
		if (countScore == 8) {
			this.addTarget();
			countScore = 0;
		}

		// While the clock's seconds read 50, each call spawns an extra vehicle on top of the
		// regular one.
		if (labelinSec == 50) {
			this.addTarget();
		}

	}

	
	
	/**
	 * Ticks every 0.25 seconds. Each tick adds a point if no finger is down, shows labelinSec and
	 * then increments it, and carries into minutes at 60. Once a minute, when the seconds reach
	 * 10, it reschedules gameLogic with an interval chosen from the minute count and the touch
	 * state.
	 */
	public void time(float dt) // Time update....
	{
		if (speedinlevel == 1) {
			points++;
			scorevalue.setString("" + points);
		}
		if (labelinSec < 10) {
			// Shows the value before incrementing it. At labelinSec 9 the label reads ":09" and
			// the counter becomes 10, which is the value the rescheduling checks below compare
			// against.
			labelSec.setString(":0" + labelinSec++);
		} else {

			labelSec.setString(":" + labelinSec++);
		}// minutes
		if (labelinSec == 60) {
			labelinSec = 0;
			deflabelinmin++;
			if (deflabelinmin < 10) {
				deflabelmin.setString(":0" + deflabelinmin);
			} else {
				deflabelmin.setString(":" + deflabelinmin);
			}
			// hour
			if (deflabelinmin == 60) {
				deflabelinmin = 0;

			}
		}
		
		// With a finger down at the check, the interval falls to 0.6 s from minute 5. Otherwise it
		// bottoms out at 0.7 s, and minutes past 6 keep the last interval set. For example,
		// holding a touch at minute 4, second 10 gives 0.7 s instead of 0.8 s.
		if (touch) {

			if (deflabelinmin <= 2 && labelinSec == 10) {

				// Unscheduling before scheduling again swaps the running interval for the new one.
				this.unschedule("gameLogic");
				this.schedule("gameLogic", 0.9f);
			} else if (deflabelinmin == 3 && labelinSec == 10) {
				
				this.unschedule("gameLogic");
				this.schedule("gameLogic", 0.8f);
			} else if (deflabelinmin == 4 && labelinSec == 10) {
				
				this.unschedule("gameLogic");
				this.schedule("gameLogic", 0.7f);
			}

			else if (deflabelinmin >= 5 && labelinSec == 10) {
				
				this.unschedule("gameLogic");
				this.schedule("gameLogic", 0.6f);
			}
		} else {
			
			// min 0.7f

			if (deflabelinmin <= 2 && labelinSec == 10) {
				
				this.unschedule("gameLogic");
				this.schedule("gameLogic", 0.9f);
			} else if (deflabelinmin == 3 && labelinSec == 10) {
				
				this.unschedule("gameLogic");
				this.schedule("gameLogic", 0.8f);
			} else if (deflabelinmin == 4 && labelinSec == 10) {
				
				this.unschedule("gameLogic");
				this.schedule("gameLogic", 0.8f);
			}

			else if (deflabelinmin == 5 && labelinSec == 10) {
				
				this.unschedule("gameLogic");
				this.schedule("gameLogic", 0.7f);
			} else if (deflabelinmin == 6 && labelinSec == 10) {
				
				this.unschedule("gameLogic");
				this.schedule("gameLogic", 0.7f);
			}
		}
	}

	/**
	 * Creates one vehicle of a random type, gives it a looping animation and starts a move from
	 * above the top edge down to the scoreboard's y; spriteMoveFinished runs when the move ends.
	 * Each type has its own start x, end x and duration, in road-image units times scaleX. For
	 * example, type 1 starts at 178 and drifts to 148 in 1 second.
	 */
	protected void addTarget() {

		Random rand = new Random();
		int RandomNumber = random.nextInt(timage.length);

		// Frees cached textures that no sprite references before a new one is loaded.
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		target = CCSprite.sprite(timage[RandomNumber], true);
		addChild(target, 2);
		target.setTag(RandomNumber);

		target.setScaleX(scaleX);
		target.setScaleY(scaleY);
		CGSize winSize = CCDirector.sharedDirector().displaySize();

		// rangeX must be positive or Random.nextInt throws, so the vehicle image must be narrower
		// than the screen.
		int minX = (int) (target.getContentSize().width / 2);
		int maxX = (int) (winSize.width - target.getContentSize().width / 2);
		int rangeX = maxX - minX;

		actualX = rand.nextInt(rangeX) + minX;

		int RandomNumberPos = random.nextInt(timage.length);

		// The random position draw is overwritten with the tag, so the lane always matches the
		// vehicle type.
		RandomNumberPos = target.getTag();

		// Type 2 is handled by this separate if, and the else-if chain below covers types 4, 1, 3
		// and 0, so each type sets actionMove once.
		if (RandomNumberPos == 2) {
			target.setPosition(scaleX * 83, winSize.height
					+ target.getContentSize().width);

			target.setAnchorPoint(0.5f, 0.5f);
			actionMove = CCMoveTo.action(2.0f, CGPoint.ccp(scaleX * 83,
					scoreboard.getPosition().y));
		}
		if (RandomNumberPos == 4) {
			target.setPosition(scaleX * 113, winSize.height
					+ target.getContentSize().width);

			target.setAnchorPoint(0.5f, 0.5f);
			actionMove = CCMoveTo.action(1.5f, CGPoint.ccp(scaleX * 153,
					scoreboard.getPosition().y));
		} else if (RandomNumberPos == 1) {
			target.setPosition(scaleX * 178, winSize.height
					+ target.getContentSize().width);
			target.setAnchorPoint(0.5f, 0.5f);
			actionMove = CCMoveTo.action(1.0f, CGPoint.ccp(scaleX * 148,
					scoreboard.getPosition().y));

		} else if (RandomNumberPos == 3) {
			target.setPosition(scaleX * 158, winSize.height
					+ target.getContentSize().width);
			target.setAnchorPoint(0.5f, 0.5f);
			actionMove = CCMoveTo.action(2.0f, CGPoint.ccp(scaleX * 178,
					scoreboard.getPosition().y));

		} else if (RandomNumberPos == 0) {
			target.setPosition(scaleX * 58, winSize.height
					+ target.getContentSize().width);

			target.setAnchorPoint(0.5f, 0.5f);

			actionMove = CCMoveTo.action(1.0f, CGPoint.ccp((93 * scaleX),
					scoreboard.getPosition().y));
		}

		if (RandomNumberPos == 0) {
			carFrames1.add(CCSpriteFrameCache.spriteFrameByName("Car3.png"));
			carFrames1.add(CCSpriteFrameCache.spriteFrameByName("Car8.png"));
			carFrames1.add(CCSpriteFrameCache.spriteFrameByName("Car13.png"));
			carFrames1.add(CCSpriteFrameCache.spriteFrameByName("Car18.png"));
			carFrames1.add(CCSpriteFrameCache.spriteFrameByName("Car23.png"));

			canimation = CCAnimation.animation("", 0.2f,
					carFrames1);

		}
		if (RandomNumberPos == 1) {
			carFrames2.add(CCSpriteFrameCache
					.spriteFrameByName("Ambulance3.png"));
			carFrames2.add(CCSpriteFrameCache
					.spriteFrameByName("Ambulance8.png"));
			carFrames2.add(CCSpriteFrameCache
					.spriteFrameByName("Ambulance13.png"));
			carFrames2.add(CCSpriteFrameCache
					.spriteFrameByName("Ambulance18.png"));
			carFrames2.add(CCSpriteFrameCache
					.spriteFrameByName("Ambulance23.png"));

			canimation = CCAnimation.animation("", 0.2f,
					carFrames2);

		}

		if (RandomNumberPos == 2) {
			carFrames3
					.add(CCSpriteFrameCache.spriteFrameByName("Car_0103.png"));
			carFrames3
					.add(CCSpriteFrameCache.spriteFrameByName("Car_0108.png"));
			carFrames3
					.add(CCSpriteFrameCache.spriteFrameByName("Car_0113.png"));
			carFrames3
					.add(CCSpriteFrameCache.spriteFrameByName("Car_0118.png"));
			carFrames3
					.add(CCSpriteFrameCache.spriteFrameByName("Car_0123.png"));

			canimation = CCAnimation.animation("", 0.2f,
					carFrames3);

		}
		if (RandomNumberPos == 3) {
			carFrames4.add(CCSpriteFrameCache.spriteFrameByName("Truck3.png"));
			carFrames4.add(CCSpriteFrameCache.spriteFrameByName("Truck8.png"));
			carFrames4.add(CCSpriteFrameCache.spriteFrameByName("Truck13.png"));
			carFrames4.add(CCSpriteFrameCache.spriteFrameByName("Truck18.png"));
			carFrames4.add(CCSpriteFrameCache.spriteFrameByName("Truck23.png"));

			canimation = CCAnimation.animation("", 0.2f,
					carFrames4);

		}
		if (RandomNumberPos == 4) {
			carFrames5
					.add(CCSpriteFrameCache.spriteFrameByName("Car_0203.png"));
			carFrames5
					.add(CCSpriteFrameCache.spriteFrameByName("Car_0208.png"));
			carFrames5
					.add(CCSpriteFrameCache.spriteFrameByName("Car_0213.png"));
			carFrames5
					.add(CCSpriteFrameCache.spriteFrameByName("Car_0218.png"));
			carFrames5
					.add(CCSpriteFrameCache.spriteFrameByName("Car_0223.png"));

			canimation = CCAnimation.animation("", 0.2f,
					carFrames5);

		}

		// Re-adds the sheet when it has no parent, such as after the layer's children have been
		// removed.
		if (spriteSheet.getParent() == null) {
			this.addChild(spriteSheet);
		}
		CCAnimate anim1 = CCAnimate.action(canimation, false);
		CCAction action = CCRepeatForever.action(anim1);
		// The animation and the move run side by side on the same sprite, and stopAllActions in
		// colision halts both.
		target.runAction(action);

		_targets.add(target);

		// spriteMoveFinished receives the moved sprite as its argument.
		CCCallFuncN actionMoveDone = CCCallFuncN.action(this, "spriteMoveFinished");
		CCSequence actions = CCSequence.actions(actionMove, actionMoveDone);

		target.runAction(actions);
	}

	/**
	 * Any touch raises the scroll speed to 15, adds 3 points, and sets touch and speedinlevel so
	 * that time() stops its per-tick point. A touch inside the pause button also pauses the sound
	 * and the director and opens the dialog; the 3 points are added for that touch too.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		
			speedinlevel = 2;
		
		points+=3;
		scorevalue.setString("" + points);
		bgSpeed = 15;
		touch = true;
		// Touch coordinates have their origin at the top left. convertToGL flips them into the
		// layer's bottom-left space so they can be tested against the button's bounding box.
		CGPoint RealMap = CCDirector.sharedDirector().convertToGL(
				CGPoint.ccp(event.getX(), event.getY()));
		if (CGRect.containsPoint(pause.getBoundingBox(), RealMap)) {
			SoundEngine.sharedEngine().pauseSound();
			CCDirector.sharedDirector().pause();
			pausealert();
		}
		return true;
	}

	/**
	 * Restores the untouched state: scroll speed 10 and per-tick points in time().
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		touch = false;
		shed = 1;
		
		speedinlevel = 1;
		speedinsec = 0;
		this.unschedule("speedtime");
		carspeed = false;

		bgSpeed = 10;

		return true;

	}

	/**
	 * Reached only by vehicles that get to the bottom without being hit, each worth 100 points.
	 * Removing the sprite from _targets keeps colision from testing a sprite that is no longer on
	 * screen.
	 */
	public void spriteMoveFinished(Object sender) {
		CCSprite sprite = (CCSprite) sender;

		points +=100;
		scorevalue.setString("" + points);

		// Removing the child with cleanup also stops its looping animation.
		removeChild(sprite, true);

		_targets.remove(sprite);

	}

	public void colision(float dt) {
		// Returns at the first hit, since colisionbike unschedules the updates that would find more
		// and the edge test below must not crash the bike again.
		for (CCSprite target : _targets) {
			if (CGRect.intersects(bike.getBoundingBox(),
					target.getBoundingBox())) {
				target.stopAllActions();
				CCRotateTo actionrotate = CCRotateTo.action(0.5f, 60);
				target.runAction(actionrotate);
				colisionbike();
				
				return;

			}
		}

		// Leaving the road band, below 35 or above 205 in road-image units, also counts as a
		// crash. With scaleX 2 that means x < 70 or x > 410.
		if ((bike.getPosition().x < scaleX * 35)
				|| bike.getPosition().x > scaleX * 205) {
			colisionbike();

		}
	}

	/**
	 * Ends the run: it swaps the bike for a falling-rider sprite at the same spot, then calls
	 * homepage after a 2 second delay.
	 */
	private void colisionbike() {
		SoundEngine.sharedEngine().pauseSound();
		SoundEngine.sharedEngine().playEffect(context, R.raw.accdnt);
		// Stops spawning, collision checks, the clock and both road scrolls, so the scene freezes
		// around the crash.
		this.unschedule("gameLogic");
		this.unschedule("colision");
		this.unschedule("time");
		this.unschedule("BGupdate");
		this.unschedule("gbupdate");
		// The position is read before removeChild because the fall sprite is placed there.
		CGPoint imgposition = bike.getPosition();

		removeChild(bike, true);

		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(
				"Smoke.plist");

		CCSpriteSheet spriteSheet = CCSpriteSheet.spriteSheet("Smoke.png");

		// The fall animation is made of three frames from Smoke.plist, which is loaded just above.
		acciFrames.add(CCSpriteFrameCache.spriteFrameByName("bike_Rider04.png"));
		acciFrames.add(CCSpriteFrameCache
				.spriteFrameByName("falldown_rider-iphone.png"));
		acciFrames.add(CCSpriteFrameCache
				.spriteFrameByName("falldown_rider.png"));

		this.addChild(spriteSheet);

		CCAnimation animation = CCAnimation.animation("Bear", 0.2f,
				acciFrames);

		// Plays the three frames within 0.2 seconds and restores the first frame afterwards, while
		// the spawn moves the sprite 20 right and 40 up over 1 second.
		CCAnimate action1 = CCAnimate.action(0.2f, animation, true);

		CCSprite bikefall = CCSprite.sprite(acciFrames.get(0));
		// Drawn at half the bike's scale.
		bikefall.setScaleX(scaleX * 0.5f);
		bikefall.setScaleY(scaleY * 0.5f);
		bikefall.setPosition(imgposition);

		this.addChild(bikefall);

		actionMove = CCMoveTo.action(1.0f, CGPoint.ccp(
				imgposition.x + 20, imgposition.y + 40));
		spawn = CCSpawn.actions(actionMove, action1);

		bikefall.runAction(spawn);

		// The layer runs this delay itself, so the switch still happens after the scheduled
		// updates have stopped.
		runAction(CCSequence.actions(CCDelayTime.action(2), CCCallFunc
				.action(this, "homepage")));

	}

	/**
	 * Fades to the game-over scene over 0.5 seconds and removes this layer's children with
	 * cleanup, which stops their actions.
	 */
	public void homepage() {
		CCDirector.sharedDirector().replaceScene(
				CCFadeTransition.transition(0.5f,
						GameoverLayer.scene()));
		removeAllChildren(true);

	}

	

	/**
	 * Moves the bike sideways by -x on each reading and leaves its height unchanged. A bike
	 * strictly inside the screen is moved by the first block and then again by one of the range
	 * branches, so it shifts by -2x: at x 100 with a reading of 2 it goes to 98 and then 96. At or
	 * past an edge it is placed at that edge, offset by -x.
	 */
	@Override
	public void ccAccelerometerChanged(float x, float y, float z) {
		super.ccAccelerometerChanged(x, y, z);
		

		if (bike.getPosition().x > 0 && bike.getPosition().x < winSize.width) {
			acelx1 = -x;
			movement1 = acelx1;
			acelY = y * 15;
			acelZ = -z;
			bike.setPosition(CGPoint.ccp(bike.getPosition().x + movement1,
					bike.getPosition().y));

		}

		if ((bike.getPosition().x > 0 && bike.getPosition().x <= (winSize.width / 3) )) {
			acelx1 = -x;
			movement1 = acelx1;
			acelY = y * 15;
			acelZ = -z;
			bike.setPosition(CGPoint.ccp(bike.getPosition().x + movement1,
					bike.getPosition().y));
		}

		else if ((bike.getPosition().x > winSize.width / 3 && bike
				.getPosition().x <= (winSize.width / 2 )) ) {
			acelx1 = -x;
			movement1 = acelx1;
			acelY = y * 15;
			acelZ = -z;
			bike.setPosition(CGPoint.ccp(bike.getPosition().x + movement1,
					bike.getPosition().y));
		} else if ((bike.getPosition().x > winSize.width / 2 && bike
				.getPosition().x <= (winSize.width)) ) {
			acelx1 = -x;
			movement1 = acelx1;
			acelY = y * 15;
			acelZ = -z;
			bike.setPosition(CGPoint.ccp(bike.getPosition().x + movement1,
					bike.getPosition().y));
		}

		else if (bike.getPosition().x <= 0) {
			acelx1 = -x;
			movement1 = acelx1;
			acelY = y * 15;
			acelZ = -z;
			bike.setPosition(CGPoint.ccp(0 + movement1, bike.getPosition().y));
		} else if (bike.getPosition().x >= winSize.width) {
			acelx1 = -x;
			movement1 = acelx1;
			acelY = y * 15;
			acelZ = -z;
			bike.setPosition(CGPoint.ccp(winSize.width + movement1,
					bike.getPosition().y));
		}

	}

	/**
	 * Scrolls BG1 and BG11 down by 40 * dt * scaleY * bgSpeed each frame. At 60 frames per second
	 * with scaleY 2 that is about 13.3 pixels a frame, or 20 while a finger is down. It also adds
	 * one to the distance every 20 frames, so distance grows per rendered frame: 3 units a second
	 * at 60 frames per second.
	 */
	public void BGupdate(float dt) {
		CGSize winSize = CCDirector.sharedDirector().displaySize();

		CGPoint pos1 = BG1.getPosition();
		CGPoint pos2 = BG11.getPosition();

		distanceFrames++;
		if (distanceFrames == 20) {
			GlobalClass.distance1 += 1;
			distanceFrames = 0;
		}
		Distance.setString("Distance: " + GlobalClass.distance1);
		
			decrementValue = 40 * dt * scaleY * bgSpeed;
		

		pos1.y -= decrementValue;
		pos2.y -= decrementValue;

		// When a BG is out of the bottom of the screen, move it back above
		if (pos1.y <= -winSize.height) {
			pos1.y += ((winSize.height * 2) - 2);
		}
		if (pos2.y <= -winSize.height) {

			pos2.y += ((winSize.height * 2) - 2);
		}

		BG1.setPosition(pos1);
		BG11.setPosition(pos2);

	}

	/**
	 * Applies the same scroll and wrap as BGupdate to gb1 and gb2, without the distance count. It
	 * recomputes the shared decrementValue with the same formula.
	 */
	public void gbupdate(float dt) {
		CGSize winSize = CCDirector.sharedDirector().displaySize();

		CGPoint pos1 = gb1.getPosition();
		CGPoint pos2 = gb2.getPosition();

		
		
			decrementValue = 40 * dt * scaleY * bgSpeed;
		 

		pos1.y -= decrementValue;
		pos2.y -= decrementValue;

		// When a BG is out of the bottom of the screen, move it back above
		if (pos1.y <= -winSize.height) {
			pos1.y += ((winSize.height * 2) - 2);
		}
		if (pos2.y <= -winSize.height) {

			pos2.y += ((winSize.height * 2) - 2);
		}

		gb1.setPosition(pos1);
		gb2.setPosition(pos2);

	}
	
	/**
	 * An AlertDialog must be built and shown on Android's UI thread, so the dialog is posted there
	 * from the game thread. It cannot be dismissed without a choice. Quit resumes the director and
	 * sound, releases all sounds and queues a switch to the game-over scene; Resume restarts the
	 * director and the sound.
	 */
	private void pausealert(){
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						CCDirector.sharedDirector().getActivity());
				builder.setMessage("Game Paused")
						.setCancelable(false)
						.setPositiveButton("Quit",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										
										SoundEngine.sharedEngine().resumeSound();
										
										// The director was paused when the dialog opened, so it is
										// resumed before the scene change is queued.
										CCDirector.sharedDirector()
												.resume();
										SoundEngine.sharedEngine()
										   .realesAllSounds();
										
										// The scene is changed on the GL thread, which walks it.
										CCDirector.sharedDirector().getOpenGLView().queueEvent(new Runnable() {
											public void run() {
												CCDirector.sharedDirector()
														.replaceScene(
																CCRotoZoomTransition
																		.transition(0.5f,
																				GameoverLayer
																						.scene()));
												removeAllChildren(true);
											}
										});
									}
								})
						.setNegativeButton("Resume",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										
										CCDirector.sharedDirector()
										.resume();
										SoundEngine.sharedEngine().resumeSound();
									}
								});

				builder.show();

			}
		});
	}
}
