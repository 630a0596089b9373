/*
 * Runs the help screen as an AndEngine game activity. onLoadEngine reads the saved account data
 * and sizes a 30 fps portrait camera from its help config. onLoadResources then builds and queues
 * every texture and the font from the help and game scene configs, and onLoadScene hands the
 * activity to a HelpScene. The engine calls these three in that order, so dataHolder must be set
 * in onLoadEngine before the later two read it. Back is acted on when the key is released, and the
 * static MainMenuActivity.nextActivity is cleared on create and on exit but set to this class when
 * the screen is paused without exiting.
 */
package com.beldara.gochicken.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.beldara.gochicken.AccountManager;
import com.beldara.gochicken.GameUtils;
import com.beldara.gochicken.HelpScene;
import com.beldara.gochicken.HelpConfig;
import com.beldara.gochicken.GameSceneConfig;
import com.mobclick.android.MobclickAgent;

import java.io.IOException;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.LimitedFPSEngine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.BuildableTexture;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class HelpActivity extends BaseGameActivity
{
    /**
     * Set by exit before finish, so the onPause that follows a deliberate close does not record
     * this screen in nextActivity.
     */
    private boolean finishing = false;
    public AccountManager dataHolder;
    private Texture fontTexture;
    public Font font;

    // Resources.
    public GameActivityBase background;
    public GameActivityBase overlay;
    private GameActivityBase titleBackground;
    /**
     * Holds the whole menu sprite sheet; every entry of iconRegions is a single-tile region cut
     * from this texture.
     */
    private TextureHolder mainTiles;
    /**
     * One entry per sceneConfig.tileFrames item: iconTiles[i] is that frame's own tiled sheet, and
     * iconRegions[i] is the icon tile picked for it from mainTiles.
     */
    public TextureHolder[] iconTiles;
    public GameActivityBase[] iconRegions;
    public TextureHolder navTiles;
    private TextureHolder closeTiles;

    /**
     * No extras are passed; the activity reads everything it shows from AccountManager.
     */
    public static void launch(final Context context)
    {
        context.startActivity(new Intent(context, HelpActivity.class));
    }

    /**
     * Closes the screen on purpose: the flag is set before finish, so onPause leaves nextActivity
     * null instead of pointing back here.
     */
    public final void exit()
    {
        this.finishing = true;

        MainMenuActivity.nextActivity = null;

        finish();
    }

    @Override
    protected void onCreate(final Bundle pSavedInstanceState)
    {
        super.onCreate(pSavedInstanceState);
        // init友盟的统计代码
        MobclickAgent.onError(this);

        // Clears any screen recorded by an earlier pause, so a fresh launch starts with nothing
        // pending.
        MainMenuActivity.nextActivity = null;
    }

    @Override
    public void onLoadComplete()
    {
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        switch (keyCode)
        {
        // Back is consumed on press and acted on only when released, in onKeyUp, so one full press
        // closes the screen once.
        case KeyEvent.KEYCODE_BACK:
            return true;
        default:
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event)
    {
        switch (keyCode)
        {
        case KeyEvent.KEYCODE_BACK:
            this.exit();
            return true;
        default:
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public Engine onLoadEngine()
    {
        try
        {
            // Loaded in the first callback the engine makes, because onLoadResources and
            // onLoadScene both read dataHolder afterwards. On failure an error is shown and the
            // activity exits.
            this.dataHolder = AccountManager.load(this);
        }
        catch (final Exception e)
        {
            Log.e(GameActivity.class.getName(), "exception", e);
            GameUtils.showLoadErrorAndExit(this);
        }

        final HelpConfig levelConfig = this.dataHolder.getHelpConfig();

        // The world size comes from the help config; for example 320 by 480 gives a 320x480 world,
        // which FillResolutionPolicy stretches to fill the screen whatever its aspect ratio.
        final Camera camera = new Camera(0, 0, levelConfig.screenWidth, levelConfig.screenHeight);

        final EngineOptions engineOptions = new EngineOptions(true,
                ScreenOrientation.PORTRAIT, new FillResolutionPolicy(), camera);

        engineOptions.getRenderOptions().disableExtensionVertexBufferObjects();
        engineOptions.setNeedsMusic(true);
        engineOptions.setNeedsSound(true);

        // Caps the engine at 30 frames per second.
        return new LimitedFPSEngine(engineOptions, 30);
    }

    @Override
    public void onLoadResources()
    {
        /** Get scene config. */
        final GameSceneConfig sceneConfig = this.dataHolder.getLevelConfig();
        // Two configs feed this screen: the game scene config supplies the menu sheet and the
        // per-frame sheets, and the help config supplies the backgrounds, navigation and close
        // buttons.
        final HelpConfig levelConfig = this.dataHolder.getHelpConfig();

        /** Background. */
        this.background = new GameActivityBase();
        // Each image is placed at 0,0 in a texture of its own, sized from config, so the
        // configured size must be large enough to hold the whole asset.
        this.background.texture = new Texture(levelConfig.background.width,
                levelConfig.background.height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.background.region = TextureRegionFactory
                .createFromAsset(this.background.texture, this,
                        levelConfig.background.assetPath, 0, 0);

        /** Title background. */
        this.titleBackground = new GameActivityBase();
        this.titleBackground.texture = new Texture(levelConfig.titleBackground.width,
                levelConfig.titleBackground.height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.titleBackground.region = TextureRegionFactory
                .createFromAsset(this.titleBackground.texture, this,
                        levelConfig.titleBackground.assetPath, 0, 0);

        /** Overlay. */
        this.overlay = new GameActivityBase();
        this.overlay.texture = new Texture(levelConfig.overlay.width, levelConfig.overlay.height,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.overlay.region = TextureRegionFactory.createFromAsset(
                this.overlay.texture, this, levelConfig.overlay.assetPath, 0, 0);

        /** Icons. */
        this.mainTiles = new TextureHolder();
        this.mainTiles.texture = new BuildableTexture(sceneConfig.menuSprite.width,
                sceneConfig.menuSprite.height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mainTiles.region = TextureRegionFactory
                .createTiledFromAsset(this.mainTiles.texture, this,
                        sceneConfig.menuSprite.assetPath, 0, 0, sceneConfig.menuSprite.columns,
                        sceneConfig.menuSprite.rows);
        // Both arrays get one slot per tile frame; an empty tileFrames gives empty arrays, and the
        // loops below then do nothing.
        this.iconTiles = new TextureHolder[sceneConfig.tileFrames.length];
        this.iconRegions = new GameActivityBase[sceneConfig.tileFrames.length];
        for (int i = 0; i < this.iconRegions.length; i++)
        {
            // Texture region.
            GameActivityBase r = new GameActivityBase();
            r.texture = this.mainTiles.texture;
            // Uses the shared tiled region as a calculator: setting its current tile yields that
            // tile's texture position. featherIndex is 1-based, so with 64x64 tiles in 4 columns,
            // featherIndex 6 selects index 5, column 1 row 1, at offset 64,64. After the loop the
            // region is left on the last icon's tile.
            this.mainTiles.region
                    .setCurrentTileIndex(sceneConfig.tileFrames[i].featherIndex - 1);
            // A plain region over that one tile, so each icon keeps its own fixed coordinates
            // after the shared region moves on to the next tile.
            r.region = new TextureRegion(r.texture,
                    (int) this.mainTiles.region
                            .getTexturePositionOfCurrentTileX(),
                    (int) this.mainTiles.region
                            .getTexturePositionOfCurrentTileY(),
                    this.mainTiles.region.getTileWidth(),
                    this.mainTiles.region.getTileHeight());
            this.iconRegions[i] = r;

            // Tiled region.
            TextureHolder holder = new TextureHolder();
            // Each frame also gets its own texture and tiled sheet from its own asset, queued
            // separately below.
            holder.texture = new BuildableTexture(sceneConfig.tileFrames[i].width,
                    sceneConfig.tileFrames[i].height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            holder.region = TextureRegionFactory.createTiledFromAsset(
                    holder.texture, this, sceneConfig.tileFrames[i].assetPath, 0, 0,
                    sceneConfig.tileFrames[i].columns, sceneConfig.tileFrames[i].rows);
            this.iconTiles[i] = holder;
        }

        /** Navigations. */
        this.navTiles = new TextureHolder();
        this.navTiles.texture = new BuildableTexture(levelConfig.navigation.width,
                levelConfig.navigation.height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.navTiles.region = TextureRegionFactory.createTiledFromAsset(
                this.navTiles.texture, this, levelConfig.navigation.assetPath, 0, 0,
                levelConfig.navigation.columns, levelConfig.navigation.rows);
        // Close.
        this.closeTiles = new TextureHolder();
        this.closeTiles.texture = new BuildableTexture(levelConfig.close.width,
                levelConfig.close.height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.closeTiles.region = TextureRegionFactory.createTiledFromAsset(
                this.closeTiles.texture, this, levelConfig.close.assetPath, 0, 0,
                levelConfig.close.columns, levelConfig.close.rows);

        /** Font. */
        this.fontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Glyphs of the default typeface at size 18 are rendered antialiased and in black into the
        // 256x256 font texture.
        this.font = FontFactory.create(this.fontTexture, Typeface.DEFAULT, 18, true,
                Color.BLACK);

        /** Start loading resources. */
        this.getEngine()
                .getTextureManager()
                .loadTextures(this.background.texture, this.mainTiles.texture,
                        this.navTiles.texture, this.titleBackground.texture,
                        this.closeTiles.texture, this.overlay.texture,
                        this.fontTexture);
        // The per-frame textures are queued one by one because their count is known only from
        // config; like the batch call above, they are handed to the engine's texture manager
        // before the scene is built.
        for (int i = 0; i < this.iconTiles.length; i++)
        {
            this.getEngine().getTextureManager()
                    .loadTexture(this.iconTiles[i].texture);
        }
        this.getEngine().getFontManager().loadFont(this.font);
    }

    @Override
    public Scene onLoadScene()
    {
        HelpScene scene = null;

        try
        {
            // HelpScene builds the visible screen from this activity; if its constructor throws
            // IOException, the error is shown and scene stays null.
            scene = new HelpScene(this);
        }
        catch (final IOException e)
        {
            Log.e(HelpActivity.class.getName(), "exception", e);
            GameUtils.showLoadErrorAndExit(this);
        }

        return scene;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);

        // Only an interruption records this screen; after exit the flag is set, and nextActivity
        // stays null as exit left it.
        if (!this.finishing)
        {
            MainMenuActivity.nextActivity = HelpActivity.class;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Pairs with the MobclickAgent call in onPause, so both ends of the visible period are
        // reported.
        MobclickAgent.onResume(this);
    }
}
