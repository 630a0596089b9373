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
	private LevelLoader puzzle;
	private GridCell[][] cells;
	private HintAnimator selection = null;
	private MoveCommand cursor;
	private boolean touchReleased = false;
	private boolean canAdvance = true;
	
	private TextBubble tipText;
	private int tipStep = 0;

	@Override
	public final void onActiveCountChanged(final int count) {
		// nothing to do in the tutorial
	}
	
	public final GridCell[][] getCells() {
		return this.cells;
	}
	
	public HelpScene(HelpActivity activity) throws IOException {
		super(3);
		this.setOnSceneTouchListener(this);
		this.activity = activity;
		
		final LevelConfig config = this.activity.gameData.getLevelConfig();
		this.puzzle = new LevelLoader(this.activity, config.levelSource);
		
		this.setBackgroundEnabled(false);
		this.getChild(0).attachChild(new Sprite(0, 0, this.activity.sceneTextures.background));
		
		final String setup = this.puzzle.getHeader();
		this.cells = new GridCell[config.rows][config.columns];
		final TextureInfo[] infos = this.activity.gameData.getTextureSet().textureInfos;
		for (int row = 0; row < config.rows; row++) {
			for (int col = 0; col < config.columns; col++) {
				this.cells[row][col] = new GridCell();
				this.cells[row][col].row = row;
				this.cells[row][col].column = col;
				
				final char state = setup.charAt(row * config.columns + col);
				if (state == '1') {
					this.cells[row][col].occupied = true;
					final int colorIndex = RandomHolder.random.nextInt(this.activity.chickenTextures.length);
					this.cells[row][col].colorIndex = colorIndex;
					final TextureHolder textureHolder = this.activity.chickenTextures[colorIndex];
					final TiledTextureRegion texture = new TiledTextureRegion(
						textureHolder.texture,
						textureHolder.tiledRegion.getTexturePositionX(),
						textureHolder.tiledRegion.getTexturePositionY(),
						textureHolder.tiledRegion.getWidth(),
						textureHolder.tiledRegion.getHeight(),
						infos[colorIndex].tileColumns, infos[colorIndex].tileRows);
							
					this.cells[row][col].occupied = true;
					this.cells[row][col].colorIndex = colorIndex;
					this.cells[row][col].occupant = new AnimatedChicken(
						config.gridX + config.cellWidth * col, config.gridY + config.cellHeight * row,
						texture, this, this.activity.chickenResources[colorIndex]);
					this.cells[row][col].occupant.setStateListener(this.cells[row][col]);
					this.getChild(1).attachChild(this.cells[row][col].occupant);
				} else {
					this.cells[row][col].occupied = false;
				}
			}
		}
	}
	
	private synchronized void clearTip() {
		this.activity.runOnUpdateThread(new DetachChildTask(this.getChild(2), this.tipText));
		this.tipText = null;
	}
	
	private synchronized void showTip(final int step) {
		final LevelConfig config = this.activity.gameData.getLevelConfig();
		if (step == 1) {
			final String text = this.activity.getString(R.string.help_tips_1);
			this.tipText = new TextBubble(text, this.activity.tipFont, this.activity.tipTextures.bubble, (byte) 0);
			this.tipText.setPosition(config.screenWidth / 2 - this.tipText.getWidth() / 2, 10);
		} else if (step == 2) {
			if (this.tipText != null) this.clearTip();
			final String text = this.activity.getString(R.string.help_tips_2);
			this.tipText = new TextBubble(text, this.activity.tipFont, this.activity.tipTextures.bubble, (byte) 0);
			this.tipText.setPosition(config.screenWidth / 2 - this.tipText.getWidth() / 2, 10);
		} else if (step == 3) {
			if (this.tipText != null) this.clearTip();
			final String text = this.activity.getString(R.string.help_tips_3);
			this.tipText = new TextBubble(text, this.activity.tipFont, this.activity.tipTextures.bubble, (byte) 0);
			this.tipText.setPosition(config.screenWidth / 2 - this.tipText.getWidth() / 2, 10);
		} else if (step == 4) {
			if (this.tipText != null) this.clearTip();
			final String text = this.activity.getString(R.string.help_tips_4);
			this.tipText = new TextBubble(text, this.activity.tipFont, this.activity.tipTextures.bubble, (byte) 0);
			this.tipText.setPosition(config.screenWidth / 2 - this.tipText.getWidth() / 2, 10);
		} else if (step == 5) {
			if (this.tipText != null) this.clearTip();
			final String text = this.activity.getString(R.string.help_tips_5);
			this.tipText = new TextBubble(text, this.activity.tipFont, this.activity.tipTextures.bubble, (byte) 0);
			this.tipText.setPosition(config.screenWidth / 2 - this.tipText.getWidth() / 2, 10);
		} else if (step == 6) {
			if (this.tipText != null) this.clearTip();
			final String text = this.activity.getString(R.string.help_tips_6);
			this.tipText = new TextBubble(text, this.activity.tipFont, this.activity.tipTextures.bubble, (byte) 0);
			this.tipText.setPosition(config.screenWidth / 2 - this.tipText.getWidth() / 2, 10);
		} else if (step == 7) {
			if (this.tipText != null) this.clearTip();
			final String text = this.activity.getString(R.string.help_tips_7);
			this.tipText = new TextBubble(text, this.activity.tipFont, this.activity.tipTextures.bubble, (byte) 0);
			this.tipText.setPosition(config.screenWidth / 2 - this.tipText.getWidth() / 2, 10);
		} else if (step == 8) {
			if (this.tipText != null) this.clearTip();
			final String text = this.activity.getString(R.string.help_tips_8);
			this.tipText = new TextBubble(text, this.activity.tipFont, this.activity.tipTextures.bubble, (byte) 0);
			this.tipText.setPosition(config.screenWidth / 2 - this.tipText.getWidth() / 2, 10);
		}
		this.getChild(2).attachChild(this.tipText);
	}
	
	@Override
	protected final void onManagedUpdate(final float pSecondsElapsed){
		super.onManagedUpdate(pSecondsElapsed);
		if (this.tipStep <= 0) {
			this.tipStep = 1;
			this.showTip(this.tipStep);
			this.touchReleased = false;
		} else {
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
					this.cells[this.cursor.row][this.cursor.column].occupant.applyHint(this.selection);
				}
			}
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
			if (!this.puzzle.hasNext() && (this.selection == null || this.selection.isFinished())) {
				this.activity.finishHelp();
			}
		}
		return true;
	}
}
