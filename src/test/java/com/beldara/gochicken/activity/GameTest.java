/*
 * Robolectric tests of GameActivity, run against local ranking and purchase-check server stubs.
 * Each test starts the stubs and publishes their URLs as system properties before any launch, and
 * stops them afterwards. launch() replays the intent that GameActivity.launch builds, and
 * awaitBoard() waits until the level's board is the engine scene and the loading image is gone.
 * The helpers read board state the same way throughout: active grid cells as row-major indices,
 * layer 1 for chickens and layer 2 for the HUD. GameRulesTest and HelpTest reuse several of these
 * static helpers.
 */
package com.beldara.gochicken.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.widget.Toast;

import com.beldara.gochicken.AppRun;
import com.beldara.gochicken.DatabaseStore;
import com.beldara.gochicken.LevelPassedScene;
import com.beldara.gochicken.PuzzleScene;
import com.beldara.gochicken.GridCell;
import com.beldara.gochicken.GameSceneConfig;
import com.beldara.gochicken.LevelNumberSprite;
import com.beldara.gochicken.ListItem;
import com.beldara.gochicken.PauseMenuScene;
import com.beldara.gochicken.R;
import com.beldara.gochicken.RandomHolder;
import com.beldara.gochicken.RankingApi;
import com.beldara.gochicken.TextBubble;
import com.beldara.gochicken.stub.CheckServerStub;
import com.beldara.gochicken.stub.RankingServerStub;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private RankingServerStub ranking;
	private CheckServerStub check;

	/**
	 * Runs before every test, so every launch sees fresh stubs and URLs.
	 */
	@Before
	public void servers() throws Exception {
		ranking = new RankingServerStub();
		ranking.start();
		System.setProperty("gochicken.ranking.url", ranking.getUrl());
		// Goes through useCheckServer so the field the tests read, and stopServers closes, is the
		// stub actually in use.
		useCheckServer(new CheckServerStub());
		AppRun.host();
	}

	@After
	public void stopServers() {
		// A test that swaps the check stub leaves the last one here; one that was stopped early is
		// stopped again.
		ranking.stop();
		check.stop();
	}

	// ---- jobs ----

	@Test
	public void openShowsLoadingImageThenTheLevelsBoardAndCounters() throws Exception {
		GameActivity game = launch(3).get();
		// Checked straight after setup, before awaitBoard, because the loading image is removed
		// once the board shows.
		assertNotNull(game.loadingView);
		assertSame(game.rootLayout, game.loadingView.getParent());
		PuzzleScene board = awaitBoard(game);
		GameSceneConfig config = game.getResourceManager().getLevelConfig();
		TreeSet<Integer> cells = cells(board);
		// The board shown is one of the level's five stored variants, decoded from the asset by
		// variants().
		assertTrue("board " + cells, variants(game, 3).contains(cells));
		Entity chickens = (Entity) board.getChild(1);
		assertEquals(cells.size(), chickens.getChildCount());
		for (int i : cells) {
			IEntity chicken = board.getGrid()[i / 7][i % 7].occupant;
			assertSame(chickens, chicken.getParent());
			// Each chicken stands at the board offset plus one tile per column and one per row;
			// cell 31, for example, is at offsetX + 3 * tileWidth and offsetY + 4 * tileHeight.
			assertEquals(config.boardOffsetX + config.tileWidth * (i % 7), chicken.getX(), 0);
			assertEquals(config.boardOffsetY + config.tileHeight * (i / 7), chicken.getY(), 0);
		}
		assertCounters(board, 5, 3);
	}

	@Test
	public void swipeShakesAnIllegalMoveSlidesALegalOnePushingOnAndShowsStuck() throws Exception {
		Random saved = RandomHolder.random;
		RandomHolder.random = new Random() {
			@Override
			public int nextInt(int bound) {
				return 0; // level 21's first board: chickens at (3,1), (6,1), (7,1)
			}
		};
		try {
			// Level 21 is above eight and needs the bought flag, or the purchase check runs
			// instead of the game.
			DatabaseStore.put("buy", "true");
			GameActivity game = launch(21).get();
			PuzzleScene board = awaitBoard(game);
			GridCell[][] g = board.getGrid();
			IEntity top = g[3][1].occupant, middle = g[6][1].occupant, bottom = g[7][1].occupant;
			// Swiping up from (3,1) has nothing to push, so the move is refused with the neighbour
			// tip and a shake.
			swipe(game, 3, 1, 0, -40);
			assertEquals(game.getString(R.string.beat_neighbor_chicken), bubbleText(board));
			float y = top.getY();
			AppRun.waitFor("shake", () -> top.getY() != y);
			AppRun.waitFor("shake over", () -> !g[3][1].occupant.hasState());
			// The shake moves the chicken and brings it back to the same y.
			assertEquals(y, top.getY(), 0);
			assertEquals(cellsOf(3 * 7 + 1, 6 * 7 + 1, 7 * 7 + 1), cells(board));

			TextBubble tip = lastBubble(board);
			// Swiping down slides the top chicken from row 3 to row 5, next to the middle one,
			// which touches the bottom one; the bottom chicken leaves.
			swipe(game, 3, 1, 0, 40);
			// A bubble that is not the earlier tip means a new bubble was added after the move,
			// here the one saying no move is left.
			AppRun.waitFor("bottom chicken left", () -> bottom.getParent() == null && lastBubble(board) != tip);
			assertEquals(cellsOf(5 * 7 + 1, 6 * 7 + 1), cells(board));
			assertSame(top, g[5][1].occupant);
			assertSame(middle, g[6][1].occupant);
			TextBubble stuck = lastBubble(board);
			assertEquals(game.getString(R.string.no_moveable_tips), bubbleText(board));
			// Any tap removes the stuck bubble; this point is below the board rows.
			AppRun.tap(game, 240, 700);
			assertNull(stuck.getParent());
		} finally {
			RandomHolder.random = saved;
		}
	}

	@Test
	public void fivePuzzlesRaiseTheLevelStoreUploadAndShowThePassDialog() throws Exception {
		// Stored name that the ranking upload sends, checked in the record below.
		DatabaseStore.put("n", "Tester");
		GameActivity game = launch(1).get();
		PuzzleScene first = awaitBoard(game);
		playLegalMove(game, first);
		// The burst is a particle system added to the HUD when the puzzle is solved.
		AppRun.waitFor("burst", () -> MainMenuTest.find(first.getChild(2), ParticleSystem.class) != null);
		assertNull(lastBubble(first)); // one chicken left is no "stuck"
		AppRun.waitFor("next puzzle", () -> game.scene != first && game.getEngine().getScene() == game.scene);
		assertCounters(game.scene, 4, 1);
		for (int i = 0; i < 3; i++) {
			// Called directly to skip playing three more boards; each call moves the puzzle
			// counter down by one.
			game.onPuzzleEnded(true); // puzzles 2 to 4 end as the burst ends a puzzle
		}
		PuzzleScene fifth = game.scene;
		assertCounters(fifth, 1, 1);
		game.onPuzzleEnded(true);
		// The fifth end opens the pass dialog over the finished puzzle instead of loading another
		// one.
		assertSame(game.passDialog, fifth.getChildScene());
		// "l" holds the next level to play, 2 after level 1.
		assertEquals("2", DatabaseStore.get("l"));
		// The upload runs off the test thread, so the test waits until the ranking stub returns
		// any list at all.
		AppRun.waitFor("ranking insert", () -> RankingApi.queryAll() != null);
		ListItem record = (ListItem) RankingApi.queryAll().get(0);
		assertEquals("Tester", record.name);
		assertEquals(1, record.score);
	}

	@Test
	public void passDialogSharesGoesOnAndItsToggleDecidesTheNextTime() throws Exception {
		GameActivity game = launch(1).get();
		awaitBoard(game);
		for (int i = 0; i < 5; i++) {
			game.onPuzzleEnded(true);
		}
		PuzzleScene passed = game.scene;
		LevelPassedScene dialog = game.passDialog;
		// Five ends at level 1 bring up the dialog, as in the previous test.
		assertSame(dialog, passed.getChildScene());
		AppRun.tapSprite(game, MainMenuTest.find(dialog.getLastChild(), "ShareButtonSprite"));
		// Sharing starts a chooser that wraps a send intent, and its text is the level template
		// with {level} filled in.
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(game.getString(R.string.sns_share_level).replace("{level}", "1"),
				share.getStringExtra(Intent.EXTRA_TEXT));
		TiledSprite toggle = (TiledSprite) MainMenuTest.find(dialog.getLastChild(), "ShowDialogToggleSprite");
		AppRun.tapSprite(game, toggle);
		// Turning the toggle off is global and also changes its own tile, which the next level's
		// pass checks below.
		assertFalse(LevelPassedScene.isEnabled());
		assertEquals(0, toggle.getCurrentTileIndex());
		AppRun.tapSprite(game, MainMenuTest.find(dialog.getLastChild(), "NextLevelButtonSprite"));
		assertNull(passed.getChildScene());
		assertNotSame(passed, game.scene);
		assertSame(game.scene, game.getEngine().getScene());
		// Next level replaces the scene with a fresh level-2 board holding 5 puzzles.
		assertCounters(game.scene, 5, 2);
		for (int i = 0; i < 5; i++) {
			game.onPuzzleEnded(true);
		}
		assertEquals("3", DatabaseStore.get("l"));
		// With the toggle off, passing level 2 stores level 3 and goes straight on with no dialog.
		assertNull(game.scene.getChildScene());
		assertCounters(game.scene, 5, 3);
	}

	@Test
	public void undoRestoresTheBoardBeforeTheLastMove() throws Exception {
		DatabaseStore.put("buy", "true");
		GameActivity game = launch(21).get();
		PuzzleScene board = awaitBoard(game);
		TreeSet<Integer> before = cells(board);
		playLegalMove(game, board);
		assertFalse(before.equals(cells(board)));
		// Reset here undoes the one move by putting up a new scene that holds the cells from
		// before it.
		AppRun.tapSprite(game, MainMenuTest.find(board.getChild(2), "ResetButtonSprite"));
		PuzzleScene undone = game.scene;
		assertNotSame(board, undone);
		assertSame(undone, game.getEngine().getScene());
		assertEquals(before, cells(undone));
		assertCounters(undone, 5, 21);
	}

	@Test
	public void pauseMenuContinuesReplaysTogglesSoundAndLeaves() throws Exception {
		GameActivity game = launch(1).get();
		PuzzleScene board = awaitBoard(game);
		PauseMenuScene menu = pause(game, board);
		TiledSprite sound = (TiledSprite) MainMenuTest.find(menu.getLastChild(), "PauseSoundToggleSprite");
		assertEquals(0, sound.getCurrentTileIndex());
		// One sound toggle turns off both stored flags, "s" and "m".
		AppRun.tapSprite(game, sound);
		assertEquals(1, sound.getCurrentTileIndex());
		assertEquals("false", DatabaseStore.get("s"));
		assertEquals("false", DatabaseStore.get("m"));
		AppRun.tapSprite(game, MainMenuTest.find(menu.getLastChild(), "ContinueButton"));
		assertNull(board.getChildScene());
		// Pausing again on the same board gives back the same menu object.
		assertSame(menu, pause(game, board));
		AppRun.tapSprite(game, MainMenuTest.find(menu.getLastChild(), "ReplayButtonSprite"));
		PuzzleScene replay = game.scene;
		assertNotSame(board, replay);
		assertSame(replay, game.getEngine().getScene());
		assertCounters(replay, 5, 1);
		// A replayed board has its own pause menu, but the sound tile still reflects the stored
		// setting.
		PauseMenuScene again = pause(game, replay);
		assertNotSame(menu, again);
		assertEquals(1, ((TiledSprite) MainMenuTest.find(again.getLastChild(), "PauseSoundToggleSprite")).getCurrentTileIndex());
		AppRun.tapSprite(game, MainMenuTest.find(again.getLastChild(), "HelpButtonSprite"));
		assertEquals(HelpActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		// Help opens the help screen and finishes the game.
		assertTrue(game.isFinishing());

		// A second game is used because the first one is finishing.
		GameActivity other = launch(1).get();
		PauseMenuScene otherMenu = pause(other, awaitBoard(other));
		AppRun.tapSprite(other, MainMenuTest.find(otherMenu.getLastChild(), "ExitButton"));
		assertEquals(LevelSelectorActivity.class.getName(),
				shadowOf(other).getNextStartedActivity().getComponent().getClassName());
		assertTrue(other.isFinishing());
	}

	@Test
	public void screenshotThatCannotBeWrittenShowsTheFailureToast() throws Exception {
		GameActivity game = launch(1).get();
		PuzzleScene board = awaitBoard(game);
		AppRun.tapSprite(game, MainMenuTest.find(board.getChild(2), "GrabButtonSprite"));
		AppRun.waitFor("toast", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(game.getString(R.string.capture_screen_failed), ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration()); // the PNG write failed
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void levelAboveEightNotBoughtOpensThePurchaseScreen() throws Exception {
		GameActivity game = launch(9).get();
		// The check runs with a loading dialog and ends with the game finishing once the dialog is
		// gone.
		AppRun.waitFor("check done", () -> game.isFinishing() && game.loadingDialog != null
				&& !game.loadingDialog.isShowing());
		// Not bought, so the game starts the update action instead of a board; the stub logged one
		// request of type "check".
		assertEquals("com.beldara.gochisken.UPDATE", shadowOf(game).getNextStartedActivity().getAction());
		assertNull(game.scene);
		assertEquals("check", check.received().get(0).get("request"));
	}

	@Test
	public void purchaseGateFailureBoughtAndNoNetwork() throws Exception {
		// With the stub stopped the check cannot connect; a Timeout alert shows and the game stays
		// open without a board.
		check.stop(); // unreachable: "failed"
		GameActivity timeout = launch(9).get();
		MainMenuTest.awaitAlert("Timeout");
		assertNull(timeout.scene);
		assertFalse(timeout.isFinishing());

		// A stub whose check answer is a transaction id counts as bought: the board opens and
		// "buy" and "transid" are stored.
		useCheckServer(new CheckServerStub() {
			@Override
			protected String checkAnswer(Map<String, String> params) {
				return "T-42";
			}
		});
		GameActivity bought = launch(9).get();
		PuzzleScene board = awaitBoard(bought);
		assertCounters(board, 5, 9);
		assertEquals("true", DatabaseStore.get("buy"));
		assertEquals("T-42", DatabaseStore.get("transid"));

		DatabaseStore.put("buy", "false");
		ConnectivityManager cm = (ConnectivityManager) AppRun.host().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the game asks for a network before any check is sent.
		shadowOf(cm).setActiveNetworkInfo(null);
		GameActivity offline = launch(9).get();
		MainMenuTest.awaitAlert("Network");
		assertNull(offline.scene);
	}

	@Test
	public void backLeavesAndAnyOtherPauseIsRecordedForTheMenu() throws Exception {
		ActivityController<GameActivity> c = launch(1);
		GameActivity game = c.get();
		awaitBoard(game);
		// An ordinary pause records GameActivity as the activity the menu should reopen.
		c.pause();
		assertEquals(GameActivity.class, MainMenuActivity.nextActivity);
		c.resume();
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Back, pressed and released, finishes the game, and a pause that comes from finishing
		// clears that record.
		assertTrue(game.isFinishing());
		c.pause();
		assertNull(MainMenuActivity.nextActivity);
	}

	// ---- helpers ----

	private void useCheckServer(CheckServerStub stub) throws Exception {
		// The field is set before start so stopServers stops whichever stub is current.
		check = stub;
		check.start();
		System.setProperty("gochicken.check.url", check.getUrl());
	}

	/** Opens the game with the intent GameActivity.launch builds. */
	public static ActivityController<GameActivity> launch(int level) {
		// GameActivity.launch needs an activity to start from; the intent it starts is read back
		// from the parent's shadow.
		Activity parent = Robolectric.buildActivity(Activity.class).setup().get();
		GameActivity.launch(parent, level);
		Intent intent = shadowOf(parent).getNextStartedActivity();
		AppRun.host();
		// setup() takes the activity through create, start and resume, so the level load has
		// started when this returns.
		return Robolectric.buildActivity(GameActivity.class, intent).setup();
	}

	public static PuzzleScene awaitBoard(GameActivity game) {
		// All three must hold: the scene exists, the engine shows it and the loading image has
		// been removed.
		AppRun.waitFor("board", () -> game.scene != null && game.getEngine().getScene() == game.scene
				&& game.loadingView == null);
		return game.scene;
	}

	public static TreeSet<Integer> cells(PuzzleScene board) {
		TreeSet<Integer> cells = new TreeSet<Integer>();
		GridCell[][] g = board.getGrid();
		for (int r = 0; r < g.length; r++) {
			for (int c = 0; c < g[r].length; c++) {
				if (g[r][c].active) {
					// Row-major index, matching GameRulesTest.at; TreeSet makes the comparisons
					// ignore order and duplicates.
					cells.add(r * g[r].length + c);
				}
			}
		}
		return cells;
	}

	public static TreeSet<Integer> cellsOf(Integer... cells) {
		return new TreeSet<Integer>(Arrays.asList(cells));
	}

	/** The boards of a level, decoded from the level asset as its format says. */
	private static List<TreeSet<Integer>> variants(Context context, int level) throws Exception {
		byte[] data;
		// One asset per twenty levels: levels 1 to 20 read "level.0" and 21 reads "level.1".
		try (InputStream in = context.getAssets().open("480x800/level." + (level - 1) / 20)) {
			data = in.readAllBytes();
		}
		// An 8-byte little-endian offset table starts at byte 24, one entry per level of the file;
		// level 3 reads bytes 40 to 47.
		long offset = ByteBuffer.wrap(data, 24 + 8 * ((level - 1) % 20), 8).order(ByteOrder.LITTLE_ENDIAN).getLong();
		List<TreeSet<Integer>> boards = new ArrayList<TreeSet<Integer>>();
		for (int v = 0; v < 5; v++) {
			TreeSet<Integer> cells = new TreeSet<Integer>();
			for (int bit = 0; bit < 70; bit++) {
				// Five boards of 9 bytes each, 70 bits used, highest bit first, so bit 0 is mask
				// 0x80 of a board's first byte and bit 9 is mask 0x40 of its second.
				if ((data[(int) offset + v * 9 + bit / 8] & (0x80 >> (bit % 8))) != 0) {
					cells.add(bit);
				}
			}
			boards.add(cells);
		}
		return boards;
	}

	public static void assertCounters(PuzzleScene board, int puzzlesLeft, int level) {
		List<LevelNumberSprite> numbers = new ArrayList<LevelNumberSprite>();
		Entity hud = (Entity) board.getChild(2);
		for (int i = 0; i < hud.getChildCount(); i++) {
			if (hud.getChild(i) instanceof LevelNumberSprite) {
				numbers.add((LevelNumberSprite) hud.getChild(i));
			}
		}
		// The HUD holds exactly two number sprites, puzzles left first and level second.
		assertEquals(2, numbers.size());
		assertEquals(puzzlesLeft, number(numbers.get(0)));
		assertEquals(level, number(numbers.get(1)));
	}

	private static int number(LevelNumberSprite sprite) {
		// Two digit tiles, tens then units; tiles 2 and 1 give 21.
		return ((TiledSprite) sprite.getChild(0)).getCurrentTileIndex() * 10
				+ ((TiledSprite) sprite.getChild(1)).getCurrentTileIndex();
	}

	public static TextBubble lastBubble(PuzzleScene board) {
		Entity hud = (Entity) board.getChild(2);
		// Scanning from the end finds the most recently added bubble; null means no bubble is
		// showing.
		for (int i = hud.getChildCount() - 1; i >= 0; i--) {
			if (hud.getChild(i) instanceof TextBubble) {
				return (TextBubble) hud.getChild(i);
			}
		}
		return null;
	}

	private static String bubbleText(PuzzleScene board) {
		// The bubble's Text child holds the message.
		return ((Text) MainMenuTest.find(lastBubble(board), Text.class)).getText();
	}

	private static PauseMenuScene pause(GameActivity game, PuzzleScene board) {
		AppRun.tapSprite(game, MainMenuTest.find(board.getChild(2), "PauseButtonSprite"));
		return (PauseMenuScene) board.getChildScene();
	}

	/** A swipe from the centre of cell (row, column) by (dx, dy) pixels. */
	public static void swipe(GameActivity game, int row, int column, float dx, float dy) {
		GameSceneConfig config = game.getResourceManager().getLevelConfig();
		// Centre of the cell; column 1 gives boardOffsetX + 1.5 * tileWidth.
		float x = config.boardOffsetX + config.tileWidth * column + config.tileWidth / 2f;
		float y = config.boardOffsetY + config.tileHeight * row + config.tileHeight / 2f;
		AppRun.swipe(game, x, y, x + dx, y + dy);
	}

	/** Swipes a chicken that has an empty cell and then a chicken ahead, and waits for the move to end. */
	private static void playLegalMove(GameActivity game, PuzzleScene board) {
		GridCell[][] g = board.getGrid();
		// Each step is {column, row}; the scan goes right, left, down, up and takes the first move
		// that fits.
		int[][] steps = { { 0, 1 }, { 0, -1 }, { 1, 0 }, { -1, 0 } };
		for (int r = 0; r < g.length; r++) {
			for (int c = 0; c < g[r].length; c++) {
				for (int[] d : steps) {
					// Skipped unless the cell has a chicken and the next cell in that direction is
					// on the board and empty.
					if (!g[r][c].active || !inside(g, r + d[1], c + d[0]) || g[r + d[1]][c + d[0]].active) {
						continue;
					}
					// Looks two or more cells ahead for a chicken to push; without one the move
					// would be refused.
					for (int k = 2; inside(g, r + k * d[1], c + k * d[0]); k++) {
						if (g[r + k * d[1]][c + k * d[0]].active) {
							int count = cells(board).size();
							swipe(game, r, c, 40 * d[0], 40 * d[1]);
							AppRun.waitFor("move", () -> cells(board).size() == count - 1);
							return;
						}
					}
				}
			}
		}
		// Reached only when no chicken anywhere has an empty neighbour with a chicken beyond it.
		throw new AssertionError("no legal move on " + cells(board));
	}

	private static boolean inside(GridCell[][] g, int r, int c) {
		// Uses row 0's width for every row, since the board is rectangular.
		return r >= 0 && c >= 0 && r < g.length && c < g[0].length;
	}
}
