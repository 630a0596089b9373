/*
 * Runs the main menu on an AndEngine render surface and acts as the hub for the shared
 * nextActivity field. onCreate shows a welcome image, creates the DatabaseStore and may start
 * DeviceIdSubmitThread for a purchase not yet submitted. onLoadEngine loads the account data and
 * sizes the camera from the menu config. onLoadScene returns a three-layer scene driven by
 * MenuSceneSwitchCallback every half second. onLoadComplete starts MainMenuLoadThread. The static
 * buildScene loads the menu and about textures into a three-layer overlayScene of animations and
 * touchable buttons. onResume and onWindowFocusChanged obtain the SoundManager and open any class
 * other screens left in nextActivity. The back key closes an open child scene or stops music and
 * exits the process.
 */
package com.beldara.gochicken.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.beldara.gochicken.AboutConfig;
import com.beldara.gochicken.AccountManager;
import com.beldara.gochicken.AnimatedTileSprite;
import com.beldara.gochicken.DatabaseStore;
import com.beldara.gochicken.MenuConfig;
import com.beldara.gochicken.GameUtils;
import com.beldara.gochicken.FacebookButton;
import com.beldara.gochicken.R;
import com.beldara.gochicken.RenrenSprite;
import com.beldara.gochicken.SoundManager;
import com.mobclick.android.MobclickAgent;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.LimitedFPSEngine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.BuildableTexture;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class MainMenuActivity extends BaseGameActivity {

	/**
	 * Assigned in onLoadEngine. buildScene reads both the menu and the about configs from it.
	 */
	protected AccountManager gameContext;
	GameActivityBase backgroundTexture;
	GameActivityBase logoTexture;
	GameActivityBase playTexture;
	GameActivityBase shopTexture;
	GameActivityBase creditsTexture;
	protected GameActivityBase aboutTexture;
	GameActivityBase rankTexture;
	GameActivityBase settingsTexture;
	GameActivityBase moreTexture;
	GameActivityBase titleTexture;
	protected GameActivityBase aboutButtonTexture;

	TextureHolder settingsTiles;
	TextureHolder playTiles;
	TextureHolder feedbackTiles;
	TextureHolder shareTiles;
	TextureHolder likeTiles;

	/**
	 * The welcome image added over the render surface in onCreate.
	 */
	protected View loadingView;

	protected Scene menuScene;
	/**
	 * The scene buildScene builds. onKeyUp checks it for an open child scene before exiting.
	 */
	protected Scene overlayScene;

	CameraScene cameraScene;

	protected RelativeLayout rootLayout;

	/**
	 * Obtained with SoundManager.getInstance in onResume and whenever the window gains focus.
	 * onKeyUp stops and releases its music.
	 */
	protected SoundManager menuHelper;

	private long splashDelayMillis = 3000;
	private long startTimeMillis = 0;
	private long pauseTimeMillis = 0;

	protected boolean sceneReady = false;

	/**
	 * When true, regaining window focus calls setPassMusicPaused(true) on menuHelper.
	 */
	protected boolean resumeMusic = false;

	// Loads the menu textures and builds the menu scene.
	static void buildScene(MainMenuActivity activity) {
		// Reads gameContext and calls getEngine(), so onLoadEngine must already have run. Each
		// texture region is loaded from its asset at offset 0,0.
		MenuConfig textures = activity.gameContext.getMenuConfig();

		activity.backgroundTexture = new GameActivityBase();
		activity.backgroundTexture.texture = new Texture(textures.background.width,
				textures.background.height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		activity.backgroundTexture.region = TextureRegionFactory.createFromAsset(
				activity.backgroundTexture.texture, activity, textures.background.assetPath, 0, 0);

		activity.playTexture = new GameActivityBase();
		activity.playTexture.texture = new Texture(textures.play.width,
				textures.play.height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		activity.playTexture.region = TextureRegionFactory.createFromAsset(
				activity.playTexture.texture, activity, textures.play.assetPath, 0, 0);

		activity.shopTexture = new GameActivityBase();
		activity.shopTexture.texture = new Texture(textures.shop.width,
				textures.shop.height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		activity.shopTexture.region = TextureRegionFactory.createFromAsset(
				activity.shopTexture.texture, activity, textures.shop.assetPath, 0, 0);

		activity.rankTexture = new GameActivityBase();
		activity.rankTexture.texture = new Texture(textures.rank.width,
				textures.rank.height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		activity.rankTexture.region = TextureRegionFactory.createFromAsset(
				activity.rankTexture.texture, activity, textures.rank.assetPath, 0, 0);

		activity.creditsTexture = new GameActivityBase();
		activity.creditsTexture.texture = new Texture(textures.credits.width,
				textures.credits.height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		activity.creditsTexture.region = TextureRegionFactory.createFromAsset(
				activity.creditsTexture.texture, activity, textures.credits.assetPath, 0, 0);

		activity.settingsTexture = new GameActivityBase();
		activity.settingsTexture.texture = new Texture(textures.settings.width,
				textures.settings.height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		activity.settingsTexture.region = TextureRegionFactory.createFromAsset(
				activity.settingsTexture.texture, activity, textures.settings.assetPath, 0, 0);

		activity.logoTexture = new GameActivityBase();
		activity.logoTexture.texture = new Texture(textures.logo.width,
				textures.logo.height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		activity.logoTexture.region = TextureRegionFactory.createFromAsset(
				activity.logoTexture.texture, activity, textures.logo.assetPath, 0, 0);

		activity.moreTexture = new GameActivityBase();
		activity.moreTexture.texture = new Texture(textures.more.width,
				textures.more.height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		activity.moreTexture.region = TextureRegionFactory.createFromAsset(
				activity.moreTexture.texture, activity, textures.more.assetPath, 0, 0);

		activity.playTiles = new TextureHolder();
		activity.playTiles.texture = new BuildableTexture(textures.playTiles.width,
				textures.playTiles.height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		activity.playTiles.region = TextureRegionFactory.createTiledFromAsset(
				activity.playTiles.texture, activity, textures.playTiles.assetPath, 0, 0,
				textures.playTiles.columns, textures.playTiles.rows);

		activity.settingsTiles = new TextureHolder();
		activity.settingsTiles.texture = new BuildableTexture(textures.settingsTiles.width,
				textures.settingsTiles.height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		activity.settingsTiles.region = TextureRegionFactory.createTiledFromAsset(
				activity.settingsTiles.texture, activity, textures.settingsTiles.assetPath, 0, 0,
				textures.settingsTiles.columns, textures.settingsTiles.rows);

		activity.feedbackTiles = new TextureHolder();
		activity.feedbackTiles.texture = new BuildableTexture(textures.feedbackTiles.width,
				textures.feedbackTiles.height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		activity.feedbackTiles.region = TextureRegionFactory.createTiledFromAsset(
				activity.feedbackTiles.texture, activity, textures.feedbackTiles.assetPath, 0, 0,
				textures.feedbackTiles.columns, textures.feedbackTiles.rows);

		activity.titleTexture = new GameActivityBase();
		activity.titleTexture.texture = new Texture(textures.title.width,
				textures.title.height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		activity.titleTexture.region = TextureRegionFactory.createFromAsset(
				activity.titleTexture.texture, activity, textures.title.assetPath, 0, 0);

		// The about panel and its button come from a separate config. They are still uploaded with
		// the menu textures below.
		AboutConfig about = activity.gameContext.getAboutConfig();
		activity.aboutTexture = new GameActivityBase();
		activity.aboutTexture.texture = new Texture(about.panel.width,
				about.panel.height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		activity.aboutTexture.region = TextureRegionFactory.createFromAsset(
				activity.aboutTexture.texture, activity, about.panel.assetPath, 0, 0);

		activity.aboutButtonTexture = new GameActivityBase();
		activity.aboutButtonTexture.texture = new Texture(about.button.width,
				about.button.height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		activity.aboutButtonTexture.region = TextureRegionFactory.createFromAsset(
				activity.aboutButtonTexture.texture, activity, about.button.assetPath, 0, 0);

		// Used only to scale the share and like buttons when the device screen is smaller than the
		// configured screen size.
		DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();

		activity.shareTiles = new TextureHolder();
		activity.shareTiles.texture = new BuildableTexture(textures.shareTiles.width,
				textures.shareTiles.height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		activity.shareTiles.region = TextureRegionFactory.createTiledFromAsset(
				activity.shareTiles.texture, activity, textures.shareTiles.assetPath, 0, 0,
				textures.shareTiles.columns, textures.shareTiles.rows);

		activity.likeTiles = new TextureHolder();
		activity.likeTiles.texture = new BuildableTexture(textures.likeTiles.width,
				textures.likeTiles.height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		activity.likeTiles.region = TextureRegionFactory.createTiledFromAsset(
				activity.likeTiles.texture, activity, textures.likeTiles.assetPath, 0, 0,
				textures.likeTiles.columns, textures.likeTiles.rows);

		// All sixteen textures are uploaded in one call. A texture missing from this list would
		// not be uploaded, even though its region is built.
		activity.getEngine().getTextureManager().loadTextures(
				activity.backgroundTexture.texture, activity.playTexture.texture,
				activity.shopTexture.texture, activity.rankTexture.texture,
				activity.creditsTexture.texture, activity.settingsTexture.texture,
				activity.aboutTexture.texture, activity.aboutButtonTexture.texture,
				activity.moreTexture.texture, activity.playTiles.texture,
				activity.settingsTiles.texture, activity.feedbackTiles.texture,
				activity.titleTexture.texture, activity.likeTiles.texture,
				activity.shareTiles.texture, activity.logoTexture.texture);

		// Layer 1 holds the looping animations and layer 2 holds the buttons and title, so the
		// buttons are drawn over the animations.
		Scene scene = new Scene(3);
		activity.overlayScene = scene;
		// The background is drawn as a sprite background behind all three layers, at its texture's
		// own size.
		scene.setBackground(new SpriteBackground(new Sprite(0.0f, 0.0f,
				activity.backgroundTexture.region)));

		// Animated overlays are only attached, not registered as touch areas, so they never
		// receive taps.
		AnimatedTileSprite playAnimation = new AnimatedTileSprite(textures.playTiles.x,
				textures.playTiles.y, activity.playTiles.region);
		playAnimation.configure();
		scene.getChild(1).attachChild(playAnimation);

		AnimatedTileSprite settingsAnimation = new AnimatedTileSprite(textures.settingsTiles.x,
				textures.settingsTiles.y, activity.settingsTiles.region);
		settingsAnimation.configure();
		scene.getChild(1).attachChild(settingsAnimation);

		// Each button is attached to layer 2 and registered as a touch area, and receives this
		// activity in its constructor.
		LevelSelectSprite playButton = new LevelSelectSprite(activity, textures.play.x, textures.play.y,
				activity.playTexture.region);
		scene.getChild(2).attachChild(playButton);
		scene.registerTouchArea(playButton);

		ShopButton shopButton = new ShopButton(activity, textures.shop.x, textures.shop.y,
				activity.shopTexture.region);
		scene.getChild(2).attachChild(shopButton);
		scene.registerTouchArea(shopButton);

		LeaderboardButton rankButton = new LeaderboardButton(activity, textures.rank.x, textures.rank.y,
				activity.rankTexture.region);
		scene.getChild(2).attachChild(rankButton);
		scene.registerTouchArea(rankButton);

		ShowCameraSceneSprite creditsButton = new ShowCameraSceneSprite(activity, textures.credits.x,
				textures.credits.y, activity.creditsTexture.region);
		scene.getChild(2).attachChild(creditsButton);
		scene.registerTouchArea(creditsButton);

		SettingsButton settingsButton = new SettingsButton(activity, textures.settings.x,
				textures.settings.y, activity.settingsTexture.region);
		scene.getChild(2).attachChild(settingsButton);
		scene.registerTouchArea(settingsButton);

		HelpSprite moreButton = new HelpSprite(activity, textures.more.x, textures.more.y,
				activity.moreTexture.region);
		scene.getChild(2).attachChild(moreButton);
		scene.registerTouchArea(moreButton);

		AnimatedSprite sprite = new AnimatedSprite(textures.feedbackTiles.x,
				textures.feedbackTiles.y, activity.feedbackTiles.region);
		// Cycles through the feedback tiles at 200 ms per frame. It is not registered for touch.
		sprite.animate(200L);
		scene.getChild(2).attachChild(sprite);

		scene.getChild(2).attachChild(new Sprite(textures.title.x, textures.title.y,
				activity.titleTexture.region));

		RenrenSprite shareButton = new RenrenSprite(textures.shareTiles.x, textures.shareTiles.y,
				activity.shareTiles.region, "YOUR_APP_KEY", activity);
		// The factor is the configured screen width divided by the device width in pixels, applied
		// only when the device is narrower.
		if (displayMetrics.widthPixels < textures.screenWidth) {
			shareButton.setScaleX(textures.screenWidth / displayMetrics.widthPixels);
		}
		if (displayMetrics.heightPixels < textures.screenHeight) {
			// setScale sets both axes, so when the device is also shorter, this height-based
			// factor replaces the width-based scaleX set above.
			shareButton.setScale(textures.screenHeight / displayMetrics.heightPixels);
		}
		scene.getChild(2).attachChild(shareButton);
		scene.registerTouchArea(shareButton);

		FacebookButton likeButton = new FacebookButton(textures.likeTiles.x, textures.likeTiles.y,
				activity.likeTiles.region, "YOUR_APP_ID", activity);
		if (displayMetrics.widthPixels < textures.screenWidth) {
			likeButton.setScaleX(textures.screenWidth / displayMetrics.widthPixels);
		}
		if (displayMetrics.heightPixels < textures.screenHeight) {
			likeButton.setScale(textures.screenHeight / displayMetrics.heightPixels);
		}
		scene.getChild(2).attachChild(likeButton);
		scene.registerTouchArea(likeButton);

		// With binding enabled, a touch area that receives the down event keeps getting that
		// gesture's move and up events, even when the finger leaves its bounds.
		scene.setTouchAreaBindingEnabled(true);
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		MobclickAgent.onError(this);

		setContentView(R.layout.main_layout);
		mRenderSurfaceView = (RenderSurfaceView) findViewById(R.id.main_rendersurfaceview);
		// Replaces the default render surface with the one declared in the layout and makes the
		// engine its renderer.
		mRenderSurfaceView.setEGLConfigChooser(false);
		mRenderSurfaceView.setRenderer(getEngine());

		rootLayout = (RelativeLayout) findViewById(R.id.main_layout);

		ImageView ll = new ImageView(this);
		// The welcome image is sized to the full display in pixels and kept in loadingView.
		ll.setBackgroundResource(R.drawable.welcome_bg);

		DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				displayMetrics.widthPixels, displayMetrics.heightPixels);

		lp.topMargin = 0;
		lp.leftMargin = 0;

		rootLayout.addView(ll, lp);
		loadingView = ll;

		// Constructed before the static DatabaseStore.get calls below.
		new DatabaseStore(this);

		// The device-id submission runs only when the "buy" setting is true and "submit" is still
		// false.
		if (GameUtils.getBooleanSetting("buy", false)
				&& !GameUtils.getBooleanSetting("submit", false)) {
			String transId = null;
			// Any exception from the read is ignored and leaves transId null, which skips the
			// submission.
			try {
				transId = DatabaseStore.get("transid");
			} catch (Exception e) {
			}
			if (transId != null) {
				Log.v("TransId", DatabaseStore.get("transid"));
				// The submission runs on its own thread, so onCreate does not wait for it.
				Thread trd = new DeviceIdSubmitThread(this);
				trd.start();
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared target so a destroyed menu leaves nothing pending.
		nextActivity = null;
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		if (pKeyCode == KeyEvent.KEYCODE_BACK) {
			// Consumes the back key press so the back action happens only in onKeyUp.
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}

	@Override
	public boolean onKeyUp(final int pKeyCode, final KeyEvent pEvent) {
		if (pKeyCode == KeyEvent.KEYCODE_BACK) {
			// When a child scene is open on overlayScene, the back key only closes it and the menu
			// stays.
			if (overlayScene != null && overlayScene.getChildScene() != null) {
				overlayScene.clearChildScene();
				return true;
			}
			if (menuHelper != null) {
				menuHelper.setPassMusicPlaying(false);
				menuHelper.release();
			}
			// Stops and releases menu music first, then ends the whole process. Nothing after this
			// line runs for the back key.
			System.exit(0);

		}
		return super.onKeyUp(pKeyCode, pEvent);
	}

	@Override
	public void onLoadComplete() {

		// Resource building runs on a separate thread started once the engine reports that loading
		// is complete.
		new MainMenuLoadThread(this).start();

	}

	/**
	 * Shared between screens. Others store a class here, and the menu passes it to startActivity
	 * on resume or focus, then clears it so it opens only once.
	 */
	public static Class nextActivity;

	@Override
	public Engine onLoadEngine() {
		try {
			// If loading fails, the error is logged and GameUtils.showLoadErrorAndExit ends the
			// process, so getMenuConfig runs only after a successful load.
			gameContext = AccountManager.load(this);
		} catch (final Exception e) {
			Log.e(GameActivity.class.getName(), "exception", e);
			GameUtils.showLoadErrorAndExit(this);
		}

		MenuConfig textures = gameContext.getMenuConfig();

		// The camera spans the configured menu screen size. FillResolutionPolicy stretches it to
		// the surface, and frames are capped at 30 per second.
		final Camera camera = new Camera(0, 0, textures.screenWidth,
				textures.screenHeight);

		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.PORTRAIT, new FillResolutionPolicy(), camera);
		engineOptions.getRenderOptions().disableExtensionVertexBufferObjects();
		engineOptions.setNeedsMusic(true);
		engineOptions.setNeedsSound(true);

		return new LimitedFPSEngine(engineOptions, 30);
	}

	@Override
	public void onLoadResources() {
		// Nothing to do
	}

	@Override
	public Scene onLoadScene() {
		// Returns a three-layer scene whose timer fires every 0.5 seconds, repeating, and calls
		// MenuSceneSwitchCallback with this activity and the scene.
		Scene s = new Scene(3);
		s.registerUpdateHandler(new TimerHandler(0.5f, true,
				new MenuSceneSwitchCallback(this, s)));
		return s;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// Refreshes the sound manager, then opens and clears any pending class.
		menuHelper = SoundManager.getInstance(this);
		if (nextActivity != null) {
			startActivity(new Intent(this, nextActivity));
			nextActivity = null;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// Gaining focus repeats the onResume work so a pending class still opens, then may call
		// setPassMusicPaused(true) depending on resumeMusic.
		if (hasWindowFocus) {
			menuHelper = SoundManager.getInstance(this);
			if (nextActivity != null) {
				startActivity(new Intent(this, nextActivity));
				nextActivity = null;
			}
			if (resumeMusic) {
				menuHelper.setPassMusicPaused(true);
			}
		} else {
			// Losing focus calls setPassMusicPaused(false) on the manager obtained earlier in
			// onResume.
			menuHelper.setPassMusicPaused(false);
		}
		super.onWindowFocusChanged(hasWindowFocus);
	}

}
