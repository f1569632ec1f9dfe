/*
 * Covers the game-over and high-score screens. Game over is reached by quitting a race from the
 * pause dialog. Replay and quit reset points and distance, and Submit asks for a name and saves
 * the score to the local board and to the Swarm stub. An empty name is asked for again, the board
 * keeps only the top five in order, and an empty table shows a message.
 */
package com.talrano.bikeracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.Arrays;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.junit.Test;

public class ScoresTest extends GameTest {
    /** Play from the menu, then Quit from the pause dialog. */
    private GameoverLayer gameOver() {
        tap(menu().play);
        // A second of play makes points and distance above zero, which later asserts depend on.
        idle(1);
        tap(BikeraceActivity2.layer.pause);
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        idle(0.05);
        assertTrue(runningLayer() instanceof GameoverLayer);
        return GameoverLayer.layer;
    }

    /** Answers the name dialog that Submit opens. */
    private void enterName(String name) {
        assertEquals("Enter Name", shadowOf(dialog()).getMessage().toString());
        ((EditText) shadowOf(dialog()).getView()).setText(name);
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        idle(0.05);
    }

    /** Game over with these points and distance, Submit, and the name. */
    private void save(int points, int distance, String name) {
        // Sets the statics and replaces the scene directly, so no race has to be played.
        BikeraceActivity2.points = points;
        GlobalClass.distance1 = distance;
        CCDirector.sharedDirector().replaceScene(GameoverLayer.scene());
        idle(0.05);
        tap(GameoverLayer.layer.submit);
        enterName(name);
        // A saved score always ends on the menu.
        assertTrue(runningLayer() instanceof GamemenuLayer);
    }

    /** The menu's Highscore button, and the board's labels a frame later. */
    private GamehighscoreLayer board() {
        tap(GamemenuLayer.layer.highscore);
        assertTrue(runningLayer() instanceof GamehighscoreLayer);
        return GamehighscoreLayer.layer;
    }

    private static String label(GamehighscoreLayer board, int tag) {
        // Each row's labels are found by tag; the first row uses 38 for the rank, 18 for the name,
        // 28 for the distance and 8 for the points.
        return ((CCLabel) board.getChildByTag(tag)).getString();
    }

    @Test
    public void replayAndQuitStartOverFromZero() {
        gameOver();
        assertTrue(BikeraceActivity2.points > 0 && GlobalClass.distance1 > 0);
        tap(GameoverLayer.layer.Replay);
        assertTrue(runningLayer() instanceof BikeraceActivity2);
        assertEquals(0, BikeraceActivity2.points);
        assertEquals(0, GlobalClass.distance1);

        idle(1);
        tap(BikeraceActivity2.layer.pause);
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        idle(0.05);
        tap(GameoverLayer.layer.quit);
        assertTrue(runningLayer() instanceof GamemenuLayer);
        assertEquals(0, BikeraceActivity2.points);
        assertEquals(0, GlobalClass.distance1);
    }

    @Test
    public void submitSavesTheNamedScoreForTheBoardAndTheDashboard() {
        GameoverLayer over = gameOver();
        int points = BikeraceActivity2.points, distance = GlobalClass.distance1;
        tap(over.submit);
        enterName("Ann");
        assertTrue(runningLayer() instanceof GamemenuLayer);
        assertEquals(0, BikeraceActivity2.points);
        assertEquals(0, GlobalClass.distance1);
        // displayscore keeps the submitted points after points is reset.
        assertEquals(points, GlobalClass.displayscore);

        GamehighscoreLayer board = board();
        // Opening the board also opens the Swarm dashboard, which lists leaderboard 6965 with
        // these points.
        String dashboard = shadowOf(dialog()).getMessage().toString();
        assertTrue(dashboard, dashboard.contains("Leaderboard 6965") && dashboard.contains(". " + points));
        assertEquals("1.", label(board, 38));
        assertEquals("Ann", label(board, 18));
        assertEquals("" + distance, label(board, 28));
        assertEquals("" + points, label(board, 8));

        tap(board.back);
        assertTrue(runningLayer() instanceof GamemenuLayer);
    }

    @Test
    public void anEmptyNameAsksAgain() {
        tap(gameOver().submit);
        enterName("");
        assertEquals(" Please Enter Name", shadowOf(dialog()).getMessage().toString());
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        enterName("Bo");
        assertTrue(runningLayer() instanceof GamemenuLayer);
    }

    @Test
    public void theBoardKeepsTheTopFive() {
        menu();
        for (int points : new int[] {50, 40, 30, 20, 10, 5}) {
            // Six saves; the sixth, 5, does not make the top five.
            save(points, 1, "P" + points);
        }
        board();
        assertEquals(Arrays.asList(50, 40, 30, 20, 10), GlobalClass.SCORE);
        tap(GamehighscoreLayer.layer.back);
        // 25 goes into fourth place and pushes 10 off; the fourth row's name tag is 18 + 3 = 21.
        save(25, 1, "New");
        GamehighscoreLayer board = board();
        assertEquals(Arrays.asList(50, 40, 30, 25, 20), GlobalClass.SCORE);
        assertEquals("New", label(board, 21));
    }

    @Test
    public void anEmptyTableShowsNoScore() {
        menu();
        GamehighscoreLayer board = board();
        assertEquals("NO SCORE AVAILABLE", board.noscore.getString());
        // With no rows, the points label for the first row does not exist.
        assertEquals(null, board.getChildByTag(8));
    }

    @Test
    public void scoresFromTenThousandUpAreSavedAsThemselves() {
        menu();
        // Scores of 10000 and above must be shown unchanged.
        save(12345, 10500, "Big");
        GamehighscoreLayer board = board();
        assertEquals("12345", label(board, 8));
        assertEquals("10500", label(board, 28));
    }
}
