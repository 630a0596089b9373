/*
 * Tests the level selector reached through the menu's Play button, with the highest unlocked level
 * stored under key l. It checks the tile layout over three pages of twenty, page swipes with the
 * page indicator, the lock toast, the zoom and GameActivity start for an open level, and the
 * purchase check that levels above 8 pass through while nothing is bought, using a CheckServerStub
 * reached through the gochicken.check.url property.
 */
package com.beldara.gochicken.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.beldara.gochicken.AppRun;
import com.beldara.gochicken.DatabaseStore;
import com.beldara.gochicken.stub.CheckServerStub;

import java.util.Map;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectorTest {

	private CheckServerStub server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
		System.clearProperty("gochicken.check.url");
	}

	/** From the app's start: the menu's Play button, then the selector until its level scene shows. */
	static LevelSelectorActivity openSelector(String unlocked) {
		AppRun.host();
		// The level is stored before the menu starts, so the selector built after it sees that
		// value.
		DatabaseStore.put("l", unlocked);
		MainMenuActivity menu = MainMenuTest.startMenu();
		MainMenuTest.tap(menu, MainMenuTest.buttons(menu), LevelSelectSprite.class);
		LevelSelectorActivity selector = AppRun.follow(menu, LevelSelectorActivity.class);
		AppRun.waitFor("level scene", () -> selector.scene != null
				&& selector.getEngine().getScene() == selector.scene && selector.loadingView == null);
		return selector;
	}

	private static Entity scroller(LevelSelectorActivity selector) {
		return (Entity) ((Entity) selector.scene.getChild(1)).getChild(0);
	}

	/** The tile of a level 1..60: the scroller holds three page panels, then levels 1..60 in order. */
	private static Entity tile(LevelSelectorActivity selector, int level) {
		return (Entity) scroller(selector).getChild(2 + level);
	}

	/** Taps a level on the page shown: 4 columns x 5 rows of 96 px tiles from 48,160. */
	private static void tapLevel(LevelSelectorActivity selector, int level) {
		// n is the slot on its page, 0 to 19, and the tap aims at that slot's centre, 48 past its
		// corner: level 7 gives n = 6, column 2, row 1 and the point 288, 304. Only the page
		// position counts, so the level's page must be the one shown.
		int n = (level - 1) % 20;
		AppRun.tap(selector, 96 + 96 * (n % 4), 208 + 96 * (n / 4));
	}

	@Test
	public void levelsUpToTheStoredLevelAreUnlockedOnThreePages() {
		LevelSelectorActivity selector = openSelector("23");
		for (int level = 1; level <= 60; level++) {
			Entity t = tile(selector, level);
			// With 23 stored, levels 1 to 23 are open tiles and 24 to 60 locked ones.
			assertEquals("level " + level, level <= 23 ? "LevelTileSprite" : "LockedLevelSprite",
					t.getClass().getSimpleName());
			int n = (level - 1) % 20;
			// Each page is 480 wide: level 23 has n = 2 on page 2, so x = 48 + 192 + 480 = 720 and
			// y = 160.
			assertEquals(48 + 96 * (n % 4) + 480 * ((level - 1) / 20), t.getX(), 0.01f);
			assertEquals(160 + 96 * (n / 4), t.getY(), 0.01f);
			if (level <= 23) {
				assertEquals(n, ((TiledSprite) t).getCurrentTileIndex());
			}
		}
		assertEquals(0, selector.levelIcon.getCurrentTileIndex());
	}

	@Test
	public void swipeTurnsThePageWithinThreeAndTheIndicatorFollows() {
		LevelSelectorActivity selector = openSelector("1");
		// A 300 px drag to the left turns one page, moving the scroller by -480.
		AppRun.swipe(selector, 400, 400, 100, 400);
		AppRun.waitFor("page 2", () -> scroller(selector).getX() == -480);
		assertEquals(1, selector.levelIcon.getCurrentTileIndex());
		// Of these two drags the first reaches page 3 and the second finds no page after it, so
		// the scroller rests at -960.
		AppRun.swipe(selector, 400, 400, 100, 400);
		AppRun.swipe(selector, 400, 400, 100, 400);
		AppRun.waitFor("page 3", () -> scroller(selector).getX() == -960);
		assertEquals(2, selector.levelIcon.getCurrentTileIndex());
		AppRun.swipe(selector, 100, 400, 400, 400);
		AppRun.waitFor("back on page 2", () -> scroller(selector).getX() == -480);
		assertEquals(1, selector.levelIcon.getCurrentTileIndex());
		// a short drag springs back
		AppRun.swipe(selector, 300, 400, 270, 400);
		// The 30 px drag is too short to turn the page; after AppRun.run(400) the scroller is back
		// at -480.
		AppRun.run(400);
		assertEquals(-480, scroller(selector).getX(), 0.01f);
	}

	@Test
	public void lockedLevelTapShowsTheLockToastOnceAndUnlockedTapDoesNot() {
		LevelSelectorActivity selector = openSelector("5");
		tapLevel(selector, 7);
		// Level 7 is beyond the stored 5, so a toast names it; tapping the open level 3 adds no
		// second toast.
		assertEquals("Level 7 is locked. Finish the levels before it first.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
		tapLevel(selector, 3);
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void unlockedLevelTapGrowsTheTileAndOpensTheGameOnIt() {
		LevelSelectorActivity selector = openSelector("5");
		tapLevel(selector, 4);
		Entity t = tile(selector, 4);
		AppRun.waitFor("game opened", selector::isFinishing);
		// The tapped tile is still grown to 1.3 when the game starts, and the level travels as the
		// extra.level int.
		assertEquals(1.3f, t.getScaleX(), 0.01f);
		Intent game = shadowOf(selector).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(4, game.getIntExtra("extra.level", 0));
	}

	@Test
	public void levelAboveEightUnboughtGoesThroughThePurchaseCheck() throws Exception {
		LevelSelectorActivity selector = openSelector("12");
		// not bought: the purchase screen
		server = new CheckServerStub();
		server.start();
		System.setProperty("gochicken.check.url", server.getUrl());
		// Level 9 with nothing bought asks the check server; its default answer sends the player
		// to the purchase screen by its action and the selector stays open.
		tapLevel(selector, 9);
		AppRun.waitFor("purchase screen", () -> shadowOf(selector).peekNextStartedActivity() != null);
		Intent update = shadowOf(selector).getNextStartedActivity();
		assertEquals("com.beldara.gochisken.UPDATE", update.getAction());
		assertFalse(selector.isFinishing());
		assertEquals("358000000000001", server.received().get(0).get("ime"));
		// The progress dialog carried "Waiting ..." while the check ran and is hidden once it
		// ends.
		AppRun.waitFor("spinner gone", () -> !selector.progressDialog.isShowing());
		assertEquals("Waiting ...", shadowOf(selector.progressDialog).getMessage());

		// no network: the Network alert, no check
		ConnectivityManager cm = (ConnectivityManager) selector.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network the Network alert shows and no request reaches the server, whose
		// count stays at 1.
		shadowOf(cm).setActiveNetworkInfo(null);
		tapLevel(selector, 10);
		MainMenuTest.awaitAlert("Network").getButton(Dialog.BUTTON_POSITIVE).performClick();
		assertEquals(1, server.received().size());
		shadowOf(cm).setActiveNetworkInfo(online);

		// server unreachable: "failed", the Timeout alert
		server.stop();
		// A stopped server makes the check fail: the Timeout alert shows, the selector stays and
		// nothing is stored under buy.
		tapLevel(selector, 9);
		MainMenuTest.awaitAlert("Timeout");
		assertFalse(selector.isFinishing());
		assertNull(DatabaseStore.get("buy"));

		// bought: "buy" and "transid" stored, the game opens
		server = new CheckServerStub() {
			@Override
			protected String checkAnswer(Map<String, String> params) {
				// This answer is taken as a receipt: T-77 is stored as transid, buy becomes true
				// and level 11 opens.
				return "T-77";
			}
		};
		server.start();
		System.setProperty("gochicken.check.url", server.getUrl());
		tapLevel(selector, 11);
		AppRun.waitFor("game opened", selector::isFinishing);
		assertEquals("true", DatabaseStore.get("buy"));
		assertEquals("T-77", DatabaseStore.get("transid"));
		Intent game = shadowOf(selector).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(11, game.getIntExtra("extra.level", 0));
	}

	@Test
	public void backLeavesAndAnotherPauseIsRecordedForTheMenu() {
		MainMenuTest.assertBackLeavesAndAnotherPauseIsRecordedForTheMenu(openSelector("1"));
	}
}
