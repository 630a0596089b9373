/*
 * Chicken state that slides a chicken a quarter tile per step in one direction until the next cell
 * is occupied or the chicken stands on the board edge. Steps are timed by wall-clock milliseconds
 * summed across frames, not by pSecondsElapsed. When blocked, the mover settles the chicken on its
 * current cell and hands itself to the blocking chicken, which then moves the same way. At the
 * edge, the chicken is removed, the scene rechecks remaining moves, and if exactly one chicken is
 * left, its smoke burst starts.
 */
package com.beldara.gochicken;

import com.beldara.gochicken.activity.GameActivity;

/**
 * 棋子，鸡在关卡模式下的移动。这个类实现了鸡的移动，需要被附加到AnimatedChicken.。
 * 
 * @see Direction
 */
public final class PieceMover implements ChickenState {
	private Direction direction;
	private SoundManager listener;
	/**
	 * False until the first step records the current chicken's start cell and pixel position. It
	 * is reset on handoff so the next chicken records its own.
	 */
	private boolean started = false;
	/**
	 * Whole cells travelled from the start cell. The current cell is the start cell shifted this
	 * many cells in the direction of travel.
	 */
	private int tilesMoved = 0;
	private PuzzleScene scene;

	// 轮询
	private long accumulatedTime = 0;
	/**
	 * Wall-clock time of the previous update. A value of 0 means not yet set.
	 */
	private long lastTime = 0;

	private float startX;
	private float startY;
	private int startRow;
	private int startColumn;
	/**
	 * Quarter-tile position within the current cell, 0 to 3. It reaches 4 only briefly before the
	 * wrap at the end of update.
	 */
	private int subStep = 0;
	/**
	 * Minimum milliseconds between steps, so one cell takes at least 4 × 25 = 100 ms.
	 */
	private long stepDuration = 25;

	/**
	 * Direction direction是移动的方向 SoundManager listener：用于回调游戏声音 PuzzleScene
	 * scene，指向包含鸡的情况 - 鸡移动时，使用。
	 * 
	 * @param direction
	 * @param scene
	 * @param listener
	 */
	public PieceMover(Direction direction, PuzzleScene scene,
			SoundManager listener) {
		this.direction = direction;
		this.scene = scene;
		this.listener = listener;
	}

	/**
	 * Beat sound for a chicken stopped by another; a null listener means silence.
	 */
	private void notifyListener() {
		if (this.listener != null) {
			this.listener.playBeatSound();
		}
	}

	// 棋盘上只剩一只鸡时，为它播放烟雾效果
	private void moveToFreeTile() {
		// Scans the whole grid and returns on finding a second active cell. The burst therefore
		// starts only when exactly one chicken remains; with none left, nothing happens.
		GameSceneConfig levelConfig = scene.getActivity().getResourceManager()
				.getLevelConfig();
		// 获得所有砖
		GridCell grid[][] = this.scene.getGrid();
		// 记录被占据的砖
		GridCell filledTile = null;
		// 遍历所有砖，看有没有被占据的
		for (int rowIndex = 0; rowIndex < levelConfig.rowCount; ++rowIndex) {
			for (int colIndex = 0; colIndex < levelConfig.columnCount; ++colIndex) {
				if (grid[rowIndex][colIndex].active) {
					if (filledTile != null)
						return;
					else {
						filledTile = grid[rowIndex][colIndex];
					}
				}
			}
		}
		// For example, if a move leaves only grid[2][3] active, that cell's occupant switches to a
		// ParticleBurst, and background music stops before the chicken sound plays.
		if (filledTile != null) {
			ParticleBurst burstEffect = new ParticleBurst(this.scene);
			(filledTile.occupant).setState(burstEffect);
			if (this.listener != null) {
				// 先关闭背景音乐
				this.listener.setBackgroundMusicPlaying(false);
				// 播放走的效果音
				this.listener.playChickenSound();
			}
		}
	}

	@Override
	public final void update(AnimatedChicken chickenObject,
			final float pSecondsElapsed) {
		// The first update stamps lastTime, so elapsed time starts at zero rather than counting
		// from the epoch.
		if (this.lastTime <= 0) {
			this.lastTime = System.currentTimeMillis();
		}
		// Example at 16 ms frames: the total goes 16, then 32, which is at least 25. A step
		// happens on every second frame, and the reset to 0 drops the 7 ms surplus.
		this.accumulatedTime += System.currentTimeMillis() - this.lastTime;
		this.lastTime = System.currentTimeMillis();
		if (this.accumulatedTime < this.stepDuration) {
			return;
		} else {
			this.accumulatedTime = 0;
			// Records the pixel start and the grid cell. stateListener keeps pointing at the start
			// cell throughout the slide, so every offset below is measured from this start.
			if (!this.started) {
				this.started = true;
				this.startX = chickenObject.getX();
				this.startY = chickenObject.getY();
				this.startRow = chickenObject.stateListener.row;
				this.startColumn = chickenObject.stateListener.column;
				this.subStep = 0;
				this.tilesMoved = 0;
			}
			GridCell[][] grid = this.scene.getGrid();
			GameActivity activity = this.scene.getActivity();
			GameSceneConfig levelConfig = activity.getResourceManager().getLevelConfig();
			if (this.direction == Direction.LEFT) {
				// Checked only on cell boundaries (subStep 0): either the chicken is on column 0,
				// or the cell to its left is active. The edge test runs first, so the index
				// startColumn - tilesMoved - 1 is read only when it is at least 0.
				if (this.subStep == 0
						&& (chickenObject.stateListener.column - this.tilesMoved == 0 || grid[this.startRow][this.startColumn
								- this.tilesMoved - 1].active)) {
					// On the edge, the chicken is removed from layer 1 on the update thread and
					// its start cell is freed. Then the scene recounts moves and checks for a last
					// chicken.
					if (chickenObject.stateListener.column - this.tilesMoved == 0) {
						chickenObject.release();
						activity.runOnUpdateThread(new DetachChildTask(
								this.scene.getChild(1), chickenObject));
						grid[startRow][startColumn].active = false;
						grid[startRow][startColumn].occupant = null;
						this.scene.checkMovesLeft();
						this.moveToFreeTile();
					} else {
						this.notifyListener();
						// Blocked: clear the start cell first, then mark the cell reached. When
						// tilesMoved is 0 these are the same cell, and this order leaves it
						// occupied. The start cell's tileIndex carries over to the new cell.
						grid[this.startRow][this.startColumn].active = false;
						grid[this.startRow][this.startColumn].occupant = null;
						chickenObject.stateListener = grid[this.startRow][this.startColumn
								- this.tilesMoved];
						chickenObject.stateListener.occupant = chickenObject;
						chickenObject.stateListener.tileIndex = grid[this.startRow][this.startColumn].tileIndex;
						chickenObject.stateListener.active = true;
						chickenObject.release();
						// With started reset, passing this same mover to the blocking chicken
						// makes it continue in the same direction from its own cell. The timing
						// fields carry over.
						this.started = false;
						grid[this.startRow][this.startColumn - this.tilesMoved
								- 1].occupant.setState(this);
					}
				} else {
					// Advance one quarter and show frame subStep. For example, with tileWidth 80,
					// tilesMoved 1 and subStep 2, x = startX - (80 + 3·80/4) = startX - 140. The
					// fourth quarter lands exactly on the next cell.
					chickenObject.setCurrentTileIndex(GameActivity.leftFrames[this.subStep]);
					chickenObject.setPosition(
							startX
									- ((this.tilesMoved * levelConfig.tileWidth + (this.subStep + 1)
											* levelConfig.tileWidth / 4)),
							startY);
					this.subStep = this.subStep + 1;
				}
			} else if (this.direction == Direction.UP) {
				// Same as LEFT but along rows: moves up in tileHeight quarters, and the edge is
				// row 0.
				if (this.subStep == 0
						&& (chickenObject.stateListener.row - this.tilesMoved == 0 || grid[this.startRow
								- this.tilesMoved - 1][this.startColumn].active)) {
					if (chickenObject.stateListener.row - this.tilesMoved == 0) {
						chickenObject.release();
						activity.runOnUpdateThread(new DetachChildTask(
								this.scene.getChild(1), chickenObject));
						grid[this.startRow][this.startColumn].active = false;
						grid[this.startRow][this.startColumn].occupant = null;
						this.scene.checkMovesLeft();
						this.moveToFreeTile();
					} else {
						this.notifyListener();
						grid[this.startRow][this.startColumn].active = false;
						grid[this.startRow][this.startColumn].occupant = null;
						chickenObject.stateListener = grid[this.startRow
								- this.tilesMoved][this.startColumn];
						chickenObject.stateListener.occupant = chickenObject;
						chickenObject.stateListener.tileIndex = grid[this.startRow][this.startColumn].tileIndex;
						chickenObject.stateListener.active = true;
						chickenObject.release();
						this.started = false;
						grid[this.startRow - this.tilesMoved - 1][this.startColumn].occupant
								.setState(this);
					}
				} else {
					chickenObject.setCurrentTileIndex(GameActivity.upFrames[this.subStep]);
					chickenObject.setPosition(
							this.startX,
							this.startY
									- (this.tilesMoved * levelConfig.tileHeight + (this.subStep + 1)
											* levelConfig.tileHeight / 4));
					this.subStep = this.subStep + 1;
				}
			} else if (this.direction == Direction.RIGHT) {
				// Mirror of LEFT; the edge is the last column, columnCount - 1.
				if (this.subStep == 0
						&& (chickenObject.stateListener.column + this.tilesMoved == levelConfig.columnCount - 1 || grid[this.startRow][this.startColumn
								+ this.tilesMoved + 1].active)) {
					if (chickenObject.stateListener.column + this.tilesMoved == levelConfig.columnCount - 1) {
						chickenObject.release();
						activity.runOnUpdateThread(new DetachChildTask(
								this.scene.getChild(1), chickenObject));
						grid[this.startRow][this.startColumn].active = false;
						grid[this.startRow][this.startColumn].occupant = null;
						this.scene.checkMovesLeft();
						this.moveToFreeTile();
					} else {
						this.notifyListener();
						grid[this.startRow][this.startColumn].active = false;
						grid[this.startRow][this.startColumn].occupant = null;
						chickenObject.stateListener = grid[this.startRow][this.startColumn
								+ this.tilesMoved];
						chickenObject.stateListener.occupant = chickenObject;
						chickenObject.stateListener.tileIndex = grid[this.startRow][this.startColumn].tileIndex;
						chickenObject.stateListener.active = true;
						chickenObject.release();
						this.started = false;
						grid[this.startRow][this.startColumn + this.tilesMoved
								+ 1].occupant.setState(this);
					}
				} else {
					chickenObject.setCurrentTileIndex(GameActivity.rightFrames[this.subStep]);
					chickenObject.setPosition(
							startX
									+ (this.tilesMoved * levelConfig.tileWidth + (this.subStep + 1)
											* levelConfig.tileWidth / 4),
							startY);
					this.subStep = this.subStep + 1;
				}
			} else {
				// DOWN and any other value, null included, land in this branch; the edge is
				// rowCount - 1.
				if (this.subStep == 0
						&& (chickenObject.stateListener.row + this.tilesMoved == levelConfig.rowCount - 1 || grid[this.startRow
								+ this.tilesMoved + 1][this.startColumn].active)) {
					if (chickenObject.stateListener.row + this.tilesMoved == levelConfig.rowCount - 1) {
						chickenObject.release();
						activity.runOnUpdateThread(new DetachChildTask(
								this.scene.getChild(1), chickenObject));
						grid[this.startRow][this.startColumn].active = false;
						grid[this.startRow][this.startColumn].occupant = null;
						this.scene.checkMovesLeft();
						this.moveToFreeTile();
					} else {
						this.notifyListener();
						grid[this.startRow][this.startColumn].active = false;
						grid[this.startRow][this.startColumn].occupant = null;
						chickenObject.stateListener = grid[this.startRow
								+ this.tilesMoved][this.startColumn];
						chickenObject.stateListener.occupant = chickenObject;
						chickenObject.stateListener.tileIndex = grid[this.startRow][this.startColumn].tileIndex;
						chickenObject.stateListener.active = true;
						chickenObject.release();
						this.started = false;
						grid[this.startRow + this.tilesMoved + 1][this.startColumn].occupant
								.setState(this);
					}
				} else {
					chickenObject.setCurrentTileIndex(GameActivity.downFrames[this.subStep]);
					// For example, with tileHeight 60, tilesMoved 0 and subStep 0, moveDist = 0 +
					// 1·60/4 = 15.
					float moveDist = this.tilesMoved
							* levelConfig.tileHeight
							+ (this.subStep + 1) * levelConfig.tileHeight / 4;
					chickenObject.setPosition(this.startX, this.startY
							+ moveDist);
					this.subStep = this.subStep + 1;
				}
			}
			// After the fourth quarter, count a whole cell and return to subStep 0, so the next
			// step re-checks the cell ahead.
			if (this.subStep == 4) {
				++this.tilesMoved;
				this.subStep = 0;
			}
		}
	}
}
