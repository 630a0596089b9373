/*
 * Tiled leaderboard button whose tile follows the board mode in the activity's state, and which
 * asks the activity to reload the daily board on release.
 */
package com.beldara.gochicken.activity;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

final class FriendsTabSprite extends TiledSprite {

    private LeaderBoardActivity activity;

    public FriendsTabSprite(LeaderBoardActivity activity, float pX, float pY, TiledTextureRegion region) {
        super(pX, pY, region);
        this.activity=activity;
        // The tile is chosen once, at construction; nothing in this class updates it if the board
        // mode changes later.
        setCurrentTileIndex(activity.dataHolder.getLeaderBoardConfig().firstPath.normalTile);
    }

    @Override
    public final boolean onAreaTouched(TouchEvent event, float x, float y) {
        if(event.isActionUp()) {
            activity.reloadDaily();
        }
        return true;
    }
}
