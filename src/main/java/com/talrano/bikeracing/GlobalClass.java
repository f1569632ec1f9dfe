/*
 * Holds static values shared across the game's screens, with no methods: the screen size Gameplay
 * scales by, a time range, score, level and life values, a player name, database settings, and
 * four lists for score, level, name and time.
 */
package com.talrano.bikeracing;

import java.util.ArrayList;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;

public class GlobalClass {
    static CCSprite speaker;
    static CCSprite mute;
    /**
     * Must be set before Gameplay is built, because a zero here gives it a zero scale.
     */
    public static int screenWidth;
    public static int screenHeight;

    public static float timeRange = 1.5f;

    static int displayscore;
    static String displaytime;
    static int score1,score2;
    static int level1 = 1;
    static int life1 = 5;
    static public CCLabel select;
    public static String plyername;
    public static final int DATABASE_VERSION = 1;
    public static String DBNAME = "mytest.db";
    protected static ArrayList<Integer> SCORE=new ArrayList<Integer>();
    protected static ArrayList<Integer> LEVEL=new ArrayList<Integer>();
    protected static ArrayList<String> NAME=new ArrayList<String>();
    protected static ArrayList<String> TIME=new ArrayList<String>();
    public static int distance1=0;
    public static int bgcount;
}
