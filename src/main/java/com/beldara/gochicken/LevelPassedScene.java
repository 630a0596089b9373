/*
 * A one-layer overlay on the game camera that shows a shadow panel, a HUD backdrop, a toggle, a
 * next-level button and a share button, placed from the level's GameSceneConfig. attachChildScene
 * shows it over a given PuzzleScene.
 */
package com.beldara.gochicken;

import com.beldara.gochicken.activity.GameActivity;

import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.sprite.Sprite;

public final class LevelPassedScene extends CameraScene {
	protected static boolean enabled = true;

	protected GameActivity activity;
	protected PuzzleScene childScene;
	private int childLayer = 1;

	public LevelPassedScene(GameActivity activity) {
		super(1, activity.getEngine().getCamera());
		this.activity = activity;

		// The background is off so the puzzle underneath stays visible.
		this.setBackgroundEnabled(false);
		
		// panel shadow
		Sprite shadowPanel = new Sprite(0, 0, activity.getShadowTexture().region);
		getLastChild().attachChild(shadowPanel);

		GameSceneConfig levelConfig = activity.getResourceManager().getLevelConfig();
		
		// Sound button
		Sprite soundBg = new Sprite(levelConfig.hintConfig.x,
				levelConfig.hintConfig.y, 
				activity.getHudTexture().region);
		this.getLastChild().attachChild(soundBg);
		
		ShowDialogToggleSprite sound = new ShowDialogToggleSprite(this, levelConfig.hintSprite.x,
				levelConfig.hintSprite.y, 
				activity.getTileSheet().region);
		this.getLastChild().attachChild(sound);
		this.registerTouchArea(sound);

		final NextLevelButtonSprite itemAction = new NextLevelButtonSprite(this,
				levelConfig.menuConfig.x, levelConfig.menuConfig.y, activity
						.getDoorTexture().region);
		this.getLastChild().attachChild(itemAction);
		this.registerTouchArea(itemAction);
		
		final ShareButtonSprite shareButton = new ShareButtonSprite(this, levelConfig.menuButtonConfig.x,
				levelConfig.menuButtonConfig.y, activity
				.getBannerTexture().region);
		this.getLastChild().attachChild(shareButton);
		this.registerTouchArea(shareButton);

		// Binding keeps move and up events going to the button that received the down.
		this.setTouchAreaBindingEnabled(true);
	}
	
	public static boolean isEnabled() {
		return enabled;
	}

	public final void attachChildScene(PuzzleScene pChildScene, final int layer) {
		// The flags are modalDraw false, modalUpdate true and modalTouch true, so the puzzle is
		// still drawn but stops updating and receiving touches.
		pChildScene.setChildScene(this, false, true, true);
		this.childScene = pChildScene;
		this.childLayer = layer;
	}
}
