/*
 * Shows the level selection screen on an AndEngine render surface, with a full-screen loading
 * image over it while resources load. onLoadEngine loads the account data and sizes the camera
 * from its level board. onLoadScene returns a one-layer scene whose repeating timer drives
 * SelectorSceneSwitchCallback. onLoadComplete starts LevelSelectorLoadThread. The static buildScene loads
 * the board textures, builds the two-layer level scene and hands touch input to a LevelScroller.
 * Back-key and pause handling write the shared MainMenuActivity.nextActivity, which the menu reads
 * to decide whether to reopen a screen when it regains focus.
 */
package com.beldara.gochicken.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.beldara.gochicken.AccountManager;
import com.beldara.gochicken.DatabaseStore;
import com.beldara.gochicken.GameUtils;
import com.beldara.gochicken.LevelSelectConfig;
import com.beldara.gochicken.LevelScroller;
import com.beldara.gochicken.R;
import com.mobclick.android.MobclickAgent;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.LimitedFPSEngine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.BuildableTexture;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class LevelSelectorActivity extends BaseGameActivity {
	protected RelativeLayout rootLayout;
	protected Scene scene;
	protected View loadingView;

	/**
	 * Assigned in onLoadEngine. buildScene and getGameData read it afterwards.
	 */
	AccountManager gameData;
	/**
	 * Each holder pairs a texture with a region cut from it. buildScene fills all eight before its
	 * single loadTextures call, and passes several of them on to LevelScroller.
	 */
	GameActivityBase backgroundTexture;
	GameActivityBase hillTexture;
	GameActivityBase cloudTexture;
	GameActivityBase foregroundTexture;
	TextureHolder buttonTiles;
	TextureHolder iconTiles;
	TextureHolder lockTiles;
	TextureHolder starTiles;

	DatabaseStore settings;

	/**
	 * The star-tile sprite whose frame setPageIndicator changes. It stays null until buildScene has
	 * run.
	 */
	TiledSprite levelIcon;

	/**
	 * Launches this screen from any Context with an explicit intent.
	 */
	public static void launch(Context c) {
		c.startActivity(new Intent(c, LevelSelectorActivity.class));
	}

	// Loads the level selector textures and builds its scene.
	static void buildScene(LevelSelectorActivity activity) {
		// Reads gameData and calls getEngine(), so onLoadEngine must already have run. Each call
		// replaces scene, settings, levelIcon and every texture holder on the activity.
		LevelSelectConfig board = activity.gameData.getLevelSelectConfig();
		// Constructed before the static DatabaseStore.get call below. MainMenuActivity.onCreate
		// uses the same order.
		activity.settings = new DatabaseStore(activity);

		activity.backgroundTexture = new GameActivityBase();
		activity.backgroundTexture.texture = new Texture(board.background.width,
				board.background.height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The region is read from the asset at offset 0,0, so the asset has to fit inside the
		// width and height that the board gives for this texture.
		activity.backgroundTexture.region = TextureRegionFactory.createFromAsset(
				activity.backgroundTexture.texture, activity, board.background.assetPath, 0, 0);

		activity.hillTexture = new GameActivityBase();
		activity.hillTexture.texture = new Texture(board.right.width,
				board.right.height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		activity.hillTexture.region = TextureRegionFactory.createFromAsset(
				activity.hillTexture.texture, activity, board.right.assetPath, 0, 0);

		activity.cloudTexture = new GameActivityBase();
		activity.cloudTexture.texture = new Texture(board.cloud.width,
				board.cloud.height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		activity.cloudTexture.region = TextureRegionFactory.createFromAsset(
				activity.cloudTexture.texture, activity, board.cloud.assetPath, 0, 0);

		activity.buttonTiles = new TextureHolder();
		activity.buttonTiles.texture = new BuildableTexture(board.up.width,
				board.up.height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Button, icon and lock atlases are all split on the board's shared offsetY (columns) by
		// offsetX (rows) grid. For example, 4 by 3 gives each of them 12 tiles of a quarter width and a
		// third height.
		activity.buttonTiles.region = TextureRegionFactory.createTiledFromAsset(
				activity.buttonTiles.texture, activity, board.up.assetPath, 0, 0,
				board.offsetY, board.offsetX);

		activity.iconTiles = new TextureHolder();
		activity.iconTiles.texture = new BuildableTexture(board.icon.width,
				board.icon.height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		activity.iconTiles.region = TextureRegionFactory.createTiledFromAsset(
				activity.iconTiles.texture, activity, board.icon.assetPath, 0, 0,
				board.offsetY, board.offsetX);

		activity.lockTiles = new TextureHolder();
		activity.lockTiles.texture = new BuildableTexture(board.lock.width,
				board.lock.height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		activity.lockTiles.region = TextureRegionFactory.createTiledFromAsset(
				activity.lockTiles.texture, activity, board.lock.assetPath, 0, 0,
				board.offsetY, board.offsetX);

		activity.foregroundTexture = new GameActivityBase();
		activity.foregroundTexture.texture = new Texture(board.foreground.width,
				board.foreground.height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		activity.foregroundTexture.region = TextureRegionFactory.createFromAsset(
				activity.foregroundTexture.texture, activity, board.foreground.assetPath, 0, 0);

		activity.starTiles = new TextureHolder();
		activity.starTiles.texture = new BuildableTexture(board.star.width,
				board.star.height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Unlike the other atlases, the star atlas uses its own column and row counts, and those
		// counts bound the indices setPageIndicator accepts.
		activity.starTiles.region = TextureRegionFactory.createTiledFromAsset(
				activity.starTiles.texture, activity, board.star.assetPath, 0, 0,
				board.star.columns, board.star.rows);

		// Uploads every texture created above in one call. A texture left out of this list would
		// not be uploaded, even though its region is built.
		activity.getEngine().getTextureManager().loadTextures(
				activity.backgroundTexture.texture, activity.hillTexture.texture,
				activity.cloudTexture.texture, activity.buttonTiles.texture,
				activity.iconTiles.texture, activity.lockTiles.texture,
				activity.foregroundTexture.texture, activity.starTiles.texture);

		// Layer 0 holds the backdrop and layer 1 holds the scroller and the star icon, so layer 1
		// is drawn over layer 0.
		activity.scene = new Scene(2);
		activity.scene.setScale(1.0f);
		activity.scene.setBackground(new ColorBackground(0.0f, 0.0f, 0.0f, 1.0f));
		activity.scene.getChild(0).attachChild(new Sprite(0.0f, 0.0f, board.width,
				board.height, activity.backgroundTexture.region));
		// The foreground starts two board widths to the left and is five widths wide. With a width
		// of 320 it runs from -640 to 960, two screens past each edge of the camera.
		activity.scene.getChild(0).attachChild(new Sprite(-board.width * 2, 0.0f,
				board.width * 5, board.height, activity.foregroundTexture.region));

		// The current level is the stored "l" value converted by GameUtils.parseIntOrDefault. The scroller
		// receives it along with the textures and this scene.
		int currentLevel = GameUtils.parseIntOrDefault(DatabaseStore.get("l"));
		LevelScroller scroller = new LevelScroller(board, activity.hillTexture,
				activity.buttonTiles, activity.iconTiles, activity.lockTiles,
				activity.cloudTexture, currentLevel, activity.scene, activity);
		activity.scene.getChild(1).attachChild(scroller);
		// The scroller is both a child of layer 1 and the scene's touch listener, so every touch
		// on the scene goes to it.
		activity.scene.setOnSceneTouchListener(scroller);

		activity.levelIcon = new TiledSprite(board.star.x, board.star.y,
				activity.starTiles.region);
		activity.scene.getChild(1).attachChild(activity.levelIcon);
	}

	public final AccountManager getGameData() {
		return gameData;
	}

	public final void setPageIndicator(int l) {
		// Only indices below the star region's tile count change the frame. With 3 columns by 2
		// rows, l = 6 or more leaves the current frame unchanged.
		if (l < levelIcon.getTextureRegion().getTileCount()) {
			levelIcon.setCurrentTileIndex(l);
		}
	}

	protected boolean loaded = false;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		MobclickAgent.onError(this);

		setContentView(R.layout.main_layout);
		// Replaces the default render surface with the one declared in the layout and makes the
		// engine its renderer.
		mRenderSurfaceView = (RenderSurfaceView) findViewById(R.id.main_rendersurfaceview);
		mRenderSurfaceView.setEGLConfigChooser(false);
		mRenderSurfaceView.setRenderer(getEngine());

		rootLayout = (RelativeLayout) findViewById(R.id.main_layout);

		// The loading image is sized to the full display and added to the root layout with the
		// render surface. It is kept in loadingView.
		ImageView ll = new ImageView(this);
		ll.setBackgroundResource(R.drawable.loading);

		DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				displayMetrics.widthPixels, displayMetrics.heightPixels);

		lp.topMargin = 0;
		lp.leftMargin = 0;

		rootLayout.addView(ll, lp);
		loadingView = ll;

		// Clears any class recorded by an earlier pause, so that class is not reopened by the
		// menu.
		MainMenuActivity.nextActivity = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MainMenuActivity.nextActivity = null;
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

	public ProgressDialog progressDialog;

	private boolean exiting = false;

	@Override
	public boolean onKeyUp(final int pKeyCode, final KeyEvent pEvent) {
		if (pKeyCode == KeyEvent.KEYCODE_BACK) {
			// Set before finish() so the onPause that follows leaves nextActivity null instead of
			// recording this screen.
			exiting = true;
			MainMenuActivity.nextActivity = null;
			finish();
			return true;
		} else {
			return super.onKeyUp(pKeyCode, pEvent);
		}
	}

	@Override
	public void onLoadComplete() {

		// Resource building runs on a separate thread started once the engine reports that loading
		// is complete.
		new LevelSelectorLoadThread(this).start();
	}

	@Override
	public Engine onLoadEngine() {
		try {
			// If loading fails, the error is logged and GameUtils.showLoadErrorAndExit ends the
			// process, so the getLevelSelectConfig call below runs only after a successful load.
			gameData = AccountManager.load(this);
		} catch (final Exception e) {
			Log.e(GameActivity.class.getName(), "exception", e);
			GameUtils.showLoadErrorAndExit(this);
		}

		LevelSelectConfig board = gameData.getLevelSelectConfig();

		// The camera covers the board's width and height. FillResolutionPolicy then stretches that
		// area to fill the surface.
		final Camera camera = new Camera(0, 0, board.width, board.height);

		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.PORTRAIT, new FillResolutionPolicy(), camera);
		engineOptions.getRenderOptions().disableExtensionVertexBufferObjects();
		engineOptions.setNeedsMusic(true);
		engineOptions.setNeedsSound(true);
		// Frame updates are capped at 30 per second.
		return new LimitedFPSEngine(engineOptions, 30);
	}

	@Override
	public void onLoadResources() {
		// Nothing to do
	}

	@Override
	public Scene onLoadScene() {
		// A single-layer scene is returned at first. Its timer fires every 0.5 seconds, repeating,
		// and calls SelectorSceneSwitchCallback with this activity and scene.
		Scene s = new Scene(1);
		s.registerUpdateHandler(new TimerHandler(0.5f, true,
				new SelectorSceneSwitchCallback(this, s)));
		return s;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Any pause not caused by the back key records LevelSelectorActivity.class in the shared field,
		// which MainMenuActivity passes to startActivity when it resumes or regains focus.
		if (!exiting) {
			MainMenuActivity.nextActivity = LevelSelectorActivity.class;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
