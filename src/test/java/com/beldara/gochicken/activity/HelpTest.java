/*
 * Robolectric tests of the help tutorial, reached from the main menu's help button. Taps in the
 * middle of the screen advance the tips, and the tests wait for each tip by reading the bubble
 * text in scene layer 2 and comparing it with the help_tips_n string. During the scripted moves,
 * arrow() reads the hint arrow's rotation and the cells of getCells() show which chickens moved or
 * left.
 */
package com.beldara.gochicken.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.beldara.gochicken.AppRun;
import com.beldara.gochicken.GridCell;
import com.beldara.gochicken.HelpScene;
import com.beldara.gochicken.TextBubble;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	/** From the app's start: the menu's More button opens the help screen. */
	private static HelpActivity openHelp() {
		MainMenuActivity menu = MainMenuTest.startMenu();
		MainMenuTest.tap(menu, MainMenuTest.buttons(menu), HelpSprite.class);
		HelpActivity help = AppRun.follow(menu, HelpActivity.class);
		// The help scene builds its first bubble after the activity starts, so the test waits for
		// it.
		AppRun.waitFor("first tip", () -> tip(help) != null);
		return help;
	}

	private static HelpScene scene(HelpActivity help) {
		return (HelpScene) help.getEngine().getScene();
	}

	/** The tip bubble's text, or null when no tip shows. */
	private static String tip(HelpActivity help) {
		TextBubble bubble = (TextBubble) MainMenuTest.find(scene(help).getChild(2), TextBubble.class);
		// Child 1 of the bubble holds its text.
		return bubble == null ? null : ((Text) bubble.getChild(1)).getText();
	}

	/** The hint arrow, while it shows. */
	private static TiledSprite arrow(HelpActivity help) {
		// The first tiled sprite in layer 2 is the hint arrow, and null once it has been removed.
		return (TiledSprite) MainMenuTest.find(scene(help).getChild(2), TiledSprite.class);
	}

	private static boolean tipShows(HelpActivity help, int n) {
		// Looks the tip up by resource name, so tip n must exist as help_tips_n.
		int id = help.getResources().getIdentifier("help_tips_" + n, "string", help.getPackageName());
		return help.getString(id).equals(tip(help));
	}

	private static void tapUntilTip(HelpActivity help, int n) {
		// The tap point is the middle of the screen; one tap is expected to move on one tip.
		AppRun.tap(help, 240, 400);
		AppRun.waitFor("tip " + n, () -> tipShows(help, n));
	}

	@Test
	public void tutorialShowsTipsPlaysTheScriptedMovesWithTheHintArrowAndLeaves() {
		HelpActivity help = openHelp();
		GridCell[][] cells = scene(help).getCells();
		assertTrue(tipShows(help, 1));
		tapUntilTip(help, 2);
		tapUntilTip(help, 3);

		// move 1: row 4 col 2 slides right onto col 4, pushing that chicken off the edge
		AppRun.tap(help, 240, 400);
		AppRun.waitFor("arrow", () -> arrow(help) != null);
		// A rotation of 90 shows the arrow for this rightward move; the arrow is removed before
		// tip 4 shows.
		assertEquals(90f, arrow(help).getRotation(), 0.01f);
		AppRun.waitFor("tip 4", () -> tipShows(help, 4));
		assertNull(arrow(help));
		assertFalse(cells[3][1].active);
		assertTrue(cells[3][3].active);
		// Column 3's x is 16 + 64 * 3 = 208, the tutorial's left offset plus three 64-pixel tiles.
		assertEquals(16 + 64 * 3, cells[3][3].occupant.getX(), 0.01f);
		assertFalse(cells[3][4].active);

		// move 2: down, pushing the chicken below off the board
		AppRun.tap(help, 240, 400);
		AppRun.waitFor("arrow down", () -> arrow(help) != null);
		// A rotation of 0 shows the arrow for the downward move.
		assertEquals(0f, arrow(help).getRotation(), 0.01f);
		AppRun.waitFor("tip 5", () -> tipShows(help, 5));
		assertTrue(cells[5][3].active);
		assertFalse(cells[6][3].active);

		// move 3: a wobble left, the chicken stays
		float x = cells[5][3].occupant.getX();
		AppRun.tap(help, 240, 400);
		// The wobble moves the chicken 10 pixels left, then the next wait shows it back at its old
		// x.
		AppRun.waitFor("wobble", () -> cells[5][3].occupant.getX() == x - 10);
		AppRun.waitFor("tip 6", () -> tipShows(help, 6));
		assertEquals(x, cells[5][3].occupant.getX(), 0.01f);

		tapUntilTip(help, 7);
		tapUntilTip(help, 8);
		assertFalse(help.isFinishing());
		AppRun.tap(help, 240, 400);
		// The tap after tip 8 ends the tutorial, and leaving this way records no activity for the
		// menu to reopen.
		assertTrue(help.isFinishing());
		assertNull(MainMenuActivity.nextActivity);
	}

	@Test
	public void backLeavesAndAnotherPauseIsRecordedForTheMenu() {
		// Runs the same back-and-pause checks as the menu tests, on the help screen.
		MainMenuTest.assertBackLeavesAndAnotherPauseIsRecordedForTheMenu(openHelp());
	}
}
