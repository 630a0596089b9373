/*
 * Runs the puzzle game screen on an AndEngine render surface, from loading through level
 * progression to sharing screenshots. The engine is built in onLoadEngine from the level
 * configuration, and onLoadScene returns a small scene whose repeating timer hands control to
 * SceneSwitchCallback. The static loadGameResources then fills the activity's texture and font
 * fields, builds the level text reader and calls startLevel. startLevel and onPuzzleEnded share
 * the level and puzzlesLeft counters to decide which PuzzleScene to build next and when to show
 * the level-passed scene. Lifecycle callbacks keep MainMenuActivity.nextActivity and the
 * background music in step with how the screen is left and refocused.
 */
package com.beldara.gochicken.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.beldara.gochicken.R;
import com.beldara.gochicken.RandomHolder;
import com.beldara.gochicken.AssetLevelReader;
import com.beldara.gochicken.GameSceneConfig;
import com.mobclick.android.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.LimitedFPSEngine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.util.ScreenGrabber;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.BuildableTexture;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Game main activity.
 */
public class GameActivity extends BaseGameActivity implements ScreenGrabber.IScreenGrabberCallback {

    /**
     * Frame index sequences, each ending at index 0; left and right hold the same three indices in
     * opposite order, and so do up and down.
     */
    public static final int[] leftFrames = new int[]{4, 3, 2, 0};
    public static final int[] upFrames = new int[]{7, 6, 5, 0};
    public static final int[] rightFrames = new int[]{2, 3, 4, 0};
    public static final int[] downFrames = new int[]{5, 6, 7, 0};

    private boolean started = false;
    /**
     * Closed in onDestroy if it is non-null at that point.
     */
    private FileInputStream logStream;
    protected RelativeLayout rootLayout;
    protected View loadingView;
    /**
     * Single-image holders are GameActivityBase (texture plus one region); the sheet holders below
     * are TextureHolder (texture plus tiled region); all are null until loadGameResources has run.
     */
    GameActivityBase backgroundTexture;

    GameActivityBase whiteTexture;
    GameActivityBase lightTexture;
    GameActivityBase waterTexture;
    GameActivityBase shadowTexture;
    GameActivityBase chickenTexture;
    GameActivityBase eggTexture;
    GameActivityBase cloudTexture;
    GameActivityBase sunTexture;

    GameActivityBase hudTexture;

    TextureHolder tileSheet;
    TextureHolder tileSheetB;
    GameActivityBase buttonTexture;

    private com.beldara.gochicken.DatabaseStore settings;
    protected com.beldara.gochicken.SoundManager soundManager;

    GameActivityBase doorTexture;
    GameActivityBase bannerTexture;

    com.beldara.gochicken.LevelPassedScene passDialog;

    /**
     * Successful puzzles still needed before the level advances; reset to 5 each time it reaches
     * zero.
     */
    private int puzzlesLeft = 5;
    /**
     * Replaced in onCreate by the "extra.level" intent extra, which defaults to 1.
     */
    private int level = 1;

    com.beldara.gochicken.TextSource levelReader;
    com.beldara.gochicken.AccountManager resourceManager;
    Texture fontTexture;
    Font font;
    TextureHolder tileTexture;
    ProgressDialog loadingDialog;
    TextureHolder cellTiles;
    TextureHolder gridTiles;
    /**
     * Parallel to spriteRegions: both are indexed by the position in the configuration's
     * tileFrames array.
     */
    TextureHolder[] tiledSprites;
    GameActivityBase[] spriteRegions;
    protected boolean sceneReady = false;
    protected boolean resumed = false;
    /**
     * Set only when the back key is released, so onPause can tell a deliberate exit from being
     * covered or backgrounded.
     */
    private boolean exitedByBack = false;
    protected com.beldara.gochicken.PuzzleScene scene;

    /**
     * The "extra.level" key must match the one read in onCreate, or the game starts at level 1.
     */
    public static void launch(final Activity parent, final int level) {
        final Intent gameIntent = new Intent(parent, GameActivity.class);
        gameIntent.putExtra("extra.level", level);
        parent.startActivity(gameIntent);
    }

    /**
     * Writes the bitmap as PNG (the quality value 100 has no effect on PNG output) and returns
     * false only when the file can't be opened for writing; the stream is closed in finally and
     * close errors are ignored.
     */
    private static boolean saveBitmap(final Bitmap b, final String absolutePath) {
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(absolutePath);
            b.compress(Bitmap.CompressFormat.PNG, 100, fout);
        } catch (final FileNotFoundException e) {
            return false;
        } finally {
            if(fout != null) {
                try {
                    fout.close();
                } catch(IOException ignore) { }
            }
        }

        return true;
    }

    /**
     * Loads all textures and the font described by the level configuration,
     * then starts the current level.
     */
    static void loadGameResources(final GameActivity activity) {
        // Every texture size and asset path below comes from this one configuration object, so a
        // sheet whose width or height is smaller than its image will fail to hold it.
        final GameSceneConfig config = activity.resourceManager.getLevelConfig();
        activity.backgroundTexture = new GameActivityBase();
        activity.backgroundTexture.texture = new Texture(config.entranceTile.width,
                config.entranceTile.height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        activity.backgroundTexture.region = TextureRegionFactory.createFromAsset(activity.backgroundTexture.texture,
                activity, config.entranceTile.assetPath, 0, 0);
        activity.tileTexture = new TextureHolder();
        activity.tileTexture.texture = new BuildableTexture(config.menuSprite.width, config.menuSprite.height,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        activity.tileTexture.region = TextureRegionFactory.createTiledFromAsset(activity.tileTexture.texture,
                activity, config.menuSprite.assetPath, 0, 0, config.menuSprite.columns, config.menuSprite.rows);
        activity.tiledSprites = new TextureHolder[config.tileFrames.length];
        activity.spriteRegions = new GameActivityBase[config.tileFrames.length];
        // For each tile frame, cuts a static icon out of the shared menu sheet and also loads that
        // frame's own animated sheet, keeping both arrays aligned by index i.
        for (int i = 0; i < activity.spriteRegions.length; i++) {
            // each sprite's icon is cut out of the shared tile sheet
            final GameActivityBase icon = new GameActivityBase();
            icon.texture = activity.tileTexture.texture;
            // featherIndex is 1-based, so a value of 1 selects tile 0; this call moves the shared
            // region's current tile, which is left at the last icon's index once the loop ends.
            activity.tileTexture.region.setCurrentTileIndex(config.tileFrames[i].featherIndex - 1);
            // The icon is a plain region over the same texture, copying the selected tile's
            // position and size, so it keeps showing that tile after the shared region's current
            // index changes again.
            icon.region = new TextureRegion(icon.texture,
                    (int) activity.tileTexture.region.getTexturePositionOfCurrentTileX(),
                    (int) activity.tileTexture.region.getTexturePositionOfCurrentTileY(),
                    activity.tileTexture.region.getTileWidth(),
                    activity.tileTexture.region.getTileHeight());
            activity.spriteRegions[i] = icon;
            final TextureHolder sprite = new TextureHolder();
            sprite.texture = new BuildableTexture(config.tileFrames[i].width, config.tileFrames[i].height,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            sprite.region = TextureRegionFactory.createTiledFromAsset(sprite.texture, activity,
                    config.tileFrames[i].assetPath, 0, 0, config.tileFrames[i].columns, config.tileFrames[i].rows);
            activity.tiledSprites[i] = sprite;
        }
        activity.tileSheetB = new TextureHolder();
        activity.tileSheetB.texture = new BuildableTexture(config.entranceObjective.width,
                config.entranceObjective.height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        activity.tileSheetB.region = TextureRegionFactory.createTiledFromAsset(activity.tileSheetB.texture,
                activity, config.entranceObjective.assetPath, 0, 0, config.entranceObjective.columns,
                config.entranceObjective.rows);
        activity.whiteTexture = new GameActivityBase();
        activity.whiteTexture.texture = new Texture(config.entranceConfig.width, config.entranceConfig.height,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        activity.whiteTexture.region = TextureRegionFactory.createFromAsset(activity.whiteTexture.texture, activity,
                config.entranceConfig.assetPath, 0, 0);
        activity.lightTexture = new GameActivityBase();
        activity.lightTexture.texture = new Texture(config.exitConfig.width, config.exitConfig.height,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        activity.lightTexture.region = TextureRegionFactory.createFromAsset(activity.lightTexture.texture, activity,
                config.exitConfig.assetPath, 0, 0);
        activity.waterTexture = new GameActivityBase();
        // Repeating wrap lets this region, and the shadow region below, be drawn over an area
        // larger than the image so that it tiles.
        activity.waterTexture.texture = new Texture(config.entranceTileConfig.width, config.entranceTileConfig.height,
                TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        activity.waterTexture.region = TextureRegionFactory.createFromAsset(activity.waterTexture.texture, activity,
                config.entranceTileConfig.assetPath, 0, 0);
        activity.shadowTexture = new GameActivityBase();
        activity.shadowTexture.texture = new Texture(config.exitTileConfig.width, config.exitTileConfig.height,
                TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        activity.shadowTexture.region = TextureRegionFactory.createFromAsset(activity.shadowTexture.texture,
                activity, config.exitTileConfig.assetPath, 0, 0);
        activity.chickenTexture = new GameActivityBase();
        activity.chickenTexture.texture = new Texture(config.playButtonConfig.width, config.playButtonConfig.height,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        activity.chickenTexture.region = TextureRegionFactory.createFromAsset(activity.chickenTexture.texture,
                activity, config.playButtonConfig.assetPath, 0, 0);
        activity.eggTexture = new GameActivityBase();
        activity.eggTexture.texture = new Texture(config.nextButtonConfig.width, config.nextButtonConfig.height,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        activity.eggTexture.region = TextureRegionFactory.createFromAsset(activity.eggTexture.texture, activity,
                config.nextButtonConfig.assetPath, 0, 0);
        activity.cloudTexture = new GameActivityBase();
        activity.cloudTexture.texture = new Texture(config.retryButtonConfig.width, config.retryButtonConfig.height,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        activity.cloudTexture.region = TextureRegionFactory.createFromAsset(activity.cloudTexture.texture, activity,
                config.retryButtonConfig.assetPath, 0, 0);
        activity.sunTexture = new GameActivityBase();
        activity.sunTexture.texture = new Texture(config.helpButtonConfig.width, config.helpButtonConfig.height,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        activity.sunTexture.region = TextureRegionFactory.createFromAsset(activity.sunTexture.texture, activity,
                config.helpButtonConfig.assetPath, 0, 0);
        activity.gridTiles = new TextureHolder();
        activity.gridTiles.texture = new BuildableTexture(config.objectiveSprite.width,
                config.objectiveSprite.height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        activity.gridTiles.region = TextureRegionFactory.createTiledFromAsset(activity.gridTiles.texture,
                activity, config.objectiveSprite.assetPath, 0, 0, config.objectiveSprite.columns, config.objectiveSprite.rows);
        activity.cellTiles = new TextureHolder();
        activity.cellTiles.texture = new BuildableTexture(config.objectiveMeta.width,
                config.objectiveMeta.height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        activity.cellTiles.region = TextureRegionFactory.createTiledFromAsset(activity.cellTiles.texture,
                activity, config.objectiveMeta.assetPath, 0, 0, config.objectiveMeta.columns, config.objectiveMeta.rows);
        activity.hudTexture = new GameActivityBase();
        activity.hudTexture.texture = new Texture(config.hintConfig.width, config.hintConfig.height,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        activity.hudTexture.region = TextureRegionFactory.createFromAsset(activity.hudTexture.texture, activity,
                config.hintConfig.assetPath, 0, 0);
        activity.doorTexture = new GameActivityBase();
        activity.doorTexture.texture = new Texture(config.menuConfig.width, config.menuConfig.height,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        activity.doorTexture.region = TextureRegionFactory.createFromAsset(activity.doorTexture.texture, activity,
                config.menuConfig.assetPath, 0, 0);
        activity.bannerTexture = new GameActivityBase();
        activity.bannerTexture.texture = new Texture(config.menuButtonConfig.width, config.menuButtonConfig.height,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        activity.bannerTexture.region = TextureRegionFactory.createFromAsset(activity.bannerTexture.texture,
                activity, config.menuButtonConfig.assetPath, 0, 0);
        activity.tileSheet = new TextureHolder();
        activity.tileSheet.texture = new BuildableTexture(config.hintSprite.width,
                config.hintSprite.height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        activity.tileSheet.region = TextureRegionFactory.createTiledFromAsset(activity.tileSheet.texture,
                activity, config.hintSprite.assetPath, 0, 0, config.hintSprite.columns, config.hintSprite.rows);
        // The font gets its own 256x256 texture, rendered in the default typeface at 18 points,
        // antialiased and black.
        activity.fontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        activity.font = FontFactory.create(activity.fontTexture, Typeface.DEFAULT, 18.0F, true, Color.BLACK);
        activity.buttonTexture = new GameActivityBase();
        activity.buttonTexture.texture = new Texture(config.exitTile.width, config.exitTile.height,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        activity.buttonTexture.region = TextureRegionFactory.createFromAsset(activity.buttonTexture.texture,
                activity, config.exitTile.assetPath, 0, 0);
        // Textures only reach the GPU after being handed to the texture manager; anything created
        // above but left out of this call or the loop below would stay unloaded.
        activity.getEngine().getTextureManager()
                .loadTextures(activity.backgroundTexture.texture, activity.tileSheetB.texture,
                activity.whiteTexture.texture, activity.lightTexture.texture, activity.waterTexture.texture,
                activity.chickenTexture.texture, activity.eggTexture.texture, activity.cloudTexture.texture,
                activity.gridTiles.texture, activity.cellTiles.texture, activity.shadowTexture.texture,
                activity.hudTexture.texture, activity.doorTexture.texture, activity.bannerTexture.texture,
                activity.tileSheet.texture, activity.tileTexture.texture, activity.fontTexture,
                activity.buttonTexture.texture, activity.sunTexture.texture);
        // The per-frame sheets vary in number with the configuration, so they are loaded one by
        // one rather than in the fixed list above.
        for (int i = 0; i < activity.tiledSprites.length; i++) {
            activity.getEngine().getTextureManager().loadTextures(activity.tiledSprites[i].texture);
        }
        activity.getEngine().getFontManager().loadFont(activity.font);
        // Any failure building the level reader is logged and routed to the error-and-exit path.
        try {
            activity.levelReader = new AssetLevelReader(activity.resourceManager.getLevelConfig().textSourcePath,
                    activity, activity.resourceManager.getLevelConfig().textSourceParams);
        } catch (final Exception e) {
            Log.e(GameActivity.class.getName(), "exception", e);
            com.beldara.gochicken.GameUtils.showLoadErrorAndExit(activity);
        }
        // The passed-level scene is built once here and reused by onPuzzleEnded for every level
        // advance.
        activity.passDialog = new com.beldara.gochicken.LevelPassedScene(activity);
        Thread.yield();
        // Must come last: startLevel reads levelReader and uses the textures loaded above to build
        // the scene.
        activity.startLevel();
    }

    /**
     * Hands out the shared Random instance held by RandomHolder.
     */
    public static Random getRandom() {
        return RandomHolder.random;
    }

    /**
     * Getter for resource manager
     */
    public final com.beldara.gochicken.AccountManager getResourceManager() {
        return this.resourceManager;
    }

    /**
     * Replaces the stored scene and shows it on the engine at once, unlike startLevel, which sets
     * the engine scene only when resumed is true.
     */
    public final void setGameScene(com.beldara.gochicken.PuzzleScene scene) {
        this.scene = scene;
        this.getEngine().setScene(scene);
    }

    /**
     * With success, counts the puzzle; the fifth success resets the counter and raises level.
     * Example: level 3 with puzzlesLeft 1 goes to puzzlesLeft 5, level 4. If 4 exceeds the stored
     * "l" value it becomes the new record and level 3 is passed to RankingApi.startUpload along
     * with the device ID. When LevelPassedScene is enabled the pass scene is attached and the
     * method returns without starting a level; otherwise, and for any failure, music resumes and
     * startLevel builds the next puzzle.
     */
    public final void onPuzzleEnded(final boolean success) {
        if(success) {
            // every five solved puzzles advance to the next level
            this.puzzlesLeft--;
            if(this.puzzlesLeft <= 0) {
                this.puzzlesLeft = 5;
                this.level++;
                // Only a new best level is stored, uploaded and celebrated; replaying a level
                // already reached skips straight to startLevel.
                if(this.level > com.beldara.gochicken.GameUtils.parseIntOrDefault(com.beldara.gochicken.DatabaseStore.get("l"))) {
                    com.beldara.gochicken.DatabaseStore.put("l", ""+level);
                    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    com.beldara.gochicken.RankingApi.startUpload(com.beldara.gochicken.GameUtils.getAppName(), tm.getDeviceId(), level - 1);
                    if(com.beldara.gochicken.LevelPassedScene.isEnabled()) {
                        this.passDialog.attachChildScene(this.scene, level - 1);
                        return;
                    }
                }
            }
        }
        this.soundManager.setBackgroundMusicPlaying(true);
        this.startLevel();
    }

    /**
     * Clears the attached pass scene and reuses the failure path of onPuzzleEnded, which skips
     * counting and just resumes music and starts the level already set.
     */
    public final void onNextLevelPressed() {
        this.scene.clearChildScene();
        this.onPuzzleEnded(false);
    }

    public final com.beldara.gochicken.SoundManager getSoundManager() {
        return soundManager;
    }

    /**
     * These getters hand out the holders filled by loadGameResources, so they return null if
     * called before it has run.
     */
    public final GameActivityBase getBackgroundTexture() {
        return backgroundTexture;
    }

    public final GameActivityBase[] getSpriteRegions() {
        return spriteRegions;
    }

    public final TextureHolder getTileSheetB() {
        return tileSheetB;
    }

    public final GameActivityBase getWhiteTexture() {
        return whiteTexture;
    }

    public final GameActivityBase getLightTexture() {
        return lightTexture;
    }

    public final GameActivityBase getWaterTexture() {
        return waterTexture;
    }

    public final GameActivityBase getShadowTexture() {
        return shadowTexture;
    }

    public final GameActivityBase getChickenTexture() {
        return chickenTexture;
    }

    public final GameActivityBase getEggTexture() {
        return eggTexture;
    }

    public final GameActivityBase getCloudTexture() {
        return cloudTexture;
    }

    public final GameActivityBase getSunTexture() {
        return sunTexture;
    }

    public final TextureHolder getGridTiles() {
        return gridTiles;
    }

    public final TextureHolder[] getTiledSprites() {
        return tiledSprites;
    }

    public final TextureHolder getCellTiles() {
        return cellTiles;
    }

    public final GameActivityBase getHudTexture() {
        return hudTexture;
    }

    public final TextureHolder getTileSheet() {
        return tileSheet;
    }

    public final GameActivityBase getDoorTexture() {
        return doorTexture;
    }

    public final GameActivityBase getBannerTexture() {
        return bannerTexture;
    }

    public final Font getFont() {
        return font;
    }

    public final GameActivityBase getButtonTexture() {
        return buttonTexture;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Level comes from the launching intent, defaulting to 1 when the extra is missing.
        this.level = this.getIntent().getIntExtra("extra.level", 1);
        super.onCreate(savedInstanceState);
        MobclickAgent.onError(this);
        // onSetContentView is overridden empty, so the layout and render surface are wired up here
        // instead of by the base class.
        this.setContentView(R.layout.main_layout);

        this.mRenderSurfaceView = (RenderSurfaceView)findViewById(R.id.main_rendersurfaceview);
		// false asks for an EGL configuration without a depth buffer.
		this.mRenderSurfaceView.setEGLConfigChooser(false);
		this.mRenderSurfaceView.setRenderer(this.getEngine());

        this.rootLayout = (RelativeLayout)findViewById(R.id.main_layout);

        // Full-screen loading image sized to the display in pixels and pinned at the top-left
        // corner, kept in loadingView so it can be found later.
        final View v1 = new ImageView(this);
        v1.setBackgroundResource(R.drawable.loading);
        final DisplayMetrics dm = this.getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dm.widthPixels, dm.heightPixels);
        params.topMargin = 0;
        params.leftMargin = 0;
        this.rootLayout.addView(v1, params);
        this.loadingView = v1;

        // Cleared at creation; onPause sets it back to this class unless the screen was left with
        // the back key.
        MainMenuActivity.nextActivity = null;
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();

		// logStream is set to null only after a successful close; if close throws, the error is
		// logged and the field keeps its value.
		if(this.logStream != null) {
            try {
                this.logStream.close();
                this.logStream = null;
            } catch (final IOException e) {
                Log.e(GameActivity.class.getName(), "exception", e);
            }
        }
    }

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// The back key is consumed on press so that the exit happens only on release, in onKeyUp.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

    @Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Marking the exit before finish keeps the onPause that follows from recording this
            // activity as the one to return to.
            this.exitedByBack = true;
            MainMenuActivity.nextActivity = null;
            this.finish();
            return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}
    
	@Override
	public void onLoadComplete() {
        // Work after loading is passed to DelayedStartThread rather than done on the calling
        // thread.
        new DelayedStartThread(this).start();
    }

	@Override
	public Engine onLoadEngine() {
        try {
            // Loads the account and level configuration that every later step reads; a failure is
            // logged and the load-error exit is shown.
            this.resourceManager = com.beldara.gochicken.AccountManager.load(this);
        } catch (final Exception e) {
            Log.e(GameActivity.class.getName(), "exception", e);
            com.beldara.gochicken.GameUtils.showLoadErrorAndExit(this);
        }
        final GameSceneConfig levelConfig = this.resourceManager.getLevelConfig();
        // The camera covers the configured level size, and FillResolutionPolicy stretches it to
        // fill the whole screen in portrait orientation.
        final Camera mCamera = new Camera(0, 0, levelConfig.width, levelConfig.height);
        final EngineOptions engineOptions = new EngineOptions(true,
                EngineOptions.ScreenOrientation.PORTRAIT, new FillResolutionPolicy(), mCamera);
        // Vertex buffer objects are turned off, so geometry is sent without the VBO extension.
        engineOptions.getRenderOptions().disableExtensionVertexBufferObjects();
        engineOptions.setNeedsMusic(true);
        engineOptions.setNeedsSound(true);
        this.soundManager = com.beldara.gochicken.SoundManager.getInstance(this);
        this.settings = this.resourceManager.getSettings();
		// LimitedFPSEngine caps the update rate at 40 frames per second.
		return new LimitedFPSEngine(engineOptions, 40);
	}

	/**
	 * Nothing is loaded here; textures and the font are loaded by loadGameResources.
	 */
	@Override
	public void onLoadResources() {
	}

	@Override
	public Scene onLoadScene() {
        // A one-layer placeholder scene whose timer fires every 0.5 seconds and repeats, letting
        // SceneSwitchCallback decide when to move on.
        final Scene loadingScene = new Scene(1);
        loadingScene.registerUpdateHandler(new TimerHandler(0.5f, true, new SceneSwitchCallback(this, loadingScene)));
        return loadingScene;
	}

	@Override
	protected void onSetContentView() {
	}

	@Override
	protected void onPause() {
		super.onPause();
        MobclickAgent.onPause(this);

        // Pausing for any reason other than the back key records this activity in
        // MainMenuActivity.nextActivity as the one to come back to.
        if(!this.exitedByBack) {
            MainMenuActivity.nextActivity = GameActivity.class;
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
        MobclickAgent.onResume(this);
	}
	
	@Override
	public void onWindowFocusChanged(final boolean hasWindowFocus) {
		// Music resumes on regaining focus only once resumed is true, and pauses whenever focus is
		// lost; both checks skip the call while soundManager is still null.
		if(hasWindowFocus) {
            if(this.resumed && this.soundManager != null) {
                this.soundManager.setBackgroundMusicPlaying(true);
            }
        } else {
            if(this.soundManager != null) {
                this.soundManager.setBackgroundMusicPlaying(false);
            }
        }

		super.onWindowFocusChanged(hasWindowFocus);	
	}

    /**
     * Ends the activity once level exceeds the number of configured levels, e.g. level 21 with 20
     * levels.
     */
    public final void startLevel() {
        if(this.level > this.resourceManager.getLevelCount()) {
            this.finish();
            return;
        }
        try {
            this.getSystemService(Context.TELEPHONY_SERVICE);
            new com.beldara.gochicken.DatabaseStore(this);
            // Levels above 8 are gated on the "buy" setting: with no network an error dialog is
            // posted to the UI thread, otherwise a waiting dialog is shown and PurchaseCheckThread
            // runs the check, with the dialog dismissed if the thread can't be started.
            if(this.level > 8 && !com.beldara.gochicken.GameUtils.getBooleanSetting("buy", false)) {
                if(!com.beldara.gochicken.GameUtils.isNetworkConnected(this)) {
                    runOnUiThread(new NetworkErrorDialog(this));
                } else {
                    runOnUiThread(new ShowWaitingDialog(this));
                    try {
                        final PurchaseCheckThread checkThread = new PurchaseCheckThread(this, this);
                        checkThread.start();
                    } catch (Exception ex) {
                        runOnUiThread(new DismissWaitingDialog(this));
                    }
                }
            } else {
                // Builds the puzzle from the reader's text for this level, passing the current
                // puzzlesLeft so the scene gets the remaining count.
                this.scene =
                        new com.beldara.gochicken.PuzzleScene(this.levelReader.getText(this.level), this.level, this.puzzlesLeft, this);
                // Before resumed is true the new scene is only kept in the field and is not shown
                // on the engine.
                if(this.resumed) {
                    this.getEngine().setScene(this.scene);
                }
            }
        } catch (final IOException e) {
            Log.e(GameActivity.class.getName(), "exception", e);
            com.beldara.gochicken.GameUtils.showLoadErrorAndExit(this);
        }
    }

    /**
     * Getter for width of surface
     */
    public final int getSurfaceWidth() {
        // Size of the render view in pixels, which is 0 until the view has been laid out; height
        // below works the same way.
        return this.mRenderSurfaceView.getWidth();
    }

    /**
     * Getter for height of surface as pixels
     */
    public final int getSurfaceHeight() {
        return this.mRenderSurfaceView.getHeight();
    }

    @Override
    public void onScreenGrabbed(Bitmap bitmap) {
        // Shares the grabbed frame: it is written as PNG to a fixed path on external storage and
        // offered through a chooser of ACTION_SEND targets, with a short toast if the file can't
        // be written.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        if(GameActivity.saveBitmap(bitmap, "/sdcard/GoChicken_tmp123456.png")) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File("/sdcard/GoChicken_tmp123456.png")));
            startActivity(Intent.createChooser(intent, getString(R.string.sns_share_title)));
        } else {
            Toast.makeText(this, R.string.capture_screen_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onScreenGrabFailed(Exception e) {
        Log.e(GameActivity.class.getName(), "exception", e);
        // The toast is posted through runOnUiThread so that it is shown on the UI thread.
        runOnUiThread(new CaptureFailedToast(this));
    }
}
