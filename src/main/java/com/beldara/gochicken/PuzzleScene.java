/*
 * Runs the puzzle board: pieces sit on a grid, and a piece may move in a swipe direction when the
 * neighbouring cell is empty and another piece lies further along that line. Layer 0 holds the
 * background, layer 1 the pieces, and layer 2 the buttons, level numbers and message bubbles.
 * During a drag, findTouchedCell and addPath fill moveQueue with PlayerState entries. On release,
 * the first movable entry gets a PieceMover after the board is pushed onto undoStack. tryLockMove
 * allows one move at a time until checkMovesLeft clears the lock, and undo rebuilds a new scene
 * from the stack.
 */
package com.beldara.gochicken;

import com.beldara.gochicken.activity.GameActivity;
import com.beldara.gochicken.activity.TextureHolder;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.ScreenGrabber;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public final class PuzzleScene extends Scene implements OnActiveCountListener, IOnSceneTouchListener {
    protected GameActivity activity;
    protected ScreenGrabber screenGrabber;
    protected PauseMenuScene panel;
    protected SoundManager soundManager;
    /**
     * Indexed [row][column]; each GridCell also stores its own row and column, which canMove
     * reads.
     */
    private GridCell[][] grid;
    private List items = new ArrayList();
    /**
     * Sum of every count passed to onActiveCountChanged; reset to 0 whenever a board is laid out.
     */
    private int score = 0;
    private int level, puzzlesLeft;
    private boolean busy = false;
    /**
     * Each entry is a row-major List of TileState, one per cell, taken just before a move starts;
     * the last entry is the newest.
     */
    private LinkedList undoStack = new LinkedList();
    /**
     * Set by tryLockMove when a move starts and cleared by checkMovesLeft; while it is set,
     * further moves are dropped.
     */
    private boolean moveLocked = false;
    /**
     * PlayerState entries gathered during one drag; cleared on touch down and read on release.
     */
    private LinkedList moveQueue = new LinkedList();
    /**
     * Start point for the next swipe direction; advanced only when the swipe measured from it
     * starts on a board cell.
     */
    private Vector2 lastTouch = new Vector2();
    /**
     * Of these, only messageDelay is read, as the argument to show for the blocked-move bubble.
     */
    private long startTime = 0, timeout = 10000, messageDelay = 3000;
    private boolean canDrag = true;
    /**
     * The no-moves bubble from checkMovesLeft; while it is set, touches do nothing except remove
     * it on release.
     */
    private TextBubble popup = null;
    private boolean restored = false;

    /**
     * Builds a fresh board from currentBoard, a row-major string where '1' marks a piece; the
     * string must hold at least rowCount·columnCount characters, or charAt throws.
     */
    public PuzzleScene(String currentBoard, int level, int puzzlesLeft, GameActivity activity) {
        // Three layers: 0 for the background, 1 for the pieces, 2 for buttons, level numbers and
        // bubbles.
        super(3);
        this.activity = activity;
        this.level = level;
        this.puzzlesLeft = puzzlesLeft;
        setBackgroundEnabled(false);
        Sprite background = new Sprite(0.0f, 0.0f, activity.getBackgroundTexture().region);
        getChild(0).attachChild(background);
        GameSceneConfig config = activity.getResourceManager().getLevelConfig();
        ResetButtonSprite resetButton = new ResetButtonSprite(this, config.exitConfig.x, config.exitConfig.y, activity.getLightTexture().region);
        getChild(2).attachChild(resetButton);
        registerTouchArea(resetButton);
        PauseButtonSprite optionsButton = new PauseButtonSprite(this, config.entranceObjective.x, config.entranceObjective.y, activity.getTileSheetB().region);
        getChild(2).attachChild(optionsButton);
        registerTouchArea(optionsButton);
        GrabButtonSprite grabButton = new GrabButtonSprite(this, config.entranceConfig.x, config.entranceConfig.y, activity.getWhiteTexture().region);
        getChild(2).attachChild(grabButton);
        registerTouchArea(grabButton);
        setTouchAreaBindingEnabled(true);
        LevelNumberSprite levelNumberSprite2 = new LevelNumberSprite(config.topLeftPosition.x, config.topLeftPosition.y, puzzlesLeft, activity.getCellTiles());
        getChild(2).attachChild(levelNumberSprite2);
        LevelNumberSprite levelNumberSprite3 = new LevelNumberSprite(config.topRightPosition.x, config.topRightPosition.y, level, activity.getCellTiles());
        getChild(2).attachChild(levelNumberSprite3);
        // The ScreenGrabber is attached to the scene root after the three layers, so it comes
        // after them in draw order.
        screenGrabber = new ScreenGrabber();
        attachChild(screenGrabber);
        layoutBoard(currentBoard);
        setOnSceneTouchListener(this);
        soundManager = SoundManager.getInstance(activity);
    }

    /**
     * Restores from an undo stack: it removes the newest snapshot and lays it out, then takes over
     * the rest of the stack as its own, so each undo steps back one move.
     */
    private PuzzleScene(LinkedList restoredStack, int level, int puzzlesLeft, GameActivity activity) {
        super(3);
        this.activity = activity;
        this.level = level;
        this.puzzlesLeft = puzzlesLeft;
        restored = true;
        setBackgroundEnabled(false);
        Sprite background = new Sprite(0.0f, 0.0f, activity.getBackgroundTexture().region);
        getChild(0).attachChild(background);
        GameSceneConfig config = activity.getResourceManager().getLevelConfig();
        ResetButtonSprite resetButton = new ResetButtonSprite(this, config.exitConfig.x, config.exitConfig.y, activity.getLightTexture().region);
        getChild(2).attachChild(resetButton);
        registerTouchArea(resetButton);
        PauseButtonSprite optionsButton = new PauseButtonSprite(this, config.entranceObjective.x, config.entranceObjective.y, activity.getTileSheetB().region);
        getChild(2).attachChild(optionsButton);
        registerTouchArea(optionsButton);
        GrabButtonSprite grabButton = new GrabButtonSprite(this, config.entranceConfig.x, config.entranceConfig.y, activity.getWhiteTexture().region);
        getChild(2).attachChild(grabButton);
        registerTouchArea(grabButton);
        setTouchAreaBindingEnabled(true);
        LevelNumberSprite levelNumberSprite2 = new LevelNumberSprite(config.topLeftPosition.x, config.topLeftPosition.y, puzzlesLeft, activity.getCellTiles());
        getChild(2).attachChild(levelNumberSprite2);
        LevelNumberSprite levelNumberSprite3 = new LevelNumberSprite(config.topRightPosition.x, config.topRightPosition.y, level, activity.getCellTiles());
        getChild(2).attachChild(levelNumberSprite3);
        List currentBoard = (List) restoredStack.removeLast();
        undoStack = restoredStack;
        layoutBoardFromList(currentBoard);
        screenGrabber = new ScreenGrabber();
        attachChild(screenGrabber);
        setOnSceneTouchListener(this);
        soundManager = SoundManager.getInstance(activity);
    }

    /**
     * Turns a swipe into a PlayerState: the direction comes from GameUtils.getDirection, and x and
     * y are the column and row under the start point, or -1 off the board. Returns null when no
     * direction is found. The cell stays null when the start is off the board or when neither the
     * touched cell nor any orthogonal neighbour holds a piece.
     */
    private PlayerState findTouchedCell(float startX, float startY, float endX, float endY) {
        GridCell gridCell = null;
        Direction direction = GameUtils.getDirection(startX, startY, endX, endY);
        if (direction == null) {
            return null;
        }
        PlayerState playerState = new PlayerState(this);
        playerState.direction = direction;
        // column under the start point, -1 when it lies outside the board
        GameSceneConfig config = activity.getResourceManager().getLevelConfig();
        int column;
        if (!(startX > config.boardOffsetX + config.tileWidth * config.columnCount) && !(startX < config.boardOffsetX)) {
            // With boardOffsetX 40, tileWidth 60 and 5 columns: startX 130 gives 90/60 = 1 with
            // remainder 30, so column 1; startX 160 gives 2 with remainder 0, so 1, meaning a
            // shared edge belongs to the left cell; startX 340 gives 4; and startX 40 passes the
            // range check but yields -1.
            int whole = (int) (startX - config.boardOffsetX) / config.tileWidth;
            column = ((startX - config.boardOffsetX) % config.tileWidth != 0.0f ? whole + 1 : whole) - 1;
        } else {
            column = -1;
        }
        playerState.x = column;
        // row under the start point, -1 when it lies outside the board
        GameSceneConfig config2 = activity.getResourceManager().getLevelConfig();
        int row;
        // The same rule applies to rows, measured from boardOffsetY in steps of tileHeight; a
        // start above or below the board, or exactly on its top edge, gives -1.
        if (!(startY > config2.boardOffsetY + config2.tileHeight * config2.rowCount) && !(startY < config2.boardOffsetY)) {
            int whole = (int) (startY - config2.boardOffsetY) / config2.tileHeight;
            row = ((startY - config2.boardOffsetY) % config2.tileHeight != 0.0f ? whole + 1 : whole) - 1;
        } else {
            row = -1;
        }
        playerState.y = row;
        GameSceneConfig config3 = activity.getResourceManager().getLevelConfig();
        // prefer the touched cell, else an occupied neighbour in the swipe direction
        if (playerState.x >= 0 && playerState.y >= 0) {
            if (grid[playerState.y][playerState.x].active) {
                gridCell = grid[playerState.y][playerState.x];
            } else if (playerState.direction == Direction.LEFT) {
                if (playerState.x > 0 && grid[playerState.y][playerState.x - 1].active) {
                    gridCell = grid[playerState.y][playerState.x - 1];
                } else if (playerState.x < config3.columnCount - 1 && grid[playerState.y][playerState.x + 1].active) {
                    gridCell = grid[playerState.y][playerState.x + 1];
                } else if (playerState.y > 0 && grid[playerState.y - 1][playerState.x].active) {
                    gridCell = grid[playerState.y - 1][playerState.x];
                } else if (playerState.y < config3.rowCount - 1 && grid[playerState.y + 1][playerState.x].active) {
                    gridCell = grid[playerState.y + 1][playerState.x];
                }
            } else if (playerState.direction == Direction.RIGHT) {
                if (playerState.x < config3.columnCount - 1 && grid[playerState.y][playerState.x + 1].active) {
                    gridCell = grid[playerState.y][playerState.x + 1];
                } else if (playerState.x > 0 && grid[playerState.y][playerState.x - 1].active) {
                    gridCell = grid[playerState.y][playerState.x - 1];
                } else if (playerState.y > 0 && grid[playerState.y - 1][playerState.x].active) {
                    gridCell = grid[playerState.y - 1][playerState.x];
                } else if (playerState.y < config3.rowCount - 1 && grid[playerState.y + 1][playerState.x].active) {
                    gridCell = grid[playerState.y + 1][playerState.x];
                }
            } else if (playerState.direction == Direction.UP) {
                if (playerState.y > 0 && grid[playerState.y - 1][playerState.x].active) {
                    gridCell = grid[playerState.y - 1][playerState.x];
                } else if (playerState.y < config3.rowCount - 1 && grid[playerState.y + 1][playerState.x].active) {
                    gridCell = grid[playerState.y + 1][playerState.x];
                } else if (playerState.x > 0 && grid[playerState.y][playerState.x - 1].active) {
                    gridCell = grid[playerState.y][playerState.x - 1];
                } else if (playerState.x < config3.columnCount - 1 && grid[playerState.y][playerState.x + 1].active) {
                    gridCell = grid[playerState.y][playerState.x + 1];
                }
            } else if (playerState.direction == Direction.DOWN) {
                if (playerState.y < config3.rowCount - 1 && grid[playerState.y + 1][playerState.x].active) {
                    gridCell = grid[playerState.y + 1][playerState.x];
                } else if (playerState.y > 0 && grid[playerState.y - 1][playerState.x].active) {
                    gridCell = grid[playerState.y - 1][playerState.x];
                } else if (playerState.x > 0 && grid[playerState.y][playerState.x - 1].active) {
                    gridCell = grid[playerState.y][playerState.x - 1];
                } else if (playerState.x < config3.columnCount - 1 && grid[playerState.y][playerState.x + 1].active) {
                    gridCell = grid[playerState.y][playerState.x + 1];
                }
            }
        }
        playerState.cell = gridCell;
        return playerState;
    }

    /**
     * Queues a state only if it has a cell different from the last queued one, so a drag lingering
     * on one piece adds it once; non-adjacent repeats are still kept.
     */
    private void addPath(PlayerState playerState) {
        if (playerState != null && playerState.cell != null && (moveQueue.size() <= 0 || ((PlayerState) moveQueue.getLast()).cell != playerState.cell)) {
            moveQueue.addLast(playerState);
        }
    }

    /**
     * Replaces the board with a fresh one: character columnCount·row + column decides each cell,
     * where '1' places a piece with a random image and anything else leaves the cell empty. With 2
     * columns, "1001" fills (0,0) and (1,1). Old pieces are detached first.
     */
    private synchronized void layoutBoard(String board) {
        GameSceneConfig config = activity.getResourceManager().getLevelConfig();
        busy = false;
        score = 0;
        if (grid != null) {
            for (int i2 = 0; i2 < config.rowCount; i2++) {
                for (int i3 = 0; i3 < config.columnCount; i3++) {
                    if (grid[i2][i3].active) {
                        unregisterTouchArea(grid[i2][i3].occupant);
                        // Detaching is deferred to the update thread through DetachChildTask
                        // instead of being done inline.
                        activity.runOnUpdateThread(new DetachChildTask(getChild(1), grid[i2][i3].occupant));
                    }
                }
            }
        }
        grid = (GridCell[][]) Array.newInstance(GridCell.class, new int[]{config.rowCount, config.columnCount});
        TextureInfo[] textureInfoArr = config.tileFrames;
        for (int i4 = 0; i4 < config.rowCount; i4++) {
            for (int i5 = 0; i5 < config.columnCount; i5++) {
                grid[i4][i5] = new GridCell();
                if (board.charAt((config.columnCount * i4) + i5) == '1') {
                    // The random index also selects from getTiledSprites and getSpriteRegions, so
                    // both arrays must be at least as long as tileFrames.
                    int tileIndex = GameActivity.getRandom().nextInt(config.tileFrames.length);
                    TextureHolder textureHolder = activity.getTiledSprites()[tileIndex];
                    // Each piece gets its own TiledTextureRegion over the same texture area, split
                    // into that image's columns × rows frames.
                    TiledTextureRegion tiledTextureRegion = new TiledTextureRegion(textureHolder.texture, textureHolder.region.getTexturePositionX(), textureHolder.region.getTexturePositionY(), textureHolder.region.getWidth(), textureHolder.region.getHeight(), textureInfoArr[tileIndex].columns, textureInfoArr[tileIndex].rows);
                    grid[i4][i5].active = true;
                    grid[i4][i5].tileIndex = tileIndex;
                    // With offset (40, 100) and 60×60 tiles, the piece at row 1, column 2 sits at
                    // (160, 160).
                    grid[i4][i5].occupant = new AnimatedChicken(config.boardOffsetX + config.tileWidth * i5, config.boardOffsetY + config.tileHeight * i4, tiledTextureRegion, this, activity.getSpriteRegions()[tileIndex]);
                    grid[i4][i5].occupant.setStateListener(grid[i4][i5]);
                    getChild(1).attachChild(grid[i4][i5].occupant);
                } else {
                    grid[i4][i5].active = false;
                }
                // Row and column are set on empty cells too, because canMove reads them from every
                // cell it inspects.
                grid[i4][i5].row = i4;
                grid[i4][i5].column = i5;
            }
        }
    }

    /**
     * Like layoutBoard, but each cell comes from a TileState snapshot, which keeps the saved image
     * index instead of drawing a random one.
     */
    private synchronized void layoutBoardFromList(List list) {
        GameSceneConfig config = activity.getResourceManager().getLevelConfig();
        busy = false;
        score = 0;
        if (grid != null) {
            for (int i2 = 0; i2 < config.rowCount; i2++) {
                for (int i3 = 0; i3 < config.columnCount; i3++) {
                    if (grid[i2][i3].active) {
                        unregisterTouchArea(grid[i2][i3].occupant);
                        activity.runOnUpdateThread(new DetachChildTask(getChild(1), grid[i2][i3].occupant));
                    }
                }
            }
        }
        grid = (GridCell[][]) Array.newInstance(GridCell.class, new int[]{config.rowCount, config.columnCount});
        TextureInfo[] textureInfoArr = config.tileFrames;
        for (int i4 = 0; i4 < config.rowCount; i4++) {
            for (int i5 = 0; i5 < config.columnCount; i5++) {
                grid[i4][i5] = new GridCell();
                // The entry index is columnCount·row + column, the same order the release handler
                // uses to build the snapshot.
                if (((TileState) list.get((config.columnCount * i4) + i5)).active) {
                    int tileIndex = ((TileState) list.get((config.columnCount * i4) + i5)).tileIndex;
                    TextureHolder textureHolder = activity.getTiledSprites()[tileIndex];
                    TiledTextureRegion tiledTextureRegion = new TiledTextureRegion(textureHolder.texture, textureHolder.region.getTexturePositionX(), textureHolder.region.getTexturePositionY(), textureHolder.region.getWidth(), textureHolder.region.getHeight(), textureInfoArr[tileIndex].columns, textureInfoArr[tileIndex].rows);
                    grid[i4][i5].active = true;
                    grid[i4][i5].tileIndex = tileIndex;
                    grid[i4][i5].occupant = new AnimatedChicken(config.boardOffsetX + config.tileWidth * i5, config.boardOffsetY + config.tileHeight * i4, tiledTextureRegion, this, activity.getSpriteRegions()[tileIndex]);
                    grid[i4][i5].occupant.setStateListener(grid[i4][i5]);
                    getChild(1).attachChild(grid[i4][i5].occupant);
                } else {
                    grid[i4][i5].active = false;
                }
                grid[i4][i5].row = i4;
                grid[i4][i5].column = i5;
            }
        }
    }

    // a piece can move when the neighbour cell is empty and another piece lies further along
    private boolean canMove(GridCell gridCell, Direction direction) {
        if (!gridCell.active) {
            return false;
        }
        GameSceneConfig config = activity.getResourceManager().getLevelConfig();
        switch (direction) {
            case LEFT:
                if (gridCell.column == 0) {
                    return false;
                }
                if (grid[gridCell.row][gridCell.column - 1].active) {
                    return false;
                }
                // The scan starts at the neighbour already known to be empty and returns true at
                // the first piece further left. In a row with pieces at columns 1 and 3, the piece
                // at 3 can move left, since column 2 is empty and column 1 holds a piece. The
                // piece at 1 cannot, because column 0 is empty with nothing beyond.
                for (int i2 = gridCell.column - 1; i2 >= 0; i2--) {
                    if (grid[gridCell.row][i2].active) {
                        return true;
                    }
                }
                return false;
            case UP:
                if (gridCell.row == 0) {
                    return false;
                }
                if (grid[gridCell.row - 1][gridCell.column].active) {
                    return false;
                }
                for (int i2 = gridCell.row - 1; i2 >= 0; i2--) {
                    if (grid[i2][gridCell.column].active) {
                        return true;
                    }
                }
                return false;
            case RIGHT:
                if (gridCell.column != config.columnCount - 1) {
                    if (grid[gridCell.row][gridCell.column + 1].active) {
                        return false;
                    }
                    for (int i3 = gridCell.column + 1; i3 < config.columnCount; i3++) {
                        if (grid[gridCell.row][i3].active) {
                            return true;
                        }
                    }
                    // The break falls through to the final return false when no piece lies further
                    // right.
                    break;
                } else {
                    return false;
                }
            case DOWN:
                if (gridCell.row != config.rowCount - 1) {
                    if (grid[gridCell.row + 1][gridCell.column].active) {
                        return false;
                    }
                    for (int i4 = gridCell.row + 1; i4 < config.rowCount; i4++) {
                        if (grid[i4][gridCell.column].active) {
                            return true;
                        }
                    }
                    break;
                } else {
                    return false;
                }
            default:
                return false;
        }
        return false;
    }

    /**
     * Claims the move lock only if it is free, returning whether it did; being synchronized, two
     * callers can never both get true before checkMovesLeft releases it.
     */
    private synchronized boolean tryLockMove() {
        boolean acquired;
        if (moveLocked) {
            acquired = false;
        } else {
            moveLocked = true;
            acquired = true;
        }
        return acquired;
    }

    /**
     * Does nothing on an empty stack. Otherwise it passes the stack itself to a new scene, which
     * pops the newest snapshot (the board before the last move), and hands that scene to
     * activity.setGameScene.
     */
    final synchronized void undo() {
        if (undoStack.size() != 0) {
            activity.setGameScene(new PuzzleScene(undoStack, level, puzzlesLeft, activity));
        }
    }

    public final int getLevel() {
        return level;
    }

    @Override
    public final synchronized void onActiveCountChanged(int i) {
        // The argument is added as a change, so a negative value lowers the score.
        score = i + score;
    }

    /**
     * Releases the move lock, then counts pieces row by row and stops at the first one that can
     * move in any direction. If none can and more than one piece was counted, a centred no-moves
     * bubble is put on layer 2 and kept in popup.
     */
    public final synchronized void checkMovesLeft() {
        moveLocked = false;
        GameSceneConfig config = activity.getResourceManager().getLevelConfig();
        int occupiedCount = 0;
        boolean movable = false;
        search:
        for (int i2 = 0; i2 < config.rowCount; i2++) {
            for (int i3 = 0; i3 < config.columnCount; i3++) {
                if (grid[i2][i3].active) {
                    occupiedCount++;
                    if (canMove(grid[i2][i3], Direction.LEFT) || canMove(grid[i2][i3], Direction.DOWN) || canMove(grid[i2][i3], Direction.RIGHT) || canMove(grid[i2][i3], Direction.UP)) {
                        movable = true;
                        break search;
                    }
                }
            }
        }
        // a single piece left counts as finished, not as stuck
        if (!movable) {
            // One piece or none counts as movable, so no bubble appears. The count is complete
            // only when no piece could move, which is the only case that reads it.
            movable = occupiedCount <= 1;
        }
        if (!movable) {
            String tips = activity.getString(R.string.no_moveable_tips);
            GameSceneConfig config2 = activity.getResourceManager().getLevelConfig();
            TextBubble textBubble = new TextBubble(tips, activity.getFont(), activity.getButtonTexture().region);
            // Centred with integer halves of the config size: width 480 with a 200-wide bubble
            // gives x = 240 − 100 = 140.
            textBubble.setPosition(((float) (config2.width / 2)) - (textBubble.getWidth() / 2.0f), ((float) (config2.height / 2)) - (textBubble.getHeight() / 2.0f));
            getChild(2).attachChild(textBubble);
            popup = textBubble;
        }
    }

    public final GridCell[][] getGrid() {
        return grid;
    }

    public final GameActivity getActivity() {
        return activity;
    }

    public final void onRoundFinished() {
        activity.onPuzzleEnded(true);
    }

    public final boolean isBusy() {
        return busy;
    }

    @Override
    protected final void onManagedUpdate(float secondsElapsed) {
        super.onManagedUpdate(secondsElapsed);
        if (!restored && soundManager != null) {
            restored = true;
        }
    }

    @Override
    public final synchronized boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
        // A pending popup swallows the whole gesture; only its release removes it, and no move is
        // made.
        if (popup != null) {
            if (touchEvent.isActionUp()) {
                activity.runOnUpdateThread(new DetachChildTask(getChild(2), popup));
                popup = null;
            }
        } else if (touchEvent.isActionDown()) {
            moveQueue.clear();
            lastTouch.set(touchEvent.getX(), touchEvent.getY());
        } else if (touchEvent.isActionMove()) {
            PlayerState findTouchedCell = findTouchedCell(lastTouch.x, lastTouch.y, touchEvent.getX(), touchEvent.getY());
            // lastTouch advances only when the swipe started on the board, so a drag that begins
            // outside the board never queues anything.
            if (findTouchedCell != null && findTouchedCell.y >= 0 && findTouchedCell.x >= 0) {
                lastTouch.set(touchEvent.getX(), touchEvent.getY());
                addPath(findTouchedCell);
            }
        } else if (touchEvent.isActionUp()) {
            if (popup != null) {
                canDrag = false;
            }
            PlayerState findTouchedCell2 = findTouchedCell(lastTouch.x, lastTouch.y, touchEvent.getX(), touchEvent.getY());
            if (findTouchedCell2 != null && findTouchedCell2.y >= 0 && findTouchedCell2.x >= 0) {
                lastTouch.set(touchEvent.getX(), touchEvent.getY());
                addPath(findTouchedCell2);
            }
            // Entries are tried in drag order. The first whose piece can move returns true at
            // once, whether or not the lock was free, so a swipe during a running move is dropped
            // rather than queued, and later entries are ignored.
            int size = moveQueue.size();
            for (int i = 0; i < size; i++) {
                PlayerState playerState = (PlayerState) moveQueue.get(i);
                if (canMove(playerState.cell, playerState.direction)) {
                    GridCell gridCell = playerState.cell;
                    Direction direction = playerState.direction;
                    // tryLockMove comes last, so the lock is taken only when the cell really has a
                    // piece.
                    if (gridCell.occupant != null && tryLockMove()) {
                        // snapshot the board for undo before the move starts
                        GameSceneConfig config = activity.getResourceManager().getLevelConfig();
                        // The snapshot holds one TileState per cell in row-major order, matching
                        // what layoutBoardFromList expects.
                        ArrayList arrayList = new ArrayList();
                        for (int i2 = 0; i2 < config.rowCount; i2++) {
                            for (int i3 = 0; i3 < config.columnCount; i3++) {
                                arrayList.add(new TileState(grid[i2][i3]));
                            }
                        }
                        undoStack.addLast(arrayList);
                        gridCell.occupant.setState(new PieceMover(direction, this, soundManager));
                    }
                    return true;
                } else if (i == size - 1 && playerState.cell != null && playerState.cell.occupant != null && !playerState.cell.occupant.hasState()) {
                    GridCell gridCell2 = playerState.cell;
                    Direction direction2 = playerState.direction;
                    if (!(gridCell2.occupant == null || gridCell2.occupant.hasState())) {
                        gridCell2.occupant.setState(new ShakeEffect(direction2));
                    }
                    IEntity child = getChild(2);
                    TextBubble textBubble = new TextBubble(activity.getString(R.string.beat_neighbor_chicken), activity.getFont(), activity.getButtonTexture().region);
                    GameSceneConfig config2 = activity.getResourceManager().getLevelConfig();
                    textBubble.show(messageDelay, child, activity);
                    textBubble.setPosition(((float) (config2.width / 2)) - (textBubble.getWidth() / 2.0f), ((float) (config2.height / 2)) - (textBubble.getHeight() / 2.0f));
                    child.attachChild(textBubble);
                }
            }
            return true;
        }
        return true;
    }
}
