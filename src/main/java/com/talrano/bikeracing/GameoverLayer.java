/*
 * Builds and runs the game-over screen shown after a race, as a white cocos2d colour layer. The
 * constructor reads the run's points and distance from static fields of other classes, then lays
 * out the menu backdrop, the Replay, quit, submit and scoreboard sprites, and a distance label. A
 * touch goes to one of three paths: Replay restarts the race scene, quit opens the game menu, and
 * submit sends the score to a Swarm leaderboard and asks for a player name. Every path that leaves
 * the screen first sets BikeraceActivity2.points and GlobalClass.distance1 back to zero. Once a
 * non-empty name is entered, DBOperations keeps a five-row high-score table through dbOperation
 * and MyTable, then reloads its columns into the GlobalClass lists.
 */
package com.talrano.bikeracing;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.MotionEvent;
import android.widget.EditText;

import com.swarmconnect.SwarmLeaderboard;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.transitions.CCShrinkGrowTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class GameoverLayer extends CCColorLayer {
	
	/**
	 * Shared by all sprites and by the label's font size. Each is the screen size divided by the
	 * backdrop texture size, so a 480-pixel-wide screen with a 240-pixel-wide texture gives scaleX
	 * 2.
	 */
	static float scaleX;
	static float scaleY;
	CCSprite home ;
	
	CCSprite Replay ;
	CCSprite quit;
	CCSprite submit;
	CCSprite scoreboard;
	
	/**
	 * Score and distance are copied when the layer is built, so they keep the run's values after
	 * the static counters are reset when the layer is left.
	 */
	int Score;
	int distance;
	String playername;
	String time;
	/**
	 * Filled by DBOperations from GlobalClass.SCORE, and read again by updateTable to build its
	 * row match.
	 */
	Integer[] scoreArray;
	/**
	 * Set from the cursor count by getScoresFromTable and getNamesFromTable, so it stays between 0
	 * and 5.
	 */
	int rowCount;
	
	CCLabel Distance;
	 Context context = CCDirector.sharedDirector().getActivity();
	 
	protected GameoverLayer(ccColor4B color) {
		super(color);
		this.setIsTouchEnabled(true);
		
		Score=BikeraceActivity2.points;
		distance=GlobalClass.distance1;
		 CGSize winSize = CCDirector.sharedDirector().displaySize();
	
		home= CCSprite.sprite("gamemenu_240.png");
		scaleX = GlobalClass.screenWidth / home.getContentSize().width;
		scaleY = GlobalClass.screenHeight /home.getContentSize().height;
		home.setScaleX(scaleX);
		home.setScaleY(scaleY);
		home.setPosition(winSize.width/2, winSize.height/2);
		addChild(home);
		
		Replay=CCSprite.sprite("Replay1_240.png");
		Replay.setScaleX(scaleX);
		Replay.setScaleY(scaleY);
		// Positions are given on a 240 by 320 grid and scaled to the window. On a 480 by 800
		// window this sprite sits at x 280 and y 712.5.
		Replay.setPosition(140*(winSize.width/240), 285*(winSize.height/320));
		this.addChild(Replay);
		
		
		quit=CCSprite.sprite("quit_240.png");
		quit.setScaleX(scaleX);
		quit.setScaleY(scaleY);
		quit.setPosition(100*(winSize.width/240), 240*(winSize.height/320));
		this.addChild(quit);
		
		
		submit=CCSprite.sprite("submit_240.png");
		submit.setScaleX(scaleX);
		submit.setScaleY(scaleY);
		submit.setPosition(180*(winSize.width/240), 240*(winSize.height/320));
		this.addChild(submit);
		
		
		scoreboard=CCSprite.sprite("ScoreBoard1_240.png");
		scoreboard.setScaleX(scaleX);
		scoreboard.setScaleY(scaleY);
		scoreboard.setPosition(130*(winSize.width/240), 10*(winSize.height/320));
		this.addChild(scoreboard);
		
		
		Distance = CCLabel.makeLabel("Distance: "+GlobalClass.distance1, "DroidSans", (14*scaleX));
		Distance.setColor(new ccColor3B(0, 0, 0));
		// The label sits at the same point as the scoreboard sprite and is added at z 2, so it is
		// drawn on top of it.
		Distance.setPosition(130*(winSize.width/240),10*(winSize.height/320));
		Distance.setVisible(true);
		this.addChild(Distance, 2);
	}
	/**
	 * Holds the layer most recently created by scene().
	 */
	static GameoverLayer layer;
	public static CCScene scene() {
		CCScene scene = CCScene.node();
		layer = new GameoverLayer(ccColor4B.ccc4(255, 255, 255, 255));
		scene.addChild(layer);
		return scene;
	}
	
	public boolean ccTouchesEnded(MotionEvent event) {

		// Touch events use view coordinates with the origin at the top left, while bounding boxes
		// use GL coordinates with the origin at the bottom left. The point must be converted
		// before it is tested.
		CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));

		// The three checks are separate ifs rather than else-ifs, so a point inside two
		// overlapping boxes would run both actions.
		if (CGRect.containsPoint(Replay.getBoundingBox(), location))
		{
				// The shared counters are cleared before the new race scene is built, so the next
				// run starts from zero.
				GlobalClass.distance1=0;
				BikeraceActivity2.points=0;
        	    SoundEngine.sharedEngine().realesAllSounds();
				CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.5F, BikeraceActivity2.scene()));
				
				removeAllChildren(true);
				CCDirector.sharedDirector().resume();
		}
		
		
		if (CGRect.containsPoint(quit.getBoundingBox(), location))
		{
			GlobalClass.distance1=0;
			BikeraceActivity2.points=0;
			SoundEngine.sharedEngine().pauseSound();			
			CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.5F, GamemenuLayer.scene()));
			removeAllChildren(true);
			CCDirector.sharedDirector().resume();
		}
		if(CGRect.containsPoint(submit.getBoundingBox(), location)){
			
			// The points are sent at tap time, before the name dialog. BikeraceActivity2.points is
			// only reset after a name is accepted.
			SwarmLeaderboard.submitScore(6965,BikeraceActivity2.points);
			SoundEngine.sharedEngine().realesAllSounds();
			showAlert();
		}
		return true;
	}
	
	/**
	 * The dialog is built on the UI thread because Android views cannot be created from the
	 * cocos2d GL thread. It cannot be cancelled. An empty name opens showNameMissingAlert, which
	 * reopens this dialog, so it repeats until a name is given.
	 */
	private void showAlert() {
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder alertRetry = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
				final EditText name = new EditText(CCDirector.sharedDirector().getActivity());
				alertRetry.setView(name);
				alertRetry.setMessage("Enter Name").setCancelable(false)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								
								// Only a completely empty string is rejected. A name made only of
								// spaces passes the check.
								playername = name.getText().toString();
								if(playername.equals("")){
									showNameMissingAlert();
								}
								else{
									// DBOperations runs after the counters are reset and the scene
									// is replaced. It still gets the run's values because it reads
									// the Score and distance fields copied in the constructor.
									GlobalClass.distance1=0;
									BikeraceActivity2.points=0;
									SoundEngine.sharedEngine().resumeSound();
									CCDirector.sharedDirector().resume();
									SoundEngine.sharedEngine().realesAllSounds();
									CCDirector.sharedDirector().replaceScene(CCShrinkGrowTransition.transition(2.5F, GamemenuLayer.scene()));
									removeAllChildren(true);
									DBOperations();
								}
								
							}
						});
				alertRetry.show();
			}
		});
	}
	/**
	 * Shows a one-button dialog that cannot be cancelled. Its Ok button reopens the name dialog
	 * through showAlert.
	 */
	private void showNameMissingAlert() {
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder alertRetry = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
				
				alertRetry.setMessage(" Please Enter Name").setCancelable(false)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								
							
								showAlert();
							}
						});
				alertRetry.show();
			}
		});
	}
	
	
	/**
	 * The table must exist before it is read, and getScoresFromTable must run first because it
	 * sets rowCount and refills GlobalClass.SCORE, which the branch below depends on.
	 */
	private void DBOperations()
	{
		
			createAndInitializeTables();
			getScoresFromTable();
			// The queries are limited to 5 rows, so rowCount never exceeds 5 and this branch runs
			// only when the table is full.
			if(rowCount>=5)
			{				
						// Table already holds the top 5: replace the lowest if beaten
						if(rowCount==5)
					    {
							    scoreArray=GlobalClass.SCORE.toArray(new Integer[GlobalClass.SCORE.size()]);
							    // With stored scores 50, 40, 30, 20 and 10, lowest is 10, and a
							    // Score of 25 replaces that row.
							    int lowest= getMinValue(scoreArray);
							    if(lowest<Score)
							    {
										updateTable(Score);
								}
					    }
				
			}
			else
			{
				// With fewer than five rows, the score is always inserted, whatever its value,
				// until the table holds five rows.
				insertData(Score);
			}
			// These reads refresh GlobalClass.SCORE, NAME and TIME in descending score order. Each
			// returns the last row read, so Score and playername end up holding the lowest-ranked
			// entry.
			Score=getScoresFromTable();
			playername=getNamesFromTable();
			time=getTimesFromTable();
	}
	/**
	 * Scans the array once, keeping the smallest value; for 50, 40 and 30 it returns 30. An empty
	 * array throws ArrayIndexOutOfBoundsException, and a null element throws NullPointerException
	 * when it is unboxed.
	 */
	public static int getMinValue(Integer[] numbers){  
	 
		  int minValue = numbers[0];  
		  for(int i=1;i<numbers.length;i++){  
		    if(numbers[i] < minValue){  
		    minValue = numbers[i];  
		    }  
		  }  
		  return minValue;  
		}
	
	/**
	 * The table is created by opening a dbOperation that is given the create query. Any exception
	 * is printed and swallowed, and the closing message prints whether or not an exception was
	 * caught.
	 */
	private void createAndInitializeTables()
		{
			try
			{
				MyTable mytable = new MyTable();
				String[] tableCreateArray = {mytable.getDatabaseCreateQuery()};
				dbOperation operations = new dbOperation(CCDirector.sharedDirector().getActivity(), tableCreateArray);
				operations.open();
				operations.close();
			}
			catch (Exception e)
			{
				System.out.println("Error creating table " + e.getMessage());
			}
			System.out.println("Table successfully created!!");
		}
	
/**
 * Reads the time column of up to five rows, highest score first, and refills GlobalClass.TIME in
 * that order. It returns the last value read, or null when the table is empty.
 */
public String getTimesFromTable()
	{
		dbOperation operationObj = new dbOperation(CCDirector.sharedDirector().getActivity());
	 	operationObj.open();
	 	MyTable mytable = new MyTable();
	 	String time=null;
	 	String[] dbFields4 = {mytable.getTime()};
		Cursor cursor = operationObj.getTableRow(mytable.getTableName(),dbFields4,null,mytable.getScore()+" DESC ","5");
	   	GlobalClass.TIME.clear();
	 	// The do-while reads a row before it tests moveToNext, so the count check is needed to
	 	// keep it from reading an empty cursor.
	 	if (cursor.getCount() > 0){
	 		cursor.moveToFirst();
	 		do
			{
	 			 time = cursor.getString(0).toString();
	 			GlobalClass.TIME.add(time);
	 		}while(cursor.moveToNext());	
			
	 	}
	 	cursor.close();
	 	cursor.deactivate();
	 	operationObj.close();
	 	return time;
		
	}
	/**
	 * Besides refilling GlobalClass.SCORE, this sets rowCount, which DBOperations uses to choose
	 * between inserting and updating. It returns 0 when there are no rows.
	 */
	public int getScoresFromTable()
 	{
 		dbOperation operationObj = new dbOperation(CCDirector.sharedDirector().getActivity());
 		operationObj.open();
 		MyTable mytable = new MyTable();
 		int  score = 0;
 		String[] dbFields4 = {mytable.getScore()};
 		Cursor cursor = operationObj.getTableRow(mytable.getTableName(),dbFields4,null,mytable.getScore()+" DESC ","5");
 	   	 rowCount =cursor.getCount();
 	   	GlobalClass.SCORE.clear();
 	 	if (cursor.getCount() > 0){
 	 		cursor.moveToFirst();
 		do
 			{
		 			 score = cursor.getInt(0);
		 			GlobalClass.SCORE.add(score);
 	 		}while(cursor.moveToNext());	
 			
 	 	}
 	 	cursor.close();
 	 	cursor.deactivate();
 	 	operationObj.close();
 		return score;
 	}
 	/**
 	 * Records the score in GlobalClass.displayscore and writes one row of padded score, name and
 	 * padded distance. Because the name is built with string concatenation, a null playername is
 	 * stored as the text null.
 	 */
 	public void insertData(int score) 
 	{
		MyTable mytable = new MyTable();
		dbOperation operationObj = new dbOperation(CCDirector.sharedDirector().getActivity());
	 	operationObj.open();
	 	ContentValues initialValues = new ContentValues();
	 	GlobalClass.displayscore=score;
	 	// Pads to four characters: 7 gives "0007", 42 gives "0042", 512 gives "0512". From 1000 up
	 	// the score is stored as it is.
	 	if(score<10)
		{
				initialValues.put(mytable.getScore(), "000" + score );
			
		}
		else if (score<100)
		{
				initialValues.put(mytable.getScore(), "00" + score);
		}
		else if (score<1000)
		{
				initialValues.put(mytable.getScore(), "0" + score);
			
		}
		else
		{
				initialValues.put(mytable.getScore(), "" + score);
			
		}
			initialValues.put(mytable.getName(),""+playername);
			// The distance is stored in the time column and padded the same way, so 85 becomes
			// "0085".
			if(distance<10)
			{
				initialValues.put(mytable.getTime(), "000" + distance );
				
			}
			else if (distance<100)
			{
					initialValues.put(mytable.getTime(), "00" + distance);
				
			}
			else if (distance<1000)
			{
				initialValues.put(mytable.getTime(), "0" + distance);
				
			}
			else
			{
					initialValues.put(mytable.getTime(), "" + distance);
				
			}
			
			operationObj.insertTableData(mytable.getTableName(), initialValues);
		 	operationObj.close();
 }
 	/**
 	 * Works like getTimesFromTable on the name column, refilling GlobalClass.NAME, and it also
 	 * sets rowCount.
 	 */
 	public String getNamesFromTable()
 	{
 		dbOperation operationObj = new dbOperation(CCDirector.sharedDirector().getActivity());
 		operationObj.open();
 		MyTable mytable = new MyTable();
 		String  name=null;
 		String[] dbFields4 = {mytable.getName()};
 		Cursor cursor = operationObj.getTableRow(mytable.getTableName(),dbFields4,null,mytable.getScore()+" DESC ","5");
 	   	rowCount =cursor.getCount();
 	   	GlobalClass.NAME.clear();
 	 	if (cursor.getCount() > 0){
 	 		cursor.moveToFirst();
 	
 		do
 			{
		 			name = cursor.getString(0).toString();
		 			GlobalClass.NAME.add(name);
 	 		}while(cursor.moveToNext());
 	 	}
 	 	cursor.close();
 	 	cursor.deactivate();
 	 	operationObj.close();
		return name;
 	}
 	/**
 	 * Overwrites the lowest-scoring row with this run's score, name and distance. Unlike
 	 * insertData, it writes the score and distance without zero padding.
 	 */
 	public void updateTable(int scr) 
 	{
		
		MyTable mytable = new MyTable();
		dbOperation operationObj = new dbOperation(CCDirector.sharedDirector().getActivity());
	 	operationObj.open();
	 	GlobalClass.displayscore=scr;
	 	// This matches every row holding the current minimum, so tied lowest scores are all
	 	// overwritten. scoreArray must already be filled by DBOperations.
	 	String condition = mytable.getScore()+" = "+ getMinValue(scoreArray);
		 	
		 	ContentValues initialValues = new ContentValues();
			
		 	// The new score is written as plain text, so a score of 25 is stored as "25", not
		 	// "0025".
		 	initialValues.put(mytable.getScore(), scr+"");
			initialValues.put(mytable.getName(),""+playername);
			initialValues.put(mytable.getTime(), ""+distance);
			// Sends the new values together with the row match built above. Every row whose score
			// equals the current minimum receives the same values.
			operationObj.updateTable(mytable.getTableName(), initialValues, condition);
			
			operationObj.close();
			
}

}
