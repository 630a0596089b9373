/*
 * Plays a help-screen hint for one move as a chicken state driven through update. It first shows
 * an arrow at the chicken and pushes it 10 px per 100 ms. Then, when the move is marked moving, it
 * slides the chicken a quarter tile per 25 ms until the chicken leaves the board or meets an
 * active cell, whose chicken receives this animator; otherwise it shakes the chicken in place. The
 * HelpScene cells are rewritten as chickens change cells, and isFinished reports the end.
 */
package com.beldara.gochicken;

import com.beldara.gochicken.activity.GameActivity;
import com.beldara.gochicken.activity.HelpActivity;

import org.anddev.andengine.entity.sprite.TiledSprite;

public final class HintAnimator implements ChickenState {
    /**
     * Pixel position where the current slide began; every slide frame is an offset from it.
     */
    private float startX;
    private float startY;
    private MoveCommand move;
    private int loopCount = 0;
    /**
     * Cleared when the animator passes to a blocking chicken, so the next slide pass captures that
     * chicken's start.
     */
    private boolean started = false;
    private int startRow;
    private int startCol;
    /**
     * 0 creates the arrow, 1 to arrowSteps - 1 move it, and arrowSteps runs the slide or the
     * shake.
     */
    private int phase = 0;
    /**
     * Quarter-tile frame within the current tile, 0 to 3, also the index into the frame arrays.
     */
    private int tileStep = 0;
    private long lastTime = 0;
    /**
     * Pacing in milliseconds: arrow steps wait this long, slide and shake steps a quarter of it,
     * 25 ms.
     */
    private long stepDelay = 100;
    private HelpActivity activity;
    private HelpScene board;
    private long phaseStart = 0;
    private TiledSprite arrow = null;
    private Vector2 anchor = new Vector2();
    private boolean firstFrame = true;
    /**
     * Shake steps taken; even steps move toward the move direction, odd ones away, by wobbleAmount
     * pixels.
     */
    private int wobbleCount = 0;
    private int wobbleAmount = 10;
    private int wobbleLimit = 5;

    private boolean finished = false;
    private int arrowSteps = 8;

    public HintAnimator(MoveCommand move, HelpActivity activity, HelpScene board) {
	this.move = move;
	this.activity = activity;
	this.board = board;
    }

    @Override
    public void update(AnimatedChicken chicken, float secondsElapsed) {
	// Runs once: the arrow starts at the chicken's centre, turned 90 degrees for horizontal moves.
	if (phase == 0) {
	    phaseStart = System.currentTimeMillis();
	    this.lastTime = 0;
	    this.arrow = new TiledSprite(
		    chicken.getX() + (chicken.getWidth() / 2),
		    chicken.getY() + (chicken.getHeight() / 2),
		    this.activity.navTiles.region);
	    float angle = 0;

	    switch (move.direction) {
	    case RIGHT:
	    case LEFT:
		angle = 90;
		break;
	    case UP:
	    case DOWN:
		angle = 0;
		break;
	    }
	    this.arrow.setRotation(angle);
	    // layer 2 holds the pointer arrows
	    this.board.getChild(2).attachChild(
		    this.arrow);
	    phase = 1;
	} else if (phase < this.arrowSteps
		&& (System.currentTimeMillis() - phaseStart) >= stepDelay) {
	    // Seven arrow steps of 10 px take phase from 1 to arrowSteps, 70 px in at least 700 ms.
	    float startX = this.arrow.getX();
	    float startY = this.arrow.getY();
	    Direction dir = move.direction;
	    Vector2 newPosition = new Vector2(startX, startY);
	    if (dir == Direction.UP) {
		newPosition.y -= 10;
	    } else if (dir == Direction.RIGHT) {
		newPosition.x += 10;
	    } else if (dir == Direction.DOWN) {
		newPosition.y += 10;
	    } else if (dir == Direction.LEFT) {
		newPosition.x -= 10;
	    }
	    this.arrow.setPosition(newPosition.x, newPosition.y);
	    phase++;
	    this.phaseStart = System.currentTimeMillis();
	} else if (phase == this.arrowSteps
		&& (System.currentTimeMillis() - phaseStart) >= stepDelay / 4
		&& this.move.moving) {
	    this.phaseStart = System.currentTimeMillis();
	    this.board.getChild(2).detachChild(this.arrow);

	    // Row and column come from the chicken's cell, which is not reassigned until the slide
	    // stops.
	    if (!this.started) {
		this.started = true;
		this.startX = chicken.getX();
		this.startY = chicken.getY();
		this.startRow = chicken.stateListener.row;
		this.startCol = chicken.stateListener.column;
		this.tileStep = 0;
		this.loopCount = 0;
	    }

	    GridCell[][] bns = this.board.getCells();
	    HelpConfig config = activity.dataHolder.getHelpConfig();
	    // At each tile boundary the slide stops if the chicken is in column 0 or the next cell to
	    // the left is active. From column 3 on an empty row it walks three tiles, and at loopCount
	    // 3 the test 3 - 3 == 0 ends it at the edge.
	    if (this.move.direction == Direction.LEFT) {
		if (this.tileStep == 0
			&& ((chicken.stateListener.column - this.loopCount) == 0 || bns[this.startRow][this.startCol
				- this.loopCount - 1].active)) {
		    if ((chicken.stateListener.column - this.loopCount) == 0) {
			// Leaving the board removes the chicken from layer 1 on the update thread and empties
			// the start cell.
			chicken.release();
			this.finished = true;
			// layer 1 holds the game objects
			this.activity.runOnUpdateThread(new DetachChildTask(
				this.board.getChild(1),
				chicken));
			bns[this.startRow][this.startCol].active = false;
			bns[this.startRow][this.startCol].occupant = null;
		    } else {
			// Clearing the start cell before filling the stop cell matters: at loopCount 0 they
			// are the same cell, which must end occupied. With startCol 3 and column 1 active, the
			// chicken stops in column 2.
			bns[this.startRow][this.startCol].active = false;
			bns[this.startRow][this.startCol].occupant = null;
			chicken.stateListener = bns[this.startRow][this.startCol
				- this.loopCount];
			chicken.stateListener.occupant = chicken;
			chicken.stateListener.tileIndex = bns[this.startRow][this.startCol].tileIndex;
			chicken.stateListener.active = true;
			chicken.release();
			this.started = false;
			// Since started is false, the next slide pass captures this chicken's start; the code
			// expects every active cell met here to have an occupant.
			bns[this.startRow][this.startCol - this.loopCount - 1].occupant
				.setState(this);
		    }
		} else {
		    chicken
			    .setCurrentTileIndex(GameActivity.leftFrames[this.tileStep]);
		    // tileWidth 64, loopCount 1 and tileStep 2 give 64 + 64 * 3 / 4 = 112 px left of the
		    // start.
		    chicken
			    .setPosition(
				    this.startX
					    - ((this.loopCount * config.tileWidth) + ((config.tileWidth
						    * (this.tileStep + 1) / 4))),
				    this.startY);
		    this.tileStep++;
		}

	    } else if (this.move.direction == Direction.UP) {
		// UP, RIGHT and the final case, treated as DOWN, mirror LEFT, stopping at row 0, column
		// config.columns - 1 or row config.rows - 1.
		if (this.tileStep == 0
			&& ((chicken.stateListener.row - this.loopCount) == 0 || bns[this.startRow
				- this.loopCount - 1][this.startCol].active)) {
		    if ((chicken.stateListener.row - this.loopCount) == 0) {
			chicken.release();
			this.finished = true;
			this.activity.runOnUpdateThread(new DetachChildTask(
				this.board.getChild(1),
				chicken));
			bns[this.startRow][this.startCol].active = false;
			bns[this.startRow][this.startCol].occupant = null;
		    } else {
			bns[this.startRow][this.startCol].active = false;
			bns[this.startRow][this.startCol].occupant = null;
			chicken.stateListener = bns[this.startRow
				- this.loopCount][this.startCol];
			chicken.stateListener.occupant = chicken;
			chicken.stateListener.tileIndex = bns[this.startRow][this.startCol].tileIndex;
			chicken.stateListener.active = true;
			chicken.release();
			this.started = false;
			bns[this.startRow - this.loopCount - 1][this.startCol].occupant
				.setState(this);
		    }
		} else {
		    chicken.setCurrentTileIndex(GameActivity.upFrames[this.tileStep]);
		    chicken.setPosition(this.startX, this.startY
			    - ((this.loopCount * config.tileHeight) + ((config.tileHeight
				    * (this.tileStep + 1) / 4))));
		    this.tileStep++;
		}

	    } else if (this.move.direction == Direction.RIGHT) {
		if (this.tileStep == 0
			&& ((chicken.stateListener.column + this.loopCount) == config.columns - 1 || bns[this.startRow][this.startCol
				+ this.loopCount + 1].active)) {
		    if ((chicken.stateListener.column + this.loopCount) == config.columns - 1) {
			chicken.release();
			this.finished = true;
			this.activity.runOnUpdateThread(new DetachChildTask(
				this.board.getChild(1),
				chicken));
			bns[this.startRow][this.startCol].active = false;
			bns[this.startRow][this.startCol].occupant = null;
		    } else {
			bns[this.startRow][this.startCol].active = false;
			bns[this.startRow][this.startCol].occupant = null;
			chicken.stateListener = bns[this.startRow][this.startCol
				+ this.loopCount];
			chicken.stateListener.occupant = chicken;
			chicken.stateListener.tileIndex = bns[this.startRow][this.startCol].tileIndex;
			chicken.stateListener.active = true;
			chicken.release();
			this.started = false;
			bns[this.startRow][this.startCol + this.loopCount + 1].occupant
				.setState(this);
		    }
		} else {
		    chicken
			    .setCurrentTileIndex(GameActivity.rightFrames[this.tileStep]);
		    chicken
			    .setPosition(
				    this.startX
					    + ((this.loopCount * config.tileWidth) + ((config.tileWidth
						    * (this.tileStep + 1) / 4))),
				    this.startY);
		    this.tileStep++;
		}

	    } else {
		if (this.tileStep == 0
			&& ((chicken.stateListener.row + this.loopCount) == config.rows - 1 || bns[this.startRow
				+ this.loopCount + 1][this.startCol].active)) {
		    if ((chicken.stateListener.row + this.loopCount) == config.rows - 1) {
			chicken.release();
			this.finished = true;
			this.activity.runOnUpdateThread(new DetachChildTask(
				this.board.getChild(1),
				chicken));
			bns[this.startRow][this.startCol].active = false;
			bns[this.startRow][this.startCol].occupant = null;
		    } else {
			bns[this.startRow][this.startCol].active = false;
			bns[this.startRow][this.startCol].occupant = null;
			chicken.stateListener = bns[this.startRow
				+ this.loopCount][this.startCol];
			chicken.stateListener.occupant = chicken;
			chicken.stateListener.tileIndex = bns[this.startRow][this.startCol].tileIndex;
			chicken.stateListener.active = true;
			chicken.release();
			this.started = false;
			bns[this.startRow + this.loopCount + 1][this.startCol].occupant
				.setState(this);
		    }
		} else {
		    chicken
			    .setCurrentTileIndex(GameActivity.downFrames[this.tileStep]);
		    chicken
			    .setPosition(
				    this.startX,
				    this.startY
					    + ((this.loopCount * config.tileHeight) + ((config.tileHeight
						    * (this.tileStep + 1) / 4))));
		    this.tileStep++;
		}
	    }
	    // Four quarter frames reach the next tile, so the following pass is a boundary check
	    // again.
	    if (this.tileStep == 4) {
		// one tile movement finished
		this.loopCount++;
		this.tileStep = 0;
	    }
	} else if (phase == this.arrowSteps
			&& (System.currentTimeMillis() - phaseStart) >= stepDelay / 4
			&& !this.move.moving) {

	    // Shake branch: the chicken is offset once per 25 ms around an anchor fixed on its first
	    // pass.
	    this.phaseStart = System.currentTimeMillis();
	    this.board.getChild(2).detachChild(this.arrow);

	    if(this.firstFrame) {
		this.firstFrame = false;
		this.anchor = new Vector2(chicken.getX(), chicken.getY());
	    }

	    // DOWN with anchor y 200 gives 210, 190, 210, 190; the fifth offset is replaced at once by
	    // 200 below.
	    if(this.move.direction == Direction.DOWN) {
		if(wobbleCount % 2 == 0) {
		chicken.setPosition(this.anchor.x, this.anchor.y + this.wobbleAmount);
		} else {
		    chicken.setPosition(this.anchor.x, this.anchor.y - this.wobbleAmount);
		}
	    } else if(this.move.direction == Direction.UP) {
		if(wobbleCount % 2 == 0) {
		chicken.setPosition(this.anchor.x, this.anchor.y - this.wobbleAmount);
		} else {
		    chicken.setPosition(this.anchor.x, this.anchor.y + this.wobbleAmount);
		}
	    } else if(this.move.direction == Direction.LEFT) {
		if(wobbleCount % 2 == 0) {
		chicken.setPosition(this.anchor.x - this.wobbleAmount, this.anchor.y);
		} else {
		    chicken.setPosition(this.anchor.x + this.wobbleAmount, this.anchor.y);
		}
	    } else {
		if(wobbleCount % 2 == 0) {
		chicken.setPosition(this.anchor.x + this.wobbleAmount, this.anchor.y);
		} else {
		    chicken.setPosition(this.anchor.x - this.wobbleAmount, this.anchor.y);
		}
	    }
	    this.lastTime = 0;
	    wobbleCount++;
	    if(wobbleCount >= wobbleLimit) {
		chicken.setPosition(this.anchor.x, this.anchor.y);
		chicken.release();
		this.finished = true;
	    }
	}
    }

    /**
     * A stop against an active cell only hands the animator on and leaves this false.
     */
    public boolean isFinished() {
	return this.finished;
    }
}
