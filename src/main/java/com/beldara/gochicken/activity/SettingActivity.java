/*
 * The settings screen, opened by the main menu's settings button and built from setting_scene:
 * the music and sound toggles (radio_btn tiles at music and sound), the player name field
 * (name_input) with the name shown on it, and the more-games link (more_game). The toggles start
 * from the settings "s" and "m", the name from "n"; the screen keeps all three when it is left.
 * Back closes it; any other pause records it in MainMenuActivity.nextActivity.
 */
package com.beldara.gochicken.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.beldara.gochicken.AccountManager;
import com.beldara.gochicken.DatabaseStore;
import com.beldara.gochicken.GameUtils;
import com.beldara.gochicken.SettingConfig;
import com.mobclick.android.MobclickAgent;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.LimitedFPSEngine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.BuildableTexture;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * BaseGameActivity calls onLoadEngine, onLoadResources, onLoadScene and onLoadComplete in turn;
 * each reads the same SettingConfig from gameContext, so gameContext has to be set in onLoadEngine
 * first.
 */
public class SettingActivity extends BaseGameActivity {

	/**
	 * Set by Back before finish, so the onPause that follows does not record this screen.
	 */
	private boolean finishing = false;
	/**
	 * Source of the SettingConfig that every load step reads.
	 */
	protected AccountManager gameContext;

	/**
	 * Texture and region pairs filled in onLoadResources and drawn in onLoadScene.
	 */
	GameActivityBase backgroundTexture;
	GameActivityBase nameTexture;
	GameActivityBase moreTexture;
	/**
	 * Tiled sheets for the two toggles; their tile index shows each toggle's state.
	 */
	TextureHolder musicTiles;
	TextureHolder soundTiles;
	/**
	 * A 256x256 texture holding the glyphs of the 24-pixel black default font that usernameView
	 * draws with.
	 */
	private Texture fontTexture;
	private Font font;

	// Read and flipped by SoundToggleSprite and MusicToggleSprite.
	boolean soundEnabled;
	boolean musicEnabled;

	// Set by UsernameConfirmListener.
	String username;
	/**
	 * Built with a capacity of 20 characters.
	 */
	ChangeableText usernameView;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// Turns on the analytics library's error reporting for this activity.
		MobclickAgent.onError(this);

		// Cleared while this screen is open; onPause records it again unless Back set finishing.
		MainMenuActivity.nextActivity = null;

		// The toggles read these when they are built.
		soundEnabled = GameUtils.getBooleanSetting("s", true);
		musicEnabled = GameUtils.getBooleanSetting("m", true);
		// The shown name starts as GameUtils.getAppName(); onPause writes it to "n".
		username = GameUtils.getAppName();
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Back's press is swallowed here so that only onKeyUp closes the screen, once per press.
		if (pKeyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}

	@Override
	public boolean onKeyUp(final int pKeyCode, final KeyEvent pEvent) {
		if (pKeyCode == KeyEvent.KEYCODE_BACK) {
			finishing = true;
			// Cleared too, so the menu reopens nothing when it resumes.
			MainMenuActivity.nextActivity = null;
			finish();
			return true;
		}
		return super.onKeyUp(pKeyCode, pEvent);
	}

	@Override
	public Engine onLoadEngine() {
		try {
			gameContext = AccountManager.load(this);
		} catch (final Exception e) {
			Log.e(SettingActivity.class.getName(), "exception", e);
			GameUtils.showLoadErrorAndExit(this);
		}

		// The camera covers config.width by config.height scene units, so every coordinate in the
		// layout is in those units.
		SettingConfig config = gameContext.getSettingConfig();

		final Camera camera = new Camera(0, 0, config.width, config.height);

		// true asks for full screen; FillResolutionPolicy stretches the camera area over the whole
		// surface without keeping its ratio.
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.PORTRAIT, new FillResolutionPolicy(), camera);
		engineOptions.getRenderOptions().disableExtensionVertexBufferObjects();
		// Music and sound support are switched on in the engine for this screen.
		engineOptions.setNeedsMusic(true);
		engineOptions.setNeedsSound(true);

		// Caps the engine at 30 frames per second.
		return new LimitedFPSEngine(engineOptions, 30);
	}

	@Override
	public void onLoadResources() {
		SettingConfig config = gameContext.getSettingConfig();

		backgroundTexture = new GameActivityBase();
		// Each texture is sized to its image's configured width and height and its region placed
		// at 0,0, so the image fills the texture exactly.
		backgroundTexture.texture = new Texture(config.shape.width, config.shape.height,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		backgroundTexture.region = TextureRegionFactory.createFromAsset(
				backgroundTexture.texture, this, config.shape.assetPath, 0, 0);

		nameTexture = new GameActivityBase();
		nameTexture.texture = new Texture(config.position.width, config.position.height,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		nameTexture.region = TextureRegionFactory.createFromAsset(
				nameTexture.texture, this, config.position.assetPath, 0, 0);

		moreTexture = new GameActivityBase();
		moreTexture.texture = new Texture(config.target.width, config.target.height,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		moreTexture.region = TextureRegionFactory.createFromAsset(
				moreTexture.texture, this, config.target.assetPath, 0, 0);

		// Each toggle keeps its own tile, so each gets its own region of the radio_btn sheet.
		musicTiles = new TextureHolder();
		// The sheet is cut into columns times rows tiles; for example a 128x64 sheet with 2
		// columns and 1 row gives two 64x64 tiles.
		musicTiles.texture = new BuildableTexture(config.sprite.width, config.sprite.height,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		musicTiles.region = TextureRegionFactory.createTiledFromAsset(musicTiles.texture, this,
				config.sprite.assetPath, 0, 0, config.sprite.columns, config.sprite.rows);

		soundTiles = new TextureHolder();
		soundTiles.texture = new BuildableTexture(config.sprite.width, config.sprite.height,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		soundTiles.region = TextureRegionFactory.createTiledFromAsset(soundTiles.texture, this,
				config.sprite.assetPath, 0, 0, config.sprite.columns, config.sprite.rows);

		fontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		font = FontFactory.create(fontTexture, Typeface.DEFAULT, 24, true, Color.BLACK);

		// All six textures and the font are loaded here, before onLoadScene builds sprites on
		// their regions.
		getEngine().getTextureManager().loadTextures(backgroundTexture.texture,
				nameTexture.texture, moreTexture.texture, musicTiles.texture,
				soundTiles.texture, fontTexture);
		getEngine().getFontManager().loadFont(font);
	}

	@Override
	public Scene onLoadScene() {
		SettingConfig config = gameContext.getSettingConfig();

		// A scene with one layer: every sprite below is attached to getChild(0), in drawing order.
		Scene scene = new Scene(1);
		scene.setBackground(new SpriteBackground(new Sprite(0.0f, 0.0f,
				backgroundTexture.region)));

		MusicToggleSprite musicToggle = new MusicToggleSprite(this, config.start.x,
				config.start.y, musicTiles.region);
		scene.getChild(0).attachChild(musicToggle);
		// Each touchable sprite is registered as a touch area; without that its onAreaTouched is
		// never called.
		scene.registerTouchArea(musicToggle);

		SoundToggleSprite soundToggle = new SoundToggleSprite(this, config.end.x,
				config.end.y, soundTiles.region);
		scene.getChild(0).attachChild(soundToggle);
		scene.registerTouchArea(soundToggle);

		UsernameFieldSprite nameField = new UsernameFieldSprite(this, config.position.x,
				config.position.y, nameTexture.region);
		scene.getChild(0).attachChild(nameField);
		scene.registerTouchArea(nameField);

		// Drawn at the name field's origin and attached after it, so the text lies on top; it is
		// not a touch area, so taps still reach the field beneath.
		usernameView = new ChangeableText(config.position.x, config.position.y, font,
				username, 20);
		scene.getChild(0).attachChild(usernameView);

		MarketSprite moreGames = new MarketSprite(this, config.target.x, config.target.y,
				moreTexture.region);
		scene.getChild(0).attachChild(moreGames);
		scene.registerTouchArea(moreGames);

		// Binding sends a touch's later moves and release to the area that took its press, even
		// after the finger leaves it.
		scene.setTouchAreaBindingEnabled(true);
		return scene;
	}

	@Override
	public void onLoadComplete() {
	}

	@Override
	protected void onPause() {
		// The three settings are written on every pause, Back or not, so a value changed here is
		// kept even if the app is left.
		super.onPause();
		MobclickAgent.onPause(this);

		// Kept here, before the menu resumes, so its music follows "m".
		DatabaseStore.put("s", String.valueOf(soundEnabled));
		DatabaseStore.put("m", String.valueOf(musicEnabled));
		DatabaseStore.put("n", username);

		if (!finishing) {
			MainMenuActivity.nextActivity = SettingActivity.class;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the analytics onPause above.
		MobclickAgent.onResume(this);
	}
}
