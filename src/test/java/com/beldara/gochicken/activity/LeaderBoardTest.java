/*
 * Drives the leaderboard screen from the main menu against a RankingServerStub whose address each
 * test puts in the gochicken.ranking.url system property. Tests seed records with
 * RankingApi.insertRecord, open the board through the menu's Rank button, wait for the board's
 * loader thread to end, then read the rows back from the entities of its leader list. The sign-in
 * dialog, the tabs and their tiles and the failure toast are checked on that board, and a last
 * test uploads levels with RankingApi.startUpload and reads them back through its queries.
 */
package com.beldara.gochicken.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.beldara.gochicken.AppRun;
import com.beldara.gochicken.DatabaseStore;
import com.beldara.gochicken.FacebookButton;
import com.beldara.gochicken.GameUtils;
import com.beldara.gochicken.ListItem;
import com.beldara.gochicken.R;
import com.beldara.gochicken.RankingApi;
import com.beldara.gochicken.RenrenSprite;
import com.beldara.gochicken.stub.RankingServerStub;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.text.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LeaderBoardTest {
	private RankingServerStub server;

	/**
	 * Runs before each test, so the property names a live server before any screen opens;
	 * stopServer clears it after the test.
	 */
	@Before
	public void startServer() throws Exception {
		server = new RankingServerStub();
		server.start();
		System.setProperty("gochicken.ranking.url", server.getUrl());
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		System.clearProperty("gochicken.ranking.url");
	}

	/** The main menu, then Rank, then the leaderboard with its first load done. */
	private static LeaderBoardActivity openBoard(MainMenuActivity menu) {
		MainMenuTest.tap(menu, MainMenuTest.buttons(menu), LeaderboardButton.class);
		LeaderBoardActivity board = AppRun.follow(menu, LeaderBoardActivity.class);
		awaitLoad(board);
		return board;
	}

	private static void awaitLoad(LeaderBoardActivity board) {
		// A null loader means no load has begun, so the null check keeps the wait from passing
		// early; isAlive turning false marks the end of the load thread.
		AppRun.waitFor("ranking loaded", () -> board.loader != null && !board.loader.isAlive());
		// The thread is done, but the app still runs a little so the list can be updated from its
		// result before the test reads it.
		AppRun.run(100);
	}

	/** Each row's rank, name and score, top to bottom. */
	private static List<String> rows(LeaderBoardActivity board) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < board.leaderList.getChildCount(); i++) {
			// Each row keeps the name at child 0, the rank at child 1 and the score at child 2, so
			// the string comes out as rank, name, score, for example "1 player4 12".
			Entity row = (Entity) board.leaderList.getChild(i);
			rows.add(((Text) row.getChild(1)).getText() + " " + ((Text) row.getChild(0)).getText() + " "
					+ ((Text) row.getChild(2)).getText());
		}
		return rows;
	}

	private static void insert(int type, String id, String name, int level) throws Exception {
		// The type picks the list: 0 is global, 1 Facebook and 2 Renren, as the later queries by
		// id and type show; each name gets its own ime string.
		assertTrue(RankingApi.insertRecord(type, id, name, "ime-" + name, level));
	}

	@Test
	public void globalRankingIsListedBestFirstAndScrollsWithinItsBounds() throws Exception {
		// i * 3 % 13 gives the 12 players 12 different levels from 1 to 12: player4 gets 12,
		// player8 gets 24 % 13 = 11 and player9 gets 27 % 13 = 1, so the order is fully fixed.
		for (int i = 1; i <= 12; i++) {
			insert(0, "null", "player" + i, i * 3 % 13);
		}
		LeaderBoardActivity board = openBoard(MainMenuTest.startMenu());
		List<String> rows = rows(board);
		assertEquals(12, rows.size());
		assertEquals("1 player4 12", rows.get(0));
		assertEquals("2 player8 11", rows.get(1));
		assertEquals("12 player9 1", rows.get(11));
		// 12 rows of 60 (+20) in a 540 high list: up by 100 is allowed, 400 more is not, and
		// down stops at the top row's place.
		float top = board.leaderList.getChild(0).getY();
		AppRun.swipe(board, 240, 500, 240, 400);
		assertEquals(top - 100, board.leaderList.getChild(0).getY(), 0.5f);
		assertEquals(top - 40, board.leaderList.getChild(1).getY(), 0.5f);
		// A 400 upward drag past that limit leaves the first row at top - 100.
		AppRun.swipe(board, 240, 650, 240, 250);
		assertEquals(top - 100, board.leaderList.getChild(0).getY(), 0.5f);
		// A 300 downward drag stops with the first row back at top.
		AppRun.swipe(board, 240, 300, 240, 600);
		assertEquals(top, board.leaderList.getChild(0).getY(), 0.5f);
	}

	@Test
	public void friendsTabAsksForRenrenSignInThenListsFriendsGlobalTabReturnsAndBackLeaves() throws Exception {
		insert(0, "null", "anon", 5);
		insert(1, "100001", "Facebook player", 7);
		insert(2, "200001", "Renren player", 3);
		LeaderBoardActivity board = openBoard(MainMenuTest.startMenu());
		assertEquals(3, rows(board).size());

		// Nobody is signed in yet, so the friends tab opens the login dialog instead of loading.
		tap(board, FriendsTabSprite.class);
		AlertDialog login = board.loginDialog;
		assertTrue(login.isShowing());
		assertEquals(login, ShadowAlertDialog.getLatestAlertDialog());
		assertNotNull(login.findViewById(R.id.facebook_btn));
		// Back as a down and up pair closes only the dialog; the board keeps running.
		login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(login.isShowing());
		assertFalse(board.isFinishing());
		MainMenuTest.back(board);
		assertTrue(board.isFinishing());
		assertNull(MainMenuActivity.nextActivity);
		board = openBoard(MainMenuTest.startMenu());

		tap(board, FriendsTabSprite.class);
		board.loginDialog.findViewById(R.id.renren_btn).performClick();
		// The dialog's Renren button signs in and starts a friends load, which awaitLoad waits
		// for; only the Renren record is listed.
		assertTrue(RenrenSprite.isLoggedIn());
		awaitLoad(board);
		assertEquals(List.of("1 Renren player 3"), rows(board));
		// While friends are listed the friends tab shows tile 0 and the global tab tile 3; the
		// global tab swaps them to 1 and 2.
		assertEquals(List.of(0, 3), tiles(board));

		tap(board, GlobalTabSprite.class);
		awaitLoad(board);
		assertEquals(List.of("1 Facebook player 7", "2 anon 5", "3 Renren player 3"), rows(board));
		assertEquals(List.of(1, 2), tiles(board));

		tap(board, FriendsTabSprite.class);
		awaitLoad(board);
		// Already signed in, the friends tab loads at once and no dialog is made.
		assertNull(board.loginDialog);
		assertEquals(List.of("1 Renren player 3"), rows(board));

		MainMenuTest.back(board);
		assertTrue(board.isFinishing());
	}

	@Test
	public void facebookSignInListsFacebookFriendsAndAStoppedServerGivesTheFailureToast() throws Exception {
		insert(0, "null", "anon", 5);
		insert(1, "100001", "Facebook player", 7);
		LeaderBoardActivity board = openBoard(MainMenuTest.startMenu());
		tap(board, FriendsTabSprite.class);
		board.loginDialog.findViewById(R.id.facebook_btn).performClick();
		assertTrue(FacebookButton.isLoggedIn());
		awaitLoad(board);
		assertEquals(List.of("1 Facebook player 7"), rows(board));
		assertEquals(List.of(0, 3), tiles(board));
		assertNull(ShadowToast.getLatestToast());

		// With the server stopped the next load fails: the failure string is toasted and the
		// loader's dialog field ends up null.
		server.stop();
		tap(board, GlobalTabSprite.class);
		awaitLoad(board);
		assertEquals(board.getString(R.string.get_score_failed), ShadowToast.getTextOfLatestToast());
		assertNull(board.loader.dialog);
	}

	@Test
	public void newBestLevelIsUploadedWithTheSignedInServiceOrThePlayerName() throws Exception {
		MainMenuActivity menu = MainMenuTest.startMenu();
		DatabaseStore.put("n", "Ann");
		String device = ((TelephonyManager) menu.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		RankingApi.startUpload(GameUtils.getAppName(), device, 4);
		// startUpload works in the background, so each step polls the server's records until the
		// expected entry appears.
		AppRun.waitFor("anonymous upload", () -> names(RankingApi.queryAll()).equals(List.of("Ann 4")));

		// Signing in with Renren from the menu makes the next upload go under id 200001 and type
		// 2, with the Renren name instead of Ann.
		MainMenuTest.tap(menu, MainMenuTest.buttons(menu), RenrenSprite.class);
		RankingApi.startUpload(GameUtils.getAppName(), device, 5);
		AppRun.waitFor("Renren upload", () -> names(RankingApi.queryRecords("200001", 2))
				.equals(List.of("Renren player 5")));

		MainMenuTest.tap(menu, MainMenuTest.buttons(menu), FacebookButton.class);
		RankingApi.startUpload(GameUtils.getAppName(), device, 6);
		AppRun.waitFor("Facebook upload", () -> names(RankingApi.queryRecords("100001", 1))
				.equals(List.of("Facebook player 6")));
		assertEquals(List.of("Facebook player 6", "Renren player 5", "Ann 4"), names(RankingApi.queryAll()));
	}

	private static List<String> names(List<?> items) {
		List<String> names = new ArrayList<>();
		// A null answer counts as an empty list, so a wait condition compares it with the expected
		// list rather than failing.
		for (Object item : items == null ? List.of() : items) {
			names.add(((ListItem) item).name + " " + ((ListItem) item).score);
		}
		return names;
	}

	/** The friends tab's tile, then the global tab's. */
	private static List<Integer> tiles(LeaderBoardActivity board) {
		return List.of(board.backButton.getCurrentTileIndex(), board.tabButton.getCurrentTileIndex());
	}

	/** Taps the tab of that type (friends: FriendsTabSprite, global: GlobalTabSprite). */
	private static void tap(LeaderBoardActivity board, Class<? extends RectangularShape> tab) {
		MainMenuTest.tap(board, board.getEngine().getScene().getChild(2), tab);
	}
}
