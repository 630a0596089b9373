package com.beldara.gochicken;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.beldara.gochicken.activity.GameActivityBase;
import com.beldara.gochicken.activity.LevelSelectorActivity;
import com.beldara.gochicken.activity.TextureHolder;

import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.primitive.BaseRectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * the level selector scrollable view
 */
public class LevelScroller extends BaseRectangle implements Scene.IOnSceneTouchListener {
    /**
     * current visible scrollable page number, the page starts with 1
     */
    private int currentPage = 1;
    /**
     * the level board layout instance
     */
    private LevelSelectConfig layout;
    /**
     * the page background texture
     */
    private GameActivityBase tileTexture;
    /**
     * the first page tiles texture set
     */
    private TextureHolder firstTileSet;
    /**
     * the second page tiles texture set
     */
    private TextureHolder secondTileSet;
    /**
     * the third page tiles texture set
     */
    private TextureHolder thirdTileSet;
    /**
     * the locked tile texture
     */
    private GameActivityBase lockedTexture;
    /**
     * the number of unlocked levels configuration
     */
    private int unlockedCount;
    /**
     * the touch point
     */
    private Vector2 touchPoint = new Vector2();
    /**
     * indicator tells if the event has been moved, true means the user is dragging the view
     */
    private boolean hasMoved = false;

    /**
     * the parent scene instance
     */
    private Scene scene;

    /**
     * the selected tile sprite when clicked
     */
    LevelTileSprite selectedTile = null;
    /**
     * the locked tile sprite when clicked
     */
    LockedLevelSprite lockedTile = null;
    /**
     * the x offset current dragging
     */
    private float scrollOffset;
    /**
     * indicator to tell if the user is touching
     */
    private boolean touching = false;

    /**
     * the parent activity instance
     */
    protected LevelSelectorActivity activity;

    /**
     * create a new LevelScroller instance
     *
     * @param layout         the level board layout instance
     * @param backgroundTexture  the page background texture
     * @param firstTileSet   the first page tiles texture set
     * @param secondTileSet  the second page tiles texture set
     * @param thirdTileSet   the third page tiles texture set
     * @param lockedTexture  locked tile texture
     * @param unlockedCount  the number of unlocked levels configuration
     * @param scene          the parent scene instance
     * @param levelSelectorActivity the parent LevelSelectorActivity instance
     */
    public LevelScroller(LevelSelectConfig layout,
                         GameActivityBase backgroundTexture,
                         TextureHolder firstTileSet, TextureHolder secondTileSet,
                         TextureHolder thirdTileSet, GameActivityBase lockedTexture, int unlockedCount,
                         Scene scene,
                         LevelSelectorActivity levelSelectorActivity) {
        super(0, 0, layout.width * 3, layout.height);
        this.layout = layout;
        this.tileTexture = backgroundTexture;
        this.firstTileSet = firstTileSet;
        this.secondTileSet = secondTileSet;
        this.thirdTileSet = thirdTileSet;
        this.lockedTexture = lockedTexture;
        this.unlockedCount = unlockedCount;
        this.scene = scene;
        this.activity = levelSelectorActivity;

        this.detachChildren();

        // add background to this view
        this.attachChild(new Sprite(layout.right.x, layout.right.y,
                tileTexture.region));
        this.attachChild(new Sprite(layout.right.x + layout.width, layout.right.y,
                tileTexture.region));
        this.attachChild(new Sprite(layout.right.x + layout.width * 2,
                layout.right.y, tileTexture.region));

        // add tiles for the first tile set
        for (int i = 0; i < layout.offsetX; i++) {
            for (int j = 0; j < layout.offsetY; j++) {
                // mark the tile number
                final int level = i * layout.offsetY + j + 1;
                if (level <= unlockedCount) {
                    // calculate tile position
                    float x = layout.up.x + firstTileSet.region.getTileWidth() * j;
                    float y = layout.up.y + firstTileSet.region.getTileHeight() * i;
                    // load a tiled texture region
                    TiledTextureRegion tileSetTexture = new TiledTextureRegion(
                            firstTileSet.texture, firstTileSet.region.getTexturePositionX(),
                            firstTileSet.region.getTexturePositionY(), firstTileSet.region.getWidth(),
                            firstTileSet.region.getHeight(), layout.offsetY, layout.offsetX);
                    LevelTileSprite tile = new LevelTileSprite(this,x , y, tileSetTexture,
                            level);
                    // attach tile to the view
                    attachChild(tile);
                    scene.registerTouchArea(tile);
                } else {
                    // calculate tile position
                    float x = layout.up.x + firstTileSet.region.getTileWidth() * j;
                    float y = layout.up.y + firstTileSet.region.getTileHeight() * i;
                    // use the locked tile texture
                    TextureRegion tileSetTexture = lockedTexture.region;
                    LockedLevelSprite tile = new LockedLevelSprite(this, x, y,
                            tileSetTexture, level);
                    // attach tile to the view
                    attachChild(tile);
                    scene.registerTouchArea(tile);
                }
            }
        }

        // add tiles for the second tile set
        for (int i = 0; i < layout.offsetX; i++) {
            for (int j = 0; j < layout.offsetY; j++) {
                // mark the tile number
                final int level = i * layout.offsetY + j + 1 + 20;

                float x = layout.up.x
                        + firstTileSet.region.getTileWidth() * j
                        + layout.width;
                float y = layout.up.y + firstTileSet.region.getTileHeight()
                        * i;
                if (level <= unlockedCount) {
                    // load a tiled texture region
                    TiledTextureRegion tileSetTexture = new TiledTextureRegion(
                            secondTileSet.texture, secondTileSet.region.getTexturePositionX(),
                            secondTileSet.region.getTexturePositionY(), secondTileSet.region.getWidth(),
                            secondTileSet.region.getHeight(), layout.offsetY, layout.offsetX);
                    LevelTileSprite tile = new LevelTileSprite(this, x, y, tileSetTexture, level);
                    attachChild(tile);
                    scene.registerTouchArea(tile);
                } else {
                    // use the locked tile texture
                    TextureRegion tileSetTexture = lockedTexture.region;
                    LockedLevelSprite tile = new LockedLevelSprite(this, x, y, tileSetTexture,
                            level);
                    attachChild(tile);
                    scene.registerTouchArea(tile);
                }
            }
        }

        // add tiles for the third tile set
        for (int i = 0; i < layout.offsetX; i++) {
            for (int j = 0; j < layout.offsetY; j++) {
                // mark the tile number
                final int level = i * layout.offsetY + j + 1 + 40;

                float x = layout.up.x
                        + firstTileSet.region.getTileWidth() * j
                        + layout.width * 2;
                float y = layout.up.y + firstTileSet.region.getTileHeight()
                        * i;
                if (level <= unlockedCount) {
                    // load a tiled texture region
                    TiledTextureRegion tileSetTexture = new TiledTextureRegion(
                            thirdTileSet.texture, thirdTileSet.region.getTexturePositionX(),
                            thirdTileSet.region.getTexturePositionY(), thirdTileSet.region.getWidth(),
                            thirdTileSet.region.getHeight(), layout.offsetY, layout.offsetX);
                    LevelTileSprite tile = new LevelTileSprite(this, x, y, tileSetTexture, level);
                    attachChild(tile);
                    scene.registerTouchArea(tile);
                } else {
                    // use the locked tile texture
                    TextureRegion tileSetTexture = lockedTexture.region;
                    LockedLevelSprite tile = new LockedLevelSprite(this, x, y, tileSetTexture,
                            level);
                    attachChild(tile);
                    scene.registerTouchArea(tile);
                }

            }
        }

    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float f, float f1) {
        float p[] = {f, f1};
        Log.i("position", "(" + p[0] + "," + p[1] + ")");
        if (event.isActionDown()) {
            // remember the position if the user's first touch
            touchPoint.set(p[0], p[1]);
            scrollOffset = 0;
            touching = true;
        } else if (event.isActionMove()) {
            // calculate the scroll offset if the user is dragging
            float offsetX = p[0] - touchPoint.x;
            scrollOffset += offsetX;
            if (Math.abs(scrollOffset) > 20) {
                // scroll to left/right page
                if (scrollOffset < 0) {
                    if (currentPage < 3) {
                        this.setPosition(this.getX() + offsetX,
                                this.getY());

                    }
                } else {
                    if (currentPage > 1) {
                        this.setPosition(this.getX() + offsetX,
                                this.getY());

                    }
                }
            } else {
                // move freely while within the threshold
                this.setPosition(this.getX() + offsetX, this.getY());
            }
        } else if (event.isActionUp()) {
            // decide the final page to display if the action is finished
            if (Math.abs(scrollOffset) > 50) {
                if (scrollOffset < 0) {
                    if (currentPage < 3) {
                        currentPage++;
                    }
                } else {
                    if (currentPage > 1) {
                        currentPage--;
                    }
                }

            }
            touching = false;
        }
        return true;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (!touching) {
            // check if we have displayed the calculated page in result of
            // user's scroll action
            if (this.getX() != -(currentPage - 1) * layout.width) {
                // perform a MoveLeft/MoveRight animation to display the
                // last page
                int slideStep = layout.width / 8;
                if (Math.abs(getX() + (currentPage - 1) * layout.width) <= slideStep) {
                    setPosition(-(currentPage - 1) * layout.width, 0);
                    activity.setPageIndicator(currentPage - 1);
                } else if (this.getX() > -(currentPage - 1) * layout.width) {
                    this.setPosition(getX() - slideStep, 0);
                } else if (this.getX() < -(currentPage - 1) * layout.width) {
                    this.setPosition(getX() + slideStep, 0);
                }
            }
        }
    }

    @Override
    public boolean onSceneTouchEvent(Scene scene,
                                     TouchEvent pSceneTouchEvent) {
        if (pSceneTouchEvent.isActionDown()) {
            // remember the position if the user's first touch
            touchPoint.set(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
            scrollOffset = 0;
            touching = true;
        } else if (pSceneTouchEvent.isActionMove()) {
            if (!hasMoved) {
                hasMoved = (Math.abs(pSceneTouchEvent.getX()
                        - touchPoint.x) > 10);
            } else {
                // calculate the scroll offset if the user is dragging
                float offsetX = pSceneTouchEvent.getX() - touchPoint.x;
                if (getX() > 20 || getX() < -layout.width * 2 - 20) {
                    scrollOffset += offsetX;
                    touchPoint.set(pSceneTouchEvent.getX(), pSceneTouchEvent
                            .getY());
                    // scroll to left/right page
                    if (scrollOffset < 0) {
                        if (currentPage < 3) {
                            this.setPosition(this.getX() + offsetX, this
                                    .getY());

                        }
                    } else {
                        if (currentPage > 1) {
                            this.setPosition(this.getX() + offsetX, this
                                    .getY());

                        }
                    }
                } else {
                    scrollOffset += offsetX;
                    touchPoint.set(pSceneTouchEvent.getX(), pSceneTouchEvent
                            .getY());
                    this.setPosition(this.getX() + offsetX, this.getY());
                }
            }
        } else if (pSceneTouchEvent.isActionUp()) {
            if (!hasMoved && selectedTile != null) {
                // scale up the selected level tile
                ScaleModifier modifier = new ScaleModifier(0.3f, 1f, 1.3f);
                int level = selectedTile.level;
                modifier
                        .setModifierListener(new LevelFinishedListener(this,
                                level));
                selectedTile.registerEntityModifier(modifier);
            }
            if (!hasMoved && lockedTile != null) {
                // show level lock tips
                DisplayMetrics dm = activity.getResources()
                        .getDisplayMetrics();
                String tips = activity.getString(R.string.level_lock_tips).replace(
                        "{level}", lockedTile.index + "");
                Toast toast = Toast.makeText(activity, tips, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                        (dm.heightPixels * 40)
                                / activity.getGameData().getLevelSelectConfig().height);
                toast.show();
            }
            // decide the final page to display if the action is finished
            if (hasMoved && Math.abs(scrollOffset) > 50) {
                if (scrollOffset < 0) {
                    if (currentPage < 3) {
                        currentPage++;
                    }
                } else {
                    if (currentPage > 1) {
                        currentPage--;
                    }
                }

            }
            selectedTile = null;
            lockedTile = null;
            hasMoved = false;
            touching = false;
        }
        return true;

    }
}
