/*
 * Overlay scene for the paused level. It has one layer holding a shadow and a water backdrop plus
 * five touchable sprites placed from the level config. Each button is built with this scene.
 * dismiss removes the overlay from the level scene and restarts the background music.
 */
package com.beldara.gochicken;

import com.beldara.gochicken.activity.GameActivity;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.sprite.Sprite;

/**
 * 关卡界面上的暂停菜单场景
 * 
 * @see AnimatedChicken
 */
public final class PauseMenuScene extends CameraScene {
	private SoundManager soundManager;
	protected AccountManager accountManager;
	protected GameActivity activity;

	private ContinueButton nextButton;
	private ReplayButtonSprite menuButton;
	private ExitButton exitButton;
	private HelpButtonSprite helpButton;
	private PauseSoundToggleSprite soundToggle;
	private PuzzleScene levelScene;

	public PauseMenuScene(Camera camera, GameActivity activity,
			PuzzleScene levelScene) {
		// A single layer, so every getLastChild call below adds to that same layer. Draw order
		// follows attach order: backdrops first, then the buttons.
		super(1, camera);
		this.levelScene = levelScene;
		this.activity = activity;
		this.accountManager = activity.getResourceManager();
		this.soundManager = activity.getSoundManager();
		GameSceneConfig levelConfig = this.accountManager.getLevelConfig();

		// With the background disabled, the paused level scene stays visible under the overlay
		// sprites.
		setBackgroundEnabled(false);
		getLastChild().attachChild(
				new Sprite(0, 0, activity.getShadowTexture().region));
		getLastChild().attachChild(
				new Sprite(0, 0, activity.getWaterTexture().region));

		// Position configs map to buttons as follows: nextButtonConfig places the continue button,
		// playButtonConfig the replay button, retryButtonConfig the exit button, helpButtonConfig
		// the help button, and objectiveSprite the sound toggle.
		this.nextButton = new ContinueButton(this, levelConfig.nextButtonConfig.x,
				levelConfig.nextButtonConfig.y,
				activity.getEggTexture().region);
		getLastChild().attachChild(this.nextButton);
		// Attaching only draws a sprite. registerTouchArea is what routes touches to its
		// onAreaTouched; each button below needs both calls.
		registerTouchArea(this.nextButton);
		this.menuButton = new ReplayButtonSprite(this, levelConfig.playButtonConfig.x,
				levelConfig.playButtonConfig.y,
				activity.getChickenTexture().region);
		getLastChild().attachChild(this.menuButton);
		registerTouchArea(this.menuButton);
		this.exitButton = new ExitButton(this, levelConfig.retryButtonConfig.x,
				levelConfig.retryButtonConfig.y,
				activity.getCloudTexture().region);
		getLastChild().attachChild(this.exitButton);
		registerTouchArea(this.exitButton);
		this.helpButton = new HelpButtonSprite(this, levelConfig.helpButtonConfig.x,
				levelConfig.helpButtonConfig.y,
				activity.getSunTexture().region);
		getLastChild().attachChild(this.helpButton);
		registerTouchArea(this.helpButton);
		this.soundToggle = new PauseSoundToggleSprite(this,
				levelConfig.objectiveSprite.x,
				levelConfig.objectiveSprite.y,
				activity.getGridTiles().region);
		getLastChild().attachChild(this.soundToggle);
		registerTouchArea(this.soundToggle);
	}

	/**
	 * Clears whatever child scene the level scene holds, which is expected to be this overlay, so
	 * the level is shown alone again. Music then resumes through the sound manager.
	 */
	public final void dismiss() {
		this.levelScene.clearChildScene();
		this.soundManager.playBackgroundMusic();
	}
}
