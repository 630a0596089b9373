/*
 * Robolectric tests of the move rules, each laying out its own board on a live level-1 game.
 * board() builds a 70-cell string in row-major order with '1' for each chicken cell, wraps it in a
 * PuzzleScene and puts that scene on the game. The tests then swipe through GameTest's helpers.
 * move() waits until one chicken has gone, and refused() checks that nothing moved and reports
 * whether the chicken shook. undo() taps the HUD reset button and returns whatever scene the
 * engine shows next.
 */
package com.beldara.gochicken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.beldara.gochicken.activity.GameActivity;
import com.beldara.gochicken.activity.GameTest;
import com.beldara.gochicken.activity.MainMenuTest;

import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the moves rest on, on boards laid out by PuzzleScene from a board string (10 rows x 7). */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
	/**
	 * Created by the first board() call in a test and reused by later calls in the same test, so
	 * every board of one test shares one activity.
	 */
	private GameActivity game;

	/**
	 * Row-major cell index on a 7-wide grid, the numbering GameTest.cells uses; at(4, 3) is 4 * 7
	 * + 3 = 31.
	 */
	private static int at(int row, int column) {
		return row * 7 + column;
	}

	/** The game (level 1), showing a board with chickens in the given cells. */
	private PuzzleScene board(int... cells) {
		// Launching and waiting for the level's own board has to happen before the scene is
		// replaced, or setGameScene would race the level load.
		if (game == null) {
			game = GameTest.launch(1).get();
			GameTest.awaitBoard(game);
		}
		char[] board = new char[70];
		Arrays.fill(board, '0');
		for (int cell : cells) {
			board[cell] = '1';
		}
		// With these arguments the counters read 5 puzzles left at level 1, as the undo test
		// asserts.
		PuzzleScene scene = new PuzzleScene(new String(board), 1, 5, game);
		game.setGameScene(scene);
		return scene;
	}

	private AnimatedChicken chicken(PuzzleScene board, int cell) {
		return board.getGrid()[cell / 7][cell % 7].occupant;
	}

	/** Swipes and waits until the move has ended with one chicken fewer. */
	private void move(PuzzleScene board, int cell, float dx, float dy) {
		// The count is taken before the swipe so the wait below can detect the single chicken that
		// leaves on every legal move.
		int count = GameTest.cells(board).size();
		GameTest.swipe(game, cell / 7, cell % 7, dx, dy);
		AppRun.waitFor("move", () -> GameTest.cells(board).size() == count - 1);
		AppRun.run(60); // the chicken that left is detached on the next update
	}

	/** Swipes that must not move anything; returns whether the chicken shook. */
	private boolean refused(PuzzleScene board, int cell, float dx, float dy) {
		TreeSet<Integer> before = GameTest.cells(board);
		GameTest.swipe(game, cell / 7, cell % 7, dx, dy);
		// Read straight after the swipe, because the shaking state clears once the shake animation
		// ends.
		boolean shook = chicken(board, cell).hasState();
		AppRun.waitFor("shake over", () -> !chicken(board, cell).hasState());
		// Comparing whole cell sets proves that no chicken moved or left, whether or not it shook.
		assertEquals(before, GameTest.cells(board));
		return shook;
	}

	@Test
	public void swipeNeedsTenPixelsAndAClearAngleAndTakesTheTouchedOrNeighbouringChicken() {
		// Chickens at cells 31 and 52, in column 3 with two empty cells between them.
		PuzzleScene board = board(at(4, 3), at(7, 3));
		AnimatedChicken a = chicken(board, at(4, 3));
		// 6 by 6 pixels is under the ten-pixel threshold, and 30 by 30 is exactly 45 degrees;
		// neither is a direction, so neither shakes.
		assertFalse(refused(board, at(4, 3), 6, 6));
		assertFalse(refused(board, at(4, 3), 30, 30));
		assertNull(GameTest.lastBubble(board));
		assertTrue(refused(board, at(4, 3), -40, -14)); // 19 degrees: left, where nothing lies
		move(board, at(3, 3), 12, 40); // 73 degrees: down, from the empty cell above the chicken
		// The chicken at (4,3) slides down to (6,3), beside the one at (7,3), and that one leaves,
		// so only cell 45 stays active.
		assertEquals(GameTest.cellsOf(at(6, 3)), GameTest.cells(board));
		assertSame(a, chicken(board, at(6, 3)));
	}

	@Test
	public void aMoveNeedsAnEmptyNeighbourAndAChickenBeyond() {
		// (2,2) has a chicken to its right, nothing above it and an empty cell below it, with a
		// chicken at (6,2) further down; (5,0) sits on the left edge.
		PuzzleScene board = board(at(2, 2), at(2, 3), at(5, 0), at(6, 2));
		assertTrue(refused(board, at(2, 2), 40, 0)); // neighbour taken
		assertTrue(refused(board, at(2, 2), 0, -40)); // nothing beyond
		assertTrue(refused(board, at(5, 0), -40, 0)); // at the edge
		AnimatedChicken a = chicken(board, at(2, 2));
		move(board, at(2, 2), 0, 40);
		// a slides from (2,2) to (5,2), stopping next to (6,2), and that chicken leaves; the other
		// two chickens stay where they were.
		assertEquals(GameTest.cellsOf(at(2, 3), at(5, 0), at(5, 2)), GameTest.cells(board));
		assertSame(a, chicken(board, at(5, 2)));
	}

	@Test
	public void aPushCarriesOnThroughTheChainAndTheLastChickenLeaves() {
		// Row 5 has gaps between its chickens; row 8 has a gap and then two chickens that are
		// already touching.
		PuzzleScene board = board(at(5, 0), at(5, 2), at(5, 4), at(8, 0), at(8, 2), at(8, 3));
		AnimatedChicken a = chicken(board, at(5, 0)), b = chicken(board, at(5, 2)), c = chicken(board, at(5, 4));
		// a goes from 0 to 1 and meets b, b is pushed from 2 to 3 and meets c, and c, the last in
		// the chain, leaves the board.
		move(board, at(5, 0), 40, 0);
		assertSame(a, chicken(board, at(5, 1)));
		assertSame(b, chicken(board, at(5, 3)));
		assertNull(c.getParent());
		AnimatedChicken y = chicken(board, at(8, 2)), z = chicken(board, at(8, 3));
		// In row 8 the mover stops at 1 against y; y already touches z, so y stays at 2 and z is
		// pushed out.
		move(board, at(8, 0), 40, 0);
		assertSame(y, chicken(board, at(8, 2)));
		assertNull(z.getParent());
		assertEquals(GameTest.cellsOf(at(5, 1), at(5, 3), at(8, 1), at(8, 2)), GameTest.cells(board));
	}

	@Test
	public void thePushedChickenLeavesAtEachEdge() {
		// Four pairs, one against each edge: row 1 and row 8 use horizontal swipes, and columns 0
		// and 6 use vertical ones.
		PuzzleScene board = board(at(1, 1), at(1, 3), at(8, 3), at(8, 5), at(3, 0), at(5, 0), at(3, 6), at(5, 6));
		// Each row is {start cell, dx, dy, chicken that must leave}; the four moves touch separate
		// pairs, so their order does not matter.
		int[][] moves = { { at(1, 3), -40, 0, at(1, 1) }, { at(8, 3), 40, 0, at(8, 5) },
				{ at(5, 0), 0, -40, at(3, 0) }, { at(3, 6), 0, 40, at(5, 6) } };
		for (int[] m : moves) {
			AnimatedChicken pushed = chicken(board, m[3]);
			move(board, m[0], m[1], m[2]);
			assertNull(pushed.getParent());
		}
		// Each mover ends one cell from where it started, in the cell the pushed chicken had
		// before it slid off the edge.
		assertEquals(GameTest.cellsOf(at(1, 2), at(8, 4), at(4, 0), at(4, 6)), GameTest.cells(board));
	}

	@Test
	public void undoStepsBackOneMoveAtATimeKeepingColoursAndCounters() {
		PuzzleScene board = board(at(5, 0), at(5, 2), at(5, 4), at(8, 0), at(8, 2), at(8, 3));
		// The tile index of a chicken that the second move removes, checked after two undos to
		// show it comes back with the same look.
		int colour = board.getGrid()[8][3].tileIndex;
		TreeSet<Integer> start = GameTest.cells(board);
		move(board, at(5, 0), 40, 0);
		TreeSet<Integer> afterFirst = GameTest.cells(board);
		move(board, at(8, 0), 40, 0);
		PuzzleScene one = undo(board);
		assertEquals(afterFirst, GameTest.cells(one));
		PuzzleScene two = undo(one);
		assertEquals(start, GameTest.cells(two));
		assertEquals(colour, two.getGrid()[8][3].tileIndex);
		GameTest.assertCounters(two, 5, 1);
		// Once both moves are undone, undo keeps the same scene, so nothing earlier is restored.
		assertSame(two, undo(two));
	}

	private PuzzleScene undo(PuzzleScene board) {
		// HUD layer 2 holds the reset button; tapping it makes the game show another PuzzleScene,
		// and the engine's current scene is read back from the game.
		AppRun.tapSprite(game, MainMenuTest.find(board.getChild(2), "ResetButtonSprite"));
		PuzzleScene now = (PuzzleScene) game.getEngine().getScene();
		assertNotNull(now);
		return now;
	}
}
