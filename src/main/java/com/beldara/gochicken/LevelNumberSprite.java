/*
 * Draws a two-digit number as two child sprites cut from a 10-tile digit strip, placed side by
 * side in a shape two tiles wide.
 */
package com.beldara.gochicken;

import android.opengl.GLES11;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

import com.beldara.gochicken.activity.TextureHolder;

public final class LevelNumberSprite extends RectangularShape {
    private TextureHolder tileSource;
    private int number;

    public LevelNumberSprite(float x, float y, int number, TextureHolder tileSource) {
	super(x, y, tileSource.region.getTileWidth() * 2, tileSource.region.getTileHeight(),
		new RectangleVertexBuffer(GLES11.GL_STATIC_DRAW));
	this.number = number;
	this.tileSource = tileSource;
	
	detachChildren();
	// Only 0 to 99 map onto tiles 0 to 9: 47 shows tiles 4 and 7, and 7 shows 0 and 7.
	int digit1 = this.number / 10;
	int digit2 = this.number % 10;

	// Treats the whole region as 10 columns by 1 row, one tile per digit.
	TiledTextureRegion tiledRegion = new TiledTextureRegion(this.tileSource.texture,
		this.tileSource.region.getTexturePositionX(), this.tileSource.region.getTexturePositionY(),
		this.tileSource.region.getWidth(), this.tileSource.region.getHeight(), 10, 1);

	TiledSprite digit1Sprite = new TiledSprite(0, 0, tiledRegion);
	digit1Sprite.setCurrentTileIndex(digit1);
	attachChild(digit1Sprite);

	// A second region is built because a tiled sprite keeps its tile index on its region; sharing
	// one would make both digits show the same tile.
	tiledRegion = new TiledTextureRegion(this.tileSource.texture,
		this.tileSource.region.getTexturePositionX(), this.tileSource.region.getTexturePositionY(),
		this.tileSource.region.getWidth(), this.tileSource.region.getHeight(), 10, 1);

	TiledSprite digit2Sprite = new TiledSprite(this.tileSource.region.getTileWidth(), 0, tiledRegion);
	digit2Sprite.setCurrentTileIndex(digit2);
	attachChild(digit2Sprite);
    }

    /**
     * Left empty: the digits are drawn by the children, so the shape fills no vertices of its own.
     */
    @Override
    protected void onUpdateVertexBuffer() {

    }
}
