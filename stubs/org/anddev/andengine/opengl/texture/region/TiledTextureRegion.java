// Stand-in for AndEngine (org.anddev.andengine): a texture region cut into columns x rows tiles,
// with a current tile (indices past the last tile are ignored).
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public class TiledTextureRegion extends BaseTextureRegion {
    private final int mTileColumns;
    private final int mTileRows;
    private int mCurrentTileColumn;
    private int mCurrentTileRow;

    public TiledTextureRegion(Texture pTexture, int pTexturePositionX, int pTexturePositionY, int pWidth,
            int pHeight, int pTileColumns, int pTileRows) {
        super(pTexture, pTexturePositionX, pTexturePositionY, pWidth, pHeight);
        this.mTileColumns = pTileColumns;
        this.mTileRows = pTileRows;
    }

    public int getTileCount() {
        return mTileColumns * mTileRows;
    }

    public int getTileWidth() {
        // Zero columns give 0 here, where AndEngine's plain division would throw.
        return mTileColumns == 0 ? 0 : getWidth() / mTileColumns;
    }

    public int getTileHeight() {
        return mTileRows == 0 ? 0 : getHeight() / mTileRows;
    }

    public int getCurrentTileIndex() {
        return mCurrentTileRow * mTileColumns + mCurrentTileColumn;
    }

    public void setCurrentTileIndex(int pTileIndex) {
        // Negative indices are ignored here; AndEngine checks only the upper bound.
        if (pTileIndex >= 0 && pTileIndex < getTileCount()) {
            this.mCurrentTileColumn = pTileIndex % mTileColumns;
            this.mCurrentTileRow = pTileIndex / mTileColumns;
        }
    }

    public float getTexturePositionOfCurrentTileX() {
        return getTexturePositionX() + mCurrentTileColumn * getTileWidth();
    }

    public float getTexturePositionOfCurrentTileY() {
        return getTexturePositionY() + mCurrentTileRow * getTileHeight();
    }
}
