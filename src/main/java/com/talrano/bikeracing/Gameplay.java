/*
 * Runs one bike race on a cocos2d color layer. The constructor lays out a screen-scaled road,
 * progress map, speed bar, labels and bike. It then schedules gameLogic and time each second and
 * colision and bgupdate1 every frame, while tilting steers the bike through
 * ccAccelerometerChanged. Holding a touch schedules speedtime, which raises speedinlevel, adds
 * points, moves the progress dot and shortens the gameLogic interval; lifting the finger resets
 * these to level 1. Cars from addTarget stay in _targets until spriteMoveFinished removes them;
 * colision ends the race on the first hit, and time ends it when the dot reaches the map's top.
 */
package com.talrano.bikeracing;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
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
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class Gameplay extends CCColorLayer

{

    /**
     * Captured once when the layer is built; bgupdate1 and addTarget read the size again into
     * locals of the same name.
     */
    CGSize winSize = CCDirector.sharedDirector().displaySize();
    CCSprite bike, dot, home2, map, background1, background2, progress, proindc;
    CCLabel score, scorevalue, deflabelmin, deflabelhr, labelSec,speedlevel;
    float movement1, movementSpeed, movement;
    /**
     * labelinSec counts seconds and deflabelinmin minutes for the clock labels, and points is the
     * score shown in scorevalue. shed is a flag that ccTouchesEnded sets to 1 and execution moves
     * to 2.
     */
    int labelinSec, deflabelinmin, points, shed;
    Random random = new Random();
    CCAnimation animation;
    CCAction action;
    CCSprite ant;
    float acelx, acelY, acelZ, acelx1;
    /**
     * The index chosen from this array becomes the car's tag. Tag 2 selects the right-hand path in
     * addTarget, while 0 and 1 take the left-hand one.
     */
    String timage[] = {"1.png", "car23sm.png", "2.png"};
    /**
     * ccAccelerometerChanged shows index 1 in the left third of the screen, index 0 up to the
     * middle and index 2 in the right half.
     */
    String bikeimg[]={"motor_up_n.png","motor_up_l.png","motor_up_r.png"};
    CCMoveTo actionMove = null;
    int countScore = 0;
    CCSprite target = null;
    CCScaleTo scall = null;
    CCSpawn spawn = null;
    boolean touch = false;
    float speed;
    /**
     * speedinlevel runs from 1 to 5, and speedinsec counts speedtime ticks within the current
     * level.
     */
    int speedinlevel = 1, speedinsec = 0, j = 0, i = 0, x = 0, actualX;
    int[] posY = {50, 100, 150, 200, 250};
    boolean carspeed=false;

    /**
     * Cars on screen: addTarget appends them, spriteMoveFinished removes them, and colision,
     * ccTouchesBegan, ccTouchesEnded and execution walk the list.
     */
    protected ArrayList<CCSprite> _targets = new ArrayList<CCSprite>();
    protected ArrayList<CCSprite> _bikefall=new ArrayList<CCSprite>();
    ArrayList<CCSpriteFrame> animFrames = new ArrayList<CCSpriteFrame>();
    /**
     * Filled with crash frames inside colision. colision unschedules itself on a hit, so these
     * lists are filled at most once per layer.
     */
    ArrayList<CCSpriteFrame> acciFrames = new ArrayList<CCSpriteFrame>();
    ArrayList<CCSpriteFrame> manFrames = new ArrayList<CCSpriteFrame>();
    CCSpriteSheet spriteSheet;
    /**
     * Screen size divided by road image size; every layout position is multiplied by these before
     * it is set.
     */
    float scaleX;
    float scaleY;

    protected Gameplay(ccColor4B color) {

        super(color);

        // Touches drive the speed: ccTouchesBegan starts speedtime and ccTouchesEnded stops it.
        setIsTouchEnabled(true);

        // The plist loads the named frames into the shared cache. The road frames below and the
        // crash frames in colision are looked up from it by name, so this call must come first.
        CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("Road.plist");
        spriteSheet = CCSpriteSheet.spriteSheet("Road.png");

        background1 = CCSprite.sprite("Road1.png", true);
        background1.setAnchorPoint(CGPoint.ccp(0, 0));
        background1.setPosition(CGPoint.ccp(0, 0));
        addChild(background1, 0);

        // GlobalClass.screenWidth and screenHeight must hold the screen size before scene() is
        // called; if they are zero, both scales are zero and every scaled sprite collapses. For
        // example, a 480-wide screen over a 240-wide image gives scaleX 2.
        scaleX = GlobalClass.screenWidth / background1.getContentSize().width;
        scaleY = GlobalClass.screenHeight / background1.getContentSize().height;
        background1.setScaleX(scaleX);
        background1.setScaleY(scaleY);

        // The second tile starts one screen height above the first, as bgupdate1 wraps them.
        background2 = CCSprite.sprite("Road1.png", true);
        background2.setAnchorPoint(CGPoint.ccp(0, 0));
        background2.setScaleX(scaleX);
        background2.setScaleY(scaleY);
        background2.setPosition(CGPoint.ccp(0, winSize.height));
        addChild(background2, 0);

        // The road frames that speedtime and ccTouchesEnded animate on background1.
        for (int k = 1; k <= 4; k++) {
            // Frames Road1.png to Road4.png, in that order, make up the road animation.
            animFrames.add(CCSpriteFrameCache.spriteFrameByName("Road" + k + ".png"));
        }

        // The progress map; dot starts near its bottom and wins at 295 * scaleY.
        map = sprite("map.png", 225, 270, 3);
        dot = sprite("dot.png", 225, 245, 4);

        // The speed bar: speedtime widens proindc from its left end.
        progress = sprite("progress.png", 10, 290, 3);
        progress.setAnchorPoint(0, 0.5f);
        proindc = sprite("proindc.png", 10, 290, 4);
        proindc.setAnchorPoint(0, 0.5f);

        score = label("SCORE:", 30, 305);
        // points starts at zero, so this label first reads "0".
        scorevalue = label("" + points, 75, 305);
        // Minutes label; labelSec beside it shows the seconds, and time updates both.
        deflabelmin = label(":00", 100, 305);
        labelSec = label(":00", 115, 305);
        // The current speed level: speedtime raises it and ccTouchesEnded resets it to "1".
        speedlevel = label("1", 70, 290);

        // Starts on the index 1 lean texture; ccAccelerometerChanged swaps textures by position.
        bike = CCSprite.sprite("motor_up_l.png");

        bike.setScaleX(scaleX);
        bike.setScaleY(scaleY);
        // Horizontally centred and 80 layout units above the bottom; afterwards only its x
        // changes.
        bike.setPosition(winSize.width / 2f, 80 * scaleY);
        addChild(bike, 2);

        setIsAccelerometerEnabled(true);

        // gameLogic and time fire every second, colision and bgupdate1 every frame; speedtime
        // waits for a touch.
        schedule("gameLogic", 1.0f);
        schedule("colision");
        schedule("time", 1.0f);
        schedule("bgupdate1");
    }

    /** A sprite at a point of the 240x320 layout, scaled like the road. */
    private CCSprite sprite(String file, float x, float y, int z) {
        CCSprite sprite = CCSprite.sprite(file);
        sprite.setScaleX(scaleX);
        sprite.setScaleY(scaleY);
        sprite.setPosition(x * scaleX, y * scaleY);
        addChild(sprite, z);
        return sprite;
    }

    /** A white label at a point of the 240x320 layout. */
    private CCLabel label(String text, float x, float y) {
        // The font size follows the width scale: 12 at scaleX 1, 24 at scaleX 2.
        CCLabel label = CCLabel.makeLabel(text, "Blobs.ttf", scaleX * 12);
        label.setColor(new ccColor3B(255, 255, 255));
        label.setPosition(x * scaleX, y * scaleY);
        addChild(label, 5);
        return label;
    }

    /**
     * Entry point for the race: wraps a new white layer in a scene for the director to run.
     */
    public static CCScene scene() {
        CCScene scene = CCScene.node();
        CCColorLayer layer = new Gameplay(ccColor4B.ccc4(255, 255, 255, 255));
        scene.addChild(layer);
        return scene;
    }

    /**
     * countScore cycles from 1 to 10, and addTarget spawns only when it reads 10. One car
     * therefore enters every tenth tick: every 10 seconds at the 1-second interval, every 6
     * seconds at level 5's 0.6 seconds. The reset comes after addTarget so that addTarget still
     * sees 10.
     */
    public void gameLogic(float dt) {
        countScore++;
        addTarget();
        if (countScore == 10) {
            countScore = 0;
        }
    }

    /**
     * The race clock, ticking once a second; at level 1 it also adds one point per tick.
     */
    public void time(float dt) {
        if (speedinlevel == 1) {
            points++;
            scorevalue.setString("" + points);
        }

        // The post-increment shows the old value: with labelinSec at 7, the label reads ":07" and
        // the counter becomes 8.
        if (labelinSec < 10) {
            labelSec.setString(":0" + labelinSec++);
        } else {
            labelSec.setString(":" + labelinSec++);
        }

        // After ":59" is shown the counter reaches 60, wraps to 0 and advances the minutes, so
        // ":60" never appears in the seconds label.
        if (labelinSec == 60) {
            labelinSec = 0;
            deflabelinmin++;

            if (deflabelinmin < 10) {
                deflabelmin.setString(":0" + deflabelinmin);
            } else {
                deflabelmin.setString(":" + deflabelinmin);
            }
            if (deflabelinmin == 60) {
                deflabelinmin = 0;
            }
        }
        // This check follows the increment, so it holds once a minute, right after ":19" is shown.
        // The dot then climbs 10 units over 6 seconds.
        if (labelinSec == 20) {
            actionMove = CCMoveTo.action(6f, CGPoint.ccp(dot.getPosition().x, dot.getPosition().y + 10f));
            dot.runAction(actionMove);

        }
        // the progress dot reaching the top of the map ends the race
        if (dot.getPosition().y >= 295 * scaleY) {
            Log.i("dot.getPosition().y---------", "" + dot.getPosition().y);
            // The timers stop and touches end before the dialog, so the finish is detected once and
            // no new cars spawn behind it.
            unschedule("gameLogic");
            unschedule("colision");
            unschedule("time");
            unschedule("speedtime");
            setIsTouchEnabled(false);
            showWinAlert();
        }

    }

    /**
     * time runs on the cocos2d thread, so the dialog is built on the Android UI thread through
     * runOnUiThread. setCancelable(false) leaves Ok as the only way out.
     */
    private void showWinAlert() {
        CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
                builder.setMessage(" You Win")
                        .setCancelable(false)
                        .setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int id) {
                                        // The scene is changed on the GL thread, which walks it.
                                        CCDirector.sharedDirector().getOpenGLView().queueEvent(new Runnable() {
                                            public void run() {
                                                homepage();
                                            }
                                        });
                                    }
                                });

                builder.show();
            }
        });
    }

    /**
     * Scheduled every 0.5 seconds while a finger is down. Each tick adds one to speedinsec and
     * widens the bar to speedinsec times its base width. At 10 ticks, five seconds, the level
     * rises and the count restarts, so level 2 arrives after ten ticks and level 5 after forty.
     */
    public void speedtime(float dt) {
        if (speedinsec <= 10) {
            speedinsec++;
            proindc.setScaleX(scaleX * speedinsec);
        }

        // At level 5 this branch no longer fires, so the counter passes 10 once, stops at 11, and
        // the bar stays at eleven times its base width.
        if (speedinsec == 10 && speedinlevel < 5) {
            speedinlevel++;
            speedlevel.setString(""+speedinlevel);
            speedinsec = 0;
            proindc.setScaleX(scaleX);
        }

        // Points per tick grow with the level: 1, 3, 4, 5 and 7. At level 1, time also adds one
        // more each second.
        if (speedinlevel == 1) {
            points++;
            scorevalue.setString("" + points);
        }
        if (speedinlevel == 2) {
            points = points + 3;
            scorevalue.setString("" + points);
            // speedinsec equals 3 only once per level, so each level moves the dot up 10 units
            // once. The move gets faster at higher levels (5, 4, 3 and 2 seconds), and the spawn
            // interval shrinks to 0.9, 0.8, 0.7 and 0.6 seconds.
            if (speedinsec == 3) {
                actionMove = CCMoveTo.action(5f, CGPoint.ccp(dot.getPosition().x, dot.getPosition().y + 10f));
                dot.runAction(actionMove);
                unschedule("gameLogic");
                schedule("gameLogic", 0.9f);
            }
        }
        if (speedinlevel == 3) {
            points = points + 4;
            scorevalue.setString("" + points);
            if (speedinsec == 3) {
                actionMove = CCMoveTo.action(4f, CGPoint.ccp(dot.getPosition().x, dot.getPosition().y + 10f));
                dot.runAction(actionMove);
                unschedule("gameLogic");
                schedule("gameLogic", 0.8f);
            }
        }

        if (speedinlevel == 4) {
            points = points + 5;
            scorevalue.setString("" + points);

            if (speedinsec == 3) {
                actionMove = CCMoveTo.action(3f, CGPoint.ccp(dot.getPosition().x, dot.getPosition().y + 10f));
                dot.runAction(actionMove);
                unschedule("gameLogic");
                schedule("gameLogic", 0.7f);

            }
        }
        if (speedinlevel == 5) {
            points = points + 7;
            scorevalue.setString("" + points);

            if (speedinsec == 3) {

                actionMove = CCMoveTo.action(2f, CGPoint.ccp(dot.getPosition().x, dot.getPosition().y + 10f));
                dot.runAction(actionMove);
                unschedule("gameLogic");
                schedule("gameLogic", 0.6f);
            }
        }
        Log.i("speedinlevel-----", "" + speedinlevel);


            // At levels 2 to 4, every tick starts another endless road animation on background1,
            // with frame delays of 0.02, 0.01 and 0.005 seconds; level 5 starts none.
            if (speedinlevel == 2) {

            animation = CCAnimation.animation("Bear", 0.02f, animFrames);


                Log.i("spl2---","--------");
            action = CCRepeatForever.action(CCAnimate.action(animation, true));
            background1.runAction(action);
        } else if (speedinlevel == 3) {

            animation = CCAnimation.animation("Bear", 0.01f, animFrames);


            Log.i("spl3------","------");
            action = CCRepeatForever.action(CCAnimate.action(animation, true));
            background1.runAction(action);


        }   else if (speedinlevel==4) {
            animation = CCAnimation.animation("Bear", 0.005f, animFrames);


            Log.i("spl4------","---------");
            action = CCRepeatForever.action(CCAnimate.action(animation, true));
            background1.runAction(action);
        }


    }



    /**
     * Spawns one car when called at the tenth gameLogic tick; any other call does nothing.
     */
    protected void addTarget() {

        if (countScore == 10) {
            Random rand = new Random();
            int RandomNumber = random.nextInt(timage.length);
            // Textures that no node uses are dropped from the cache before the car image is
            // loaded.
            CCTextureCache.sharedTextureCache().removeUnusedTextures();
            target = CCSprite.sprite(timage[RandomNumber]);
            addChild(target, 2);
            // The tag keeps the image index, and the lane choice below reads it.
            target.setTag(RandomNumber);

            target.setScaleX(0.4f * scaleX);
            target.setScaleY(0.4f * scaleY);

            CGSize winSize = CCDirector.sharedDirector().displaySize();
            // actualX is drawn from minX up to maxX minus one, half the unscaled car width in from
            // each edge. nextInt throws unless rangeX is above zero.
            int minX = (int) (target.getContentSize().width / 2f);
            int maxX = (int) (winSize.width - target.getContentSize().width / 2f);
            int rangeX = maxX - minX;
            actualX = rand.nextInt(rangeX) + minX;

            random.nextInt(timage.length);
            // Tags 0 and 1 start with their top-right corner at layout x 113 on the top edge and
            // slide to x 50 at the bottom; tag 2 starts at 128 and slides to 230. Either way, the
            // car grows from 0.4 to 2.2 times the screen scale over 15 seconds.
            if (target.getTag() != 2) {
                target.setPosition(113 * scaleX, winSize.height);
                target.setAnchorPoint(1, 1);
                actionMove = CCMoveTo.action(15f, CGPoint.ccp(50 * scaleX, 0));
                scall = CCScaleTo.action(15f, 2.2f * scaleX, 2.2f * scaleY);
                spawn = CCSpawn.actions(actionMove, scall);

            } else {

                target.setPosition(128 * scaleX, winSize.height);
                target.setAnchorPoint(1, 1);
                actionMove = CCMoveTo.action(15f, CGPoint.ccp(230 * scaleX, 0));
                scall = CCScaleTo.action(15f, 2.2f * scaleX, 2.2f * scaleY);
                spawn = CCSpawn.actions(actionMove, scall);
            }


            _targets.add(target);

            // When the slide and growth end, spriteMoveFinished receives the car, removes it and
            // adds 100 points.
            CCCallFuncN actionMoveDone = CCCallFuncN.action(this, "spriteMoveFinished");
            CCSequence actions = CCSequence.actions(spawn, actionMoveDone);
            target.runAction(actions);

        }
    }

    /**
     * Each touch start schedules speedtime. carspeed becomes true when at least one car exists and
     * the touch lies inside background1's box.
     */
    @Override
    public boolean ccTouchesBegan(MotionEvent event) {

        touch = true;
        CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
        Log.i("HELLO----", "---------------");

        schedule("speedtime", 0.5f);


        for (CCSprite target : _targets) {

            if (CGRect.containsPoint(background1.getBoundingBox(), location)) {
                carspeed = true;

            }
        }
        return true;

    }

    /**
     * Lifting the finger drops back to level 1: the label, bar and counters reset, speedtime
     * stops, and cars spawn again on the 1-second interval.
     */
    @Override
    public boolean ccTouchesEnded(MotionEvent event) {

        touch = false;
        CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));

        speedlevel.setString("1");
        shed = 1;
        speedinlevel = 1;
        speedinsec = 0;
        unschedule("speedtime");
        carspeed=false;
        unschedule("gameLogic");
        schedule("gameLogic", 1);
        proindc.setScaleX(scaleX);

        // With at least one car and the touch inside background1, gameLogic is stopped and
        // execution restarts it on the next frame. The road returns to a slow 0.2-second frame
        // animation, and break keeps this to one pass.
        for (CCSprite target : _targets) {

            if (CGRect.containsPoint(background1.getBoundingBox(), location)) {
                schedule("execution");
                unschedule("gameLogic");
                animation = CCAnimation.animation("Bear", 0.2f, animFrames);
                action = CCRepeatForever.action(CCAnimate.action(animation, true));
                background1.runAction(action);

                break;
            }
        }
        return true;

    }

    /**
     * Called through CCCallFuncN with the finished sprite: either a car that reached the bottom or
     * the car hit in colision. Each one is worth 100 points.
     */
    public void spriteMoveFinished(Object sender) {

        CCSprite sprite = (CCSprite) sender;
        points += 100;
        scorevalue.setString("" + points);
        removeChild(sprite, true);
        // Dropping it from the list keeps colision and the touch handlers from seeing a sprite
        // that is no longer on the layer.
        _targets.remove(sprite);
    }

    /**
     * Runs every frame and tests the bike's box against each car. The first overlap ends the race,
     * and break leaves the loop right after it.
     */
    public void colision(float dt) {

        for (CCSprite target : _targets) {

            if (CGRect.intersects(bike.getBoundingBox(), target.getBoundingBox())) {
                // Touches end too, so that a held or lifted finger cannot start spawning again.
                unschedule("gameLogic");
                unschedule("colision");
                unschedule("speedtime");
                setIsTouchEnabled(false);
                CGPoint imgposition = bike.getPosition();


                // Eleven bike frames make up the crash animation; each name must be present in the
                // cache that Road.plist filled.
                acciFrames.add(CCSpriteFrameCache.spriteFrameByName("fall1.png"));
                acciFrames.add(CCSpriteFrameCache.spriteFrameByName("fall2.png"));
                acciFrames.add(CCSpriteFrameCache.spriteFrameByName("fall3.png"));
                acciFrames.add(CCSpriteFrameCache.spriteFrameByName("fall4.png"));
                acciFrames.add(CCSpriteFrameCache.spriteFrameByName("fall5.png"));
                acciFrames.add(CCSpriteFrameCache.spriteFrameByName("fall11_1.png"));
                acciFrames.add(CCSpriteFrameCache.spriteFrameByName("fall11_2.png"));
                acciFrames.add(CCSpriteFrameCache.spriteFrameByName("fall11_3.png"));
                acciFrames.add(CCSpriteFrameCache.spriteFrameByName("fall12.png"));
                acciFrames.add(CCSpriteFrameCache.spriteFrameByName("fall13.png"));
                acciFrames.add(CCSpriteFrameCache.spriteFrameByName("fall14.png"));

                // spriteSheet joins the layer here; the parent check before the second animation
                // keeps it from being added twice.
                addChild(spriteSheet);
                CCAnimation animation2 = CCAnimation.animation("Bear", 0.2f, acciFrames);

                CCAnimate animation1 = CCAnimate.action(0.2f, animation2, true);

                // The falling bike starts on the first frame at the bike's place, at half scale,
                // and drifts 20 right and 50 up over one second while animating.
                CCSprite bikefall = CCSprite.sprite(acciFrames.get(0));
                bikefall.setScaleX(0.5f * scaleX);
                bikefall.setScaleY(0.5f * scaleY);
                bikefall.setPosition(imgposition);
                addChild(bikefall, 4);
                actionMove = CCMoveTo.action(1f, CGPoint.ccp(imgposition.x + 20, imgposition.y + 50));
                spawn = CCSpawn.actions(actionMove, animation1);
                bikefall.runAction(spawn);




                manFrames.add(CCSpriteFrameCache.spriteFrameByName("fall5.png"));
                manFrames.add(CCSpriteFrameCache.spriteFrameByName("fall6.png"));
                manFrames.add(CCSpriteFrameCache.spriteFrameByName("fall7.png"));
                manFrames.add(CCSpriteFrameCache.spriteFrameByName("fall8.png"));
                manFrames.add(CCSpriteFrameCache.spriteFrameByName("fall9.png"));

                if (spriteSheet.getParent() == null) {
                    addChild(spriteSheet);
                }
                CCAnimation animation3 = CCAnimation.animation("Bear", 0.2f, manFrames);
                CCAnimate animate3 = CCAnimate.action(0.2f, animation3, true);
                // The rider uses frames fall5 to fall9 at 0.3 scale. It starts 20 right and 40
                // above the bike and moves to 40 right and 100 above it over one second.
                CCSprite manfall = CCSprite.sprite(manFrames.get(0));
                manfall.setScaleX(0.3f * scaleX);
                manfall.setScaleY(0.3f * scaleY);
                manfall.setPosition(imgposition.x+20, imgposition.y+40);
                addChild(manfall, 4);
                actionMove = CCMoveTo.action(1f, CGPoint.ccp(imgposition.x+40,imgposition.y+100));
                spawn = CCSpawn.actions(actionMove, animate3);
                manfall.runAction(spawn);


               // The bike is removed for good. The hit car is thrown to the top edge at layout x
               // 110, shrinks to half scale over one second, and is then removed through
               // spriteMoveFinished.
               removeChild(bike, true);
               actionMove = CCMoveTo.action(1f, CGPoint.ccp(110 * scaleX, winSize.height));
               scall = CCScaleTo.action(1f, 0.5f * scaleX, 0.5f * scaleY);
               spawn = CCSpawn.actions(actionMove, scall);
                CCCallFuncN actionMoveDone = CCCallFuncN.action(this, "spriteMoveFinished");
               CCSequence actions = CCSequence.actions(spawn, actionMoveDone);
               target.runAction(actions);

              // return to the menu after the crash animation
              runAction(CCSequence.actions(CCDelayTime.action(5f), CCCallFunc.action(this, "homepage")));

                break;
            }
        }
    }

    /**
     * Fades over half a second to the menu scene, then removes every child of this layer with
     * cleanup set.
     */
    public void homepage() {
        CCDirector.sharedDirector().replaceScene(
                CCFadeTransition
                        .transition(
                                0.5f,
                                GamemenuLayer.scene()));
        removeAllChildren(true);
    }

    /**
     * Once scheduled, runs every frame. With at least one car it reschedules gameLogic at one
     * second once, turning shed from 1 to 2, so later frames do nothing until ccTouchesEnded sets
     * it back to 1.
     */
    public void execution(float dt) {
        for (CCSprite target : _targets) {
            if (shed == 1) {
                schedule("gameLogic", 1.0f);
                shed = 2;
            }
        }
    }

    /**
     * Each reading shifts the bike by minus accelX. Inside the screen it moves once in the first
     * block and again in the texture chain, so at x 100 with accelX -2 it ends at 104.
     */
    @Override
    public void ccAccelerometerChanged(float accelX, float accelY, float accelZ) {

        super.ccAccelerometerChanged(accelX, accelY, accelZ);
        if (bike.getPosition().x > 0 && bike.getPosition().x < winSize.width) {
            acelx1 = -accelX;

            movement1 = acelx1;
            acelY = accelY * 15;
            acelZ = -accelZ;
            bike.setPosition(CGPoint.ccp(bike.getPosition().x + movement1, bike.getPosition().y));
        }
        // lean texture depends on which part of the screen the bike is in
        if (bike.getPosition().x > 0 && bike.getPosition().x <= winSize.width / 3) {
            // addImage returns the cached texture once the image has been loaded the first time.
            bike.setTexture(CCTextureCache.sharedTextureCache().addImage(bikeimg[1]));
            acelx1 = -accelX;

            movement1 = acelx1;
            acelY = accelY * 15;
            acelZ = -accelZ;
            bike.setPosition(CGPoint.ccp(bike.getPosition().x + movement1, bike.getPosition().y));

        } else if (bike.getPosition().x > winSize.width / 3 && bike.getPosition().x <= winSize.width / 2) {
            bike.setTexture(CCTextureCache.sharedTextureCache().addImage(bikeimg[0]));
            acelx1 = -accelX;

            movement1 = acelx1;
            acelY = accelY * 15;
            acelZ = -accelZ;
            bike.setPosition(CGPoint.ccp(bike.getPosition().x + movement1, bike.getPosition().y));

        } else if (bike.getPosition().x > winSize.width / 2 && bike.getPosition().x <= winSize.width) {
            bike.setTexture(CCTextureCache.sharedTextureCache().addImage(bikeimg[2]));
            acelx1 = -accelX;

            movement1 = acelx1;
            acelY = accelY * 15;
            acelZ = -accelZ;
            bike.setPosition(CGPoint.ccp(bike.getPosition().x + movement1, bike.getPosition().y));
        } else if (bike.getPosition().x <= 0) {

            acelx1 = -accelX;

            movement1 = acelx1;
            acelY = accelY * 15;
            acelZ = -accelZ;
            // At or past the left edge the bike is placed at 0 plus the shift: at x -5 with accelX
            // -2 it moves to 2, back inside.
            bike.setPosition(CGPoint.ccp(0+movement1, bike.getPosition().y));

        } else if (bike.getPosition().x >= winSize.width) {
            acelx1 = -accelX;

            movement1 = acelx1;
            acelY = accelY * 15;
            acelZ = -accelZ;
            // Only beyond the right edge, since x equal to the width takes the branch above; the
            // bike is placed at the width plus the shift.
            bike.setPosition(CGPoint.ccp(winSize.width+movement1, bike.getPosition().y));
        }
    }

    // scrolls the two background sprites downward and wraps them around
    public void bgupdate1(float dt) {
        // At 12 times 50, each tile moves 600 units per second, which is 10 per frame at 60 frames
        // per second.
        CGSize winSize = CCDirector.sharedDirector().displaySize();
        float ss = 12;

        CGPoint pos1 = background1.getPosition();
        CGPoint pos2 = background2.getPosition();

        float decrementValue = ss * (50 * dt);
        pos1.y -= decrementValue;
        pos2.y -= decrementValue;
        // Once a tile is a full screen below the origin, it jumps two screens up less 2 units,
        // ahead of the other tile: with height 480, y -485 becomes 473.
        if (pos1.y <= -winSize.height) {
            pos1.y = (pos1.y + (winSize.height * 2) - 2);
        }
        if (pos2.y <= -winSize.height) {
            pos2.y = (pos2.y + (winSize.height * 2) - 2);
        }

        background1.setPosition(pos1);
        background2.setPosition(pos2);

    }



}
