/*
 * Shows a leaderboard screen with two tabs over a scrolling list, built as an AndEngine activity.
 * onLoadEngine loads the account data, whose leaderboard config sizes the camera. onLoadResources
 * loads the backgrounds, the tab sheet and the font, onLoadScene stacks them into three layers,
 * and onLoadComplete starts the first load, which is the weekly one. reloadDaily and loadWeekly
 * switch tabs by starting a RankingLoadThread and swapping the tab tiles, but never while a
 * previous loader is still alive. Back first dismisses an open tip dialog and otherwise closes the
 * screen, and the static MainMenuActivity.nextActivity records this class when the screen is
 * paused without closing.
 */
package com.beldara.gochicken.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.beldara.gochicken.AccountManager;
import com.beldara.gochicken.FacebookButton;
import com.beldara.gochicken.GameUtils;
import com.beldara.gochicken.LeaderBoardConfig;
import com.beldara.gochicken.RenrenSprite;
import com.beldara.gochicken.ScrollableList;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.LimitedFPSEngine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.BuildableTexture;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class LeaderBoardActivity extends BaseGameActivity
{
    // Navigation bar.
    private GameActivityBase headerBackground;
    private GameActivityBase bodyBackground;
    private GameActivityBase footerBackground;
    private TextureHolder tabTiles;

    // Leader board list.
    private GameActivityBase panelBackground;
    /**
     * Attached to layer 1 in onLoadScene, so the header and footer sprites in layer 2 draw over
     * it.
     */
    protected ScrollableList leaderList;

    // Data.
    protected List entries;

    // Loading indicator.
    protected RankingLoadThread loader;

    // Access to the saved data.
    protected AccountManager dataHolder;

    /**
     * Set just before a Back-driven finish, so onPause leaves nextActivity null.
     */
    private boolean exiting = false;

    /**
     * True while the weekly view is the one loaded or loading; onLoadComplete starts with it true.
     */
    protected boolean isWeekly = false;

    // Buttons.
    protected FriendsTabSprite backButton;
    /**
     * backButton is the daily tab and tabButton the weekly tab; each shows its selected tile while
     * its view is active and its normal tile otherwise.
     */
    protected GlobalTabSprite tabButton;

    // Fonts.
    private Texture fontTexture;
    private Font font;

    // Tips dialog.
    protected AlertDialog loginDialog = null;

    /**
     * Switches to the daily view. It is synchronized with loadWeekly, so the check that no loader
     * is alive and the start of a new one cannot interleave between two callers; a call made while
     * a load is running is dropped. The daily view needs a logged-in social account; without one,
     * a login dialog is posted to the UI thread and nothing else changes.
     */
    final synchronized void reloadDaily()
    {
        if ((this.loader == null) || !this.loader.isAlive())
        {
            boolean logined = FacebookButton.isLoggedIn()
                    || RenrenSprite.isLoggedIn();
            if (logined)
            {
                this.isWeekly = false;

                // Passing true selects the daily load; loadWeekly and onLoadComplete pass false.
                this.loader = new RankingLoadThread(this, true);
                this.loader.start();

                // Change backgrounds.
                this.backButton
                        .setCurrentTileIndex(this.dataHolder
                                .getLeaderBoardConfig().firstPath.selectedTile);
                // The daily tab takes its selected tile and the weekly tab its normal tile, the
                // reverse of loadWeekly.
                this.tabButton
                        .setCurrentTileIndex(this.dataHolder
                                .getLeaderBoardConfig().secondPath.normalTile);
            }
            else
            {
                this.runOnUiThread(new LoginDialogRunnable(this));
            }
        }
    }

    /**
     * Switches to the weekly view under the same loader check as reloadDaily, but with no login
     * check, then flips the tab tiles the other way.
     */
    final synchronized void loadWeekly()
    {
        if ((this.loader == null) || !this.loader.isAlive())
        {
            this.isWeekly = true;

            this.loader = new RankingLoadThread(this, false);
            this.loader.start();

            // Change backgrounds.
            this.tabButton.setCurrentTileIndex(this.dataHolder.getLeaderBoardConfig().secondPath.selectedTile);
            this.backButton.setCurrentTileIndex(this.dataHolder.getLeaderBoardConfig().firstPath.normalTile);
        }
    }

    @Override
    protected void onCreate(final Bundle pSavedInstanceState)
    {
        super.onCreate(pSavedInstanceState);
        // init友盟的统计代码
        MobclickAgent.onError(this);
        // Clears any screen recorded by an earlier pause.
        MainMenuActivity.nextActivity = null;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        switch (keyCode)
        {
        // Back is consumed on press and handled only on release, in onKeyUp.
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
            // An open login dialog takes the Back: it is dismissed and cleared; else Back closes
            // the screen.
            if (this.loginDialog != null && this.loginDialog.isShowing())
            {
                this.loginDialog.dismiss();
                this.loginDialog = null;
            }
            else
            {
                // The flag is set before finish so that the onPause which follows does not record
                // this screen.
                this.exiting = true;

                MainMenuActivity.nextActivity = null;

                finish();
            }
            return true;
        default:
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onLoadComplete()
    {
        // The engine calls this once the scene is built, so the first load starts only after the
        // list exists. Tab tiles are not changed here, so both tabs keep whatever tile they start
        // with.
        this.isWeekly = true;
        this.loader = new RankingLoadThread(this, false);
        this.loader.start();
    }

    @Override
    public Engine onLoadEngine()
    {
        try
        {
            // Loaded in the engine's first callback, because every later step reads the
            // leaderboard config from dataHolder.
            this.dataHolder = AccountManager.load(this);
        }
        catch (final Exception e)
        {
            Log.e(GameActivity.class.getName(), "exception", e);
            GameUtils.showLoadErrorAndExit(this);
        }

        final LeaderBoardConfig config = this.dataHolder.getLeaderBoardConfig();

        // The config's columnCount and rowCount serve as the camera width and height in world
        // units.
        final Camera camera = new Camera(0, 0, config.columnCount, config.rowCount);

        final EngineOptions engineOptions = new EngineOptions(true,
                ScreenOrientation.PORTRAIT, new FillResolutionPolicy(), camera);

        engineOptions.getRenderOptions().disableExtensionVertexBufferObjects();
        engineOptions.setNeedsMusic(true);
        engineOptions.setNeedsSound(true);

        return new LimitedFPSEngine(engineOptions, 30);
    }

    @Override
    public void onLoadResources()
    {
        // Every asset, size and position below comes from the leaderboard config, and each image
        // sits at 0,0 in a texture of its own.
        final LeaderBoardConfig config = this.dataHolder.getLeaderBoardConfig();

        // Backgrounds.
        this.bodyBackground = new GameActivityBase();
        this.bodyBackground.texture = new Texture(config.fromCell.width,
                config.fromCell.height,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.bodyBackground.region = TextureRegionFactory
                .createFromAsset(this.bodyBackground.texture, this,
                        config.fromCell.assetPath, 0, 0);

        this.headerBackground = new GameActivityBase();
        this.headerBackground.texture = new Texture(config.entrance.width,
                config.entrance.height,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.headerBackground.region = TextureRegionFactory
                .createFromAsset(this.headerBackground.texture, this,
                        config.entrance.assetPath, 0, 0);

        this.footerBackground = new GameActivityBase();
        this.footerBackground.texture = new Texture(config.exit.width,
                config.exit.height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.footerBackground.region = TextureRegionFactory
                .createFromAsset(this.footerBackground.texture, this,
                        config.exit.assetPath, 0, 0);

        // Tabs.
        this.tabTiles = new TextureHolder();
        // One tiled sheet of columns by rows serves both tabs, with their normal and
        // selected tile indices given by firstPath and secondPath.
        this.tabTiles.texture = new BuildableTexture(config.selectedCell.width,
                config.selectedCell.height,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.tabTiles.region = TextureRegionFactory.createTiledFromAsset(
                this.tabTiles.texture, this, config.selectedCell.assetPath, 0, 0,
                config.selectedCell.columns, config.selectedCell.rows);

        // Font.
        this.fontTexture = new Texture(512, 512,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Glyphs of the config's font asset, at the config's size, are rendered antialiased and in
        // black into a 512x512 texture.
        this.font = FontFactory.createFromAsset(this.fontTexture, this,
                config.layout.font,
                config.layout.fontSize,
                true,
                Color.BLACK);

        // List panel background.
        this.panelBackground = new GameActivityBase();
        this.panelBackground.texture = new Texture(config.toCell.width,
                config.toCell.height,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.panelBackground.region = TextureRegionFactory.createFromAsset(this.panelBackground.texture, this,
                config.toCell.assetPath,
                0, 0);

        // Queues all textures with the engine's texture manager, then the font with its font
        // manager.
        this.getEngine()
                .getTextureManager()
                .loadTextures(this.bodyBackground.texture,
                        this.headerBackground.texture,
                        this.tabTiles.texture, this.fontTexture,
                        this.footerBackground.texture,
                        this.panelBackground.texture);
        this.getEngine().getFontManager().loadFont(this.font);

        // entries starts empty here, before the scene exists.
        this.entries = new ArrayList();
    }

    @Override
    public Scene onLoadScene()
    {
        // Three layers draw in index order: 0 holds the body background, 1 the list, and 2 the
        // header, tabs and footer, so the list scrolls underneath the header and footer.
        final Scene scene = new Scene(3);

        final LeaderBoardConfig config = this.dataHolder.getLeaderBoardConfig();

        // The background colour fill is turned off; layer 0's body sprite is drawn in its place.
        scene.setBackgroundEnabled(false);

        // Backgrounds.
        scene.getChild(0).attachChild(
                new Sprite(0, 0, this.bodyBackground.region));

        scene.getChild(2).attachChild(
                new Sprite(config.entrance.x, config.entrance.y,
                        this.headerBackground.region));

        // Tabs.
        this.backButton = new FriendsTabSprite(this,
                config.firstPath.x,
                config.firstPath.y,
                this.tabTiles.region);

        scene.getChild(2).attachChild(this.backButton);
        // Each button is registered as a touch area as well as attached, otherwise it would draw
        // but receive no touches.
        scene.registerTouchArea(this.backButton);

        // The weekly tab gets its own TiledTextureRegion over the same area and tile grid of the
        // same texture, so setting its current tile index does not change the region the daily tab
        // draws from.
        this.tabButton = new GlobalTabSprite(this,
                config.secondPath.x,
                config.secondPath.y,
                new TiledTextureRegion(this.tabTiles.texture,
                        this.tabTiles.region.getTexturePositionX(),
                        this.tabTiles.region.getTexturePositionY(),
                        this.tabTiles.region.getWidth(),
                        this.tabTiles.region.getHeight(),
                        config.selectedCell.columns,
                        config.selectedCell.rows));
        scene.getChild(2).attachChild(this.tabButton);
        scene.registerTouchArea(this.tabButton);

        // Leader board list.
        // The list receives its bounds, the panel region, the font, the whole config and this
        // activity.
        this.leaderList = new ScrollableList(config.layout.x,
                config.layout.y,
                config.layout.width,
                config.layout.height,
                this.panelBackground.region,
                config,
                this.font,
                this);

        scene.getChild(1).attachChild(this.leaderList);
        scene.registerTouchArea(this.leaderList);

        scene.getChild(2).attachChild(
                new Sprite(config.exit.x, config.exit.y,
                        this.footerBackground.region));

        // With binding on, a touch that starts on an area keeps sending its move and up events to
        // that area even after leaving it, which lets a dragged list follow the finger.
        scene.setTouchAreaBindingEnabled(true);

        return scene;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);

        // Only an interruption records this screen; after a Back-driven exit, nextActivity stays
        // null.
        if (!this.exiting)
        {
            // tell the next activity I am pausing
            MainMenuActivity.nextActivity = LeaderBoardActivity.class;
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
