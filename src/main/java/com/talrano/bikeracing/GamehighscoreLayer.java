/*
 * Shows up to five saved high scores, with player names and times, read from a local database
 * through dbOperation and MyTable. The constructor runs the table-creation step and queries the
 * scores, whose row count decides between a "no score" label and DBOperations, which loads scores,
 * names and times into the GlobalClass lists. Row labels are not built in the constructor:
 * gameLogic is scheduled, runs once on the first tick, draws every row from those lists and
 * unschedules itself. Touching back releases the sounds and returns to the menu.
 */
package com.talrano.bikeracing;

import android.database.Cursor;
import android.view.MotionEvent;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class GamehighscoreLayer extends CCColorLayer {
   
    CCLabel name, score2, noscore,sno,dtime;
    /**
     * Set by DBOperations to the last score read, the lowest of the top five since rows come
     * sorted high to low; for 90, 70, 50 it is 50.
     */
    int Score = 0;
	int rowCount;
    String playername, time;
    static GamehighscoreLayer layer;
    CCSprite back;
    CGSize winSize;
    float scaleX, scaleY;
   
    protected GamehighscoreLayer(ccColor4B color) {
        super(color);
        setIsTouchEnabled(true);
        winSize = CCDirector.sharedDirector().displaySize();
        CCSprite scoreboard = CCSprite.sprite("Score_Board_01.jpg");
        scaleX = GlobalClass.screenWidth / scoreboard.getContentSize().width;
        scaleY = GlobalClass.screenHeight / scoreboard.getContentSize().height;
        scoreboard.setScaleX(scaleX);
        scoreboard.setScaleY(scaleY);
        scoreboard.setPosition(winSize.width / 2, winSize.height / 2);
        addChild(scoreboard);
        
		back = CCSprite.sprite("back_vsmall.png");
		back.setScaleX(scaleX);back.setScaleY(scaleY);
		// Design grid of 240 by 320 scaled to the display; on a 480 by 800 screen back sits at
		// (80, 25), bottom-left.
		back.setPosition(40 * (winSize.width / 240), 10*(winSize.height / 320));
    	addChild(back,30);

        createAndInitializeTables();
        // Sets rowCount, from 0 to 5, and fills GlobalClass.SCORE. The returned
        // score is not used here.
        getScoresFromTable();
        // No rows: only the placeholder is added, under tag 34, which none of the row tags used by
        // the add methods (8 to 42 in steps per column) reaches.
        if(rowCount==0){
            
            
            noscore = CCLabel.makeLabel("NO SCORE AVAILABLE", "Marker Felt",
                    18 * scaleX);
            noscore.setColor(ccColor3B.ccYELLOW);
            noscore.setPosition(120 * (winSize.width / 240), 45 * (winSize.height / 320));
            noscore.setVisible(true);
            addChild(noscore, 3, 34);
            
            
        }else{
        	// getScoresFromTable runs a second time here, now keeping its result in Score.
        	DBOperations();	
        }
      // schedule looks gameLogic up by name, so the method name must match this string.
      schedule("gameLogic");
    }

    public static CCScene scene() {
    	CCScene scene = CCScene.node();
		layer = new GamehighscoreLayer(ccColor4B.ccc4(255, 255, 255, 255));
		scene.addChild(layer);
	
	return scene;
    }
    @Override
	public boolean ccTouchesEnded(MotionEvent e) {

		
    	CGPoint location =  CCDirector.sharedDirector().convertToGL(CGPoint.ccp(e.getX(), e.getY()));
		if(CGRect.containsPoint(back.getBoundingBox(), location))
		{
			SoundEngine.sharedEngine().realesAllSounds();
			CCDirector.sharedDirector().replaceScene(GamemenuLayer.scene());
			this.removeAllChildren(true);
			CCDirector.sharedDirector().resume();
			
		}	
		return true;
	}
    /**
     * Three separate queries share the same order and limit, and the add methods pair their lists
     * by index into rows.
     */
    public void DBOperations(){
    	Score = getScoresFromTable();
        playername = getNamesFromTable();
        time = getTimesFromTable();
        
    }
      /**
       * Runs on the first scheduled tick; unscheduling at once keeps the labels from being added
       * again every frame.
       */
      public void gameLogic(float dt) {
    
    	  addscore();
    	  addname();
    	  addtime();  
        unschedule("gameLogic");
    }
    /** Creates the application's tables. */
    public void createAndInitializeTables() {
        // Create a MyTable object
        try {
            MyTable mytable = new MyTable();
            String[] tableCreateArray = { mytable.getDatabaseCreateQuery() };
            dbOperation operation = new dbOperation(CCDirector.sharedDirector()
                    .getActivity(), tableCreateArray);
            operation.open();
            operation.close();
        } catch (Exception e) {
            System.out.println("Error creating table " + e.getMessage());
        }
        System.out.println("Table successfully created!!");

    }

    public String getTimesFromTable() {
        dbOperation operationObj = new dbOperation(CCDirector.sharedDirector()
                .getActivity());
        operationObj.open();
        MyTable mytable = new MyTable();
       String strtime = null;
        String[] dbFields4 = { mytable.getTime() };

        // Reads the time column of up to 5 rows, ordered by score descending, with no filter.
        Cursor cursor = operationObj.getTableRow(mytable.getTableName(),
                dbFields4, null, mytable.getScore()  + " DESC ", "5");
        // GlobalClass lists are static and outlive this screen, so they are cleared before
        // refilling to avoid stacking old rows.
        GlobalClass.TIME.clear();
        // moveToFirst needs at least one row; an empty result leaves the list empty and returns
        // null.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
            	strtime = cursor.getString(0).toString();
            	GlobalClass.TIME.add(strtime);
            	
              
            } while (cursor.moveToNext());
        }
        cursor.close();
        cursor.deactivate();
        operationObj.close();
        return strtime;

	 }


    public String getNamesFromTable() {
        dbOperation operationObj = new dbOperation(CCDirector.sharedDirector()
                .getActivity());
        operationObj.open();
        MyTable mytable = new MyTable();
        String strname = null;
        String[] dbFields4 = { mytable.getName() };

        // Same query as the times, on the name column; returns the last name read, or null when
        // there are none.
        Cursor cursor = operationObj.getTableRow(mytable.getTableName(),
                dbFields4, null, mytable.getScore()  + " DESC ", "5");
        GlobalClass.NAME.clear();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
            	strname = cursor.getString(0).toString();
            	GlobalClass.NAME.add(strname);
             
            } while (cursor.moveToNext());
        }
        cursor.close();
        cursor.deactivate();
        operationObj.close();
        return strname;

	 }


    /**
     * Besides the scores, this sets rowCount, which the constructor uses to choose between the
     * placeholder and the table.
     */
    public int getScoresFromTable() {
        dbOperation operationObj = new dbOperation(CCDirector.sharedDirector()
                .getActivity());
        operationObj.open();
        MyTable mytable = new MyTable();
        int desscore=0;

        String[] dbFields4 = { mytable.getScore() };

        Cursor cursor = operationObj.getTableRow(mytable.getTableName(),
                dbFields4, null, mytable.getScore()  + " DESC ", "5");
        rowCount = cursor.getCount();
        GlobalClass.SCORE.clear();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
            	// Returns 0 when empty, otherwise the last, lowest score read.
            	desscore = cursor.getInt(0);
             	GlobalClass.SCORE.add(desscore);
            } while (cursor.moveToNext());
        }
        cursor.close();
        cursor.deactivate();
        operationObj.close();
        return desscore;
	 }

	
	
	public void addtime()
    {	 
		// Each row j is drawn at height (190 - 27j) of 320, so five rows run from 190 down to 82,
		// or 475 to 205 pixels on an 800-pixel screen.
		String[] timearray = GlobalClass.TIME.toArray(new String[GlobalClass.TIME.size()]);
		
		  for(int j=0;j<GlobalClass.TIME.size();j++)
			  
		  {		
			  
		      dtime = CCLabel.makeLabel("" + timearray[j], "DroidSans", 17 * scaleX);
              dtime.setColor(new ccColor3B(255, 255, 255));
              dtime.setPosition(135 * (winSize.width / 240), (190-(j*27)) * (winSize.height / 320));
              dtime.setVisible(true);
              // Tags j+28 for times and j+38 for ranks stay apart from scores (j+8) and names
              // (j+18) for up to five rows.
              addChild(dtime, 3, j+28);
              
              // The rank label, 1. to 5., comes from the loop index, not the database.
              sno = CCLabel.makeLabel("" + (j+1) + ".", "DroidSans", 17 * scaleX);
              sno.setColor(new ccColor3B(255, 255, 255));
              sno.setPosition(20 * (winSize.width / 240), (190-(j*27)) * (winSize.height / 320));
              sno.setVisible(true);
              addChild(sno, 3, j+38);
              
		  }
    }
    
    
    public void addscore()
    {	 
		Integer[] scorearray = GlobalClass.SCORE.toArray(new Integer[GlobalClass.SCORE.size()]);
		
		  for(int j=0;j<GlobalClass.SCORE.size();j++)
			  
		  {		
			  
		      score2 = CCLabel.makeLabel("" + scorearray[j], "DroidSans", 17 * scaleX);
              score2.setColor(new ccColor3B(255, 255, 255));
              // Scores form the right-most column at x 200 of 240; names sit at 60 and times at
              // 135.
              score2.setPosition(200 * (winSize.width / 240), (190-(j*27)) * (winSize.height / 320));
              score2.setVisible(true);
              addChild(score2, 1, j+8);
              
		  }
    }
    
    public void addname()
    {	 
		String[] namearray = GlobalClass.NAME.toArray(new String[GlobalClass.NAME.size()]);
		
		  for(int j=0;j<GlobalClass.NAME.size();j++)
			  
		  {		
			  
		      name = CCLabel.makeLabel("" + namearray[j], "DroidSans", 17 * scaleX);
              name.setColor(new ccColor3B(255, 255, 255));
              name.setPosition(60 * (winSize.width / 240), (190-(j*27)) * (winSize.height / 320));
              name.setVisible(true);
              addChild(name, 2, j+18);
              
		  }
    }
    

}
