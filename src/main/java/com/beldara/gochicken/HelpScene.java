/*
 * Runs the interactive tutorial. The constructor builds a grid from the help config and places a
 * chicken of random color in each cell marked '1' in the script header. Touch-up events only set
 * touchReleased; onManagedUpdate consumes that flag, shows the next numbered tip, or takes the
 * next MoveCommand from the script and hands a HintAnimator to the target chicken. Three layers
 * hold the background, the chickens and the tip bubble. A tap after the script is exhausted and
 * the last animation has finished exits the activity.
 */
package com.beldara.gochicken;

import com.beldara.gochicken.activity.HelpActivity;
import com.beldara.gochicken.activity.TextureHolder;

import java.io.IOException;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public final class HelpScene extends Scene implements OnActiveCountListener, IOnSceneTouchListener {
	private HelpActivity activity;
	private TutorialScript puzzle;
	private GridCell[][] cells;
	private HintAnimator selection = null;
	private MoveCommand cursor;
	/**
	 * Set on finger up by the touch handler and cleared by the update loop when it acts on the
	 * tap.
	 */
	private boolean touchReleased = false;
	/**
	 * Allows one tip to advance per finished animation; it is cleared when such a tip is shown and
	 * set again when a new move starts.
	 */
	private boolean canAdvance = true;
	
	private TextBubble tipText;
	/**
	 * 0 until the first update, then the number of the help_tips string on screen.
	 */
	private int tipStep = 0;

	@Override
	public final void onActiveCountChanged(final int count) {
		// nothing to do in the tutorial
	}
	
	public final GridCell[][] getCells() {
		return this.cells;
	}
	
	public HelpScene(HelpActivity activity) throws IOException {
		// Three child layers: 0 for the background, 1 for the chickens, 2 for the tip bubble.
		super(3);
		this.setOnSceneTouchListener(this);
		this.activity = activity;
		
		final HelpConfig config = this.activity.dataHolder.getHelpConfig();
		this.puzzle = new TutorialScript(this.activity, config.data);
		
		this.setBackgroundEnabled(false);
		this.getChild(0).attachChild(new Sprite(0, 0, this.activity.background.region));
		
		// The header is read row by row, one char per cell, so it must hold at least rows *
		// columns chars; for example, with 5 columns cell (2, 3) reads char 13.
		final String setup = this.puzzle.getHeader();
		this.cells = new GridCell[config.rows][config.columns];
		// tileFrames is indexed by the same color index as iconTiles, so it needs at least as many
		// entries.
		final TextureInfo[] infos = this.activity.dataHolder.getLevelConfig().tileFrames;
		for (int row = 0; row < config.rows; row++) {
			for (int col = 0; col < config.columns; col++) {
				this.cells[row][col] = new GridCell();
				this.cells[row][col].row = row;
				this.cells[row][col].column = col;
				
				final char state = setup.charAt(row * config.columns + col);
				if (state == '1') {
					this.cells[row][col].active = true;
					final int colorIndex = RandomHolder.random.nextInt(this.activity.iconTiles.length);
					this.cells[row][col].tileIndex = colorIndex;
					final TextureHolder textureHolder = this.activity.iconTiles[colorIndex];
					// Each chicken gets its own tiled region, cut at the icon's position on the
					// shared texture and split into that color's frame columns and rows.
					final TiledTextureRegion texture = new TiledTextureRegion(
						textureHolder.texture,
						textureHolder.region.getTexturePositionX(),
						textureHolder.region.getTexturePositionY(),
						textureHolder.region.getWidth(),
						textureHolder.region.getHeight(),
						infos[colorIndex].columns, infos[colorIndex].rows);
							
					this.cells[row][col].active = true;
					this.cells[row][col].tileIndex = colorIndex;
					// Placed at the grid origin plus column and row times the tile size; startX
					// 20, tileWidth 50 and column 3 give x = 170.
					this.cells[row][col].occupant = new AnimatedChicken(
						config.startX + config.tileWidth * col, config.startY + config.tileHeight * row,
						texture, this, this.activity.iconRegions[colorIndex]);
					this.cells[row][col].occupant.setStateListener(this.cells[row][col]);
					this.getChild(1).attachChild(this.cells[row][col].occupant);
				} else {
					this.cells[row][col].active = false;
				}
			}
		}
	}
	
	private synchronized void clearTip() {
		// The detach is queued for the update thread; the field is cleared at once so the next
		// bubble can replace it.
		this.activity.runOnUpdateThread(new DetachChildTask(this.getChild(2), this.tipText));
		this.tipText = null;
	}
	
	/**
	 * Steps outside 1 to 8 build no bubble and attach whatever tipText holds; step 1 does not
	 * clear an earlier bubble.
	 */
	private synchronized void showTip(final int step) {
		final HelpConfig config = this.activity.dataHolder.getHelpConfig();
		if (step == 1) {
			final String text = this.activity.getString(R.string.help_tips_1);
			this.tipText = new TextBubble(text, this.activity.font, this.activity.overlay.region, (byte) 0);
			// Centers the bubble horizontally, 10 units from the top; a 480-wide screen and a
			// 200-wide bubble give x = 140.
			this.tipText.setPosition(config.screenWidth / 2 - this.tipText.getWidth() / 2, 10);
		} else if (step == 2) {
			if (this.tipText != null) this.clearTip();
			final String text = this.activity.getString(R.string.help_tips_2);
			this.tipText = new TextBubble(text, this.activity.font, this.activity.overlay.region, (byte) 0);
			this.tipText.setPosition(config.screenWidth / 2 - this.tipText.getWidth() / 2, 10);
		} else if (step == 3) {
			if (this.tipText != null) this.clearTip();
			final String text = this.activity.getString(R.string.help_tips_3);
			this.tipText = new TextBubble(text, this.activity.font, this.activity.overlay.region, (byte) 0);
			this.tipText.setPosition(config.screenWidth / 2 - this.tipText.getWidth() / 2, 10);
		} else if (step == 4) {
			if (this.tipText != null) this.clearTip();
			final String text = this.activity.getString(R.string.help_tips_4);
			this.tipText = new TextBubble(text, this.activity.font, this.activity.overlay.region, (byte) 0);
			this.tipText.setPosition(config.screenWidth / 2 - this.tipText.getWidth() / 2, 10);
		} else if (step == 5) {
			if (this.tipText != null) this.clearTip();
			final String text = this.activity.getString(R.string.help_tips_5);
			this.tipText = new TextBubble(text, this.activity.font, this.activity.overlay.region, (byte) 0);
			this.tipText.setPosition(config.screenWidth / 2 - this.tipText.getWidth() / 2, 10);
		} else if (step == 6) {
			if (this.tipText != null) this.clearTip();
			final String text = this.activity.getString(R.string.help_tips_6);
			this.tipText = new TextBubble(text, this.activity.font, this.activity.overlay.region, (byte) 0);
			this.tipText.setPosition(config.screenWidth / 2 - this.tipText.getWidth() / 2, 10);
		} else if (step == 7) {
			if (this.tipText != null) this.clearTip();
			final String text = this.activity.getString(R.string.help_tips_7);
			this.tipText = new TextBubble(text, this.activity.font, this.activity.overlay.region, (byte) 0);
			this.tipText.setPosition(config.screenWidth / 2 - this.tipText.getWidth() / 2, 10);
		} else if (step == 8) {
			if (this.tipText != null) this.clearTip();
			final String text = this.activity.getString(R.string.help_tips_8);
			this.tipText = new TextBubble(text, this.activity.font, this.activity.overlay.region, (byte) 0);
			this.tipText.setPosition(config.screenWidth / 2 - this.tipText.getWidth() / 2, 10);
		}
		this.getChild(2).attachChild(this.tipText);
	}
	
	@Override
	protected final void onManagedUpdate(final float pSecondsElapsed){
		super.onManagedUpdate(pSecondsElapsed);
		// The first update shows tip 1 and discards any tap made before it.
		if (this.tipStep <= 0) {
			this.tipStep = 1;
			this.showTip(this.tipStep);
			this.touchReleased = false;
		} else {
			// Tips 1 and 2 each advance on a plain tap, with no move played.
			if (this.tipStep == 1 && this.touchReleased) {
				this.tipStep++;
				this.showTip(this.tipStep);
				this.touchReleased = false;
				this.canAdvance = false;
			} else if (this.tipStep == 2 && this.touchReleased) {
				this.touchReleased = false;
				this.tipStep++;
				this.showTip(this.tipStep);
				this.canAdvance = false;
			}
			// After a scripted animation ends, the next tip appears once, before the player taps;
			// canAdvance keeps it from repeating on later frames.
			if (this.puzzle.hasNext() && this.selection != null && this.selection.isFinished() && !this.touchReleased && canAdvance) {
				this.tipStep++;
				canAdvance = false;
				this.showTip(this.tipStep);
			} else if (this.puzzle.hasNext() && (this.selection == null || this.selection.isFinished()) && this.touchReleased) {
				this.touchReleased = false;
				canAdvance = true;
				this.cursor = this.puzzle.next();
				if (this.cells[this.cursor.row][this.cursor.column].occupant == null) {
					// no chicken left in this cell
				} else {
					this.selection = new HintAnimator(this.cursor, this.activity, this);
					this.cells[this.cursor.row][this.cursor.column].occupant.setState(this.selection);
				}
			}
			// Tip 7 can also go to 8 without a tap, once the current animation has finished while
			// canAdvance is still set.
			if (this.tipStep == 7) {
				if (this.selection != null && this.selection.isFinished() && canAdvance) {
					this.tipStep = 8;
					this.showTip(this.tipStep);
				}
			}
		}
	}

	@Override
	public final boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.isActionUp()) {
			this.touchReleased = true;
			// Exits only when no moves are left and no animation is still running.
			if (!this.puzzle.hasNext() && (this.selection == null || this.selection.isFinished())) {
				this.activity.exit();
			}
		}
		// Every touch is consumed, whatever its action.
		return true;
	}
}
