/*
 * Draws one ranked list row: a sprite with rank, name and score texts attached, placed using x
 * positions from a LayoutConfig.
 */
package com.beldara.gochicken;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public final class ListItemSprite extends Sprite {
	private Text rankText;
	private Text nameText;
	private Text scoreText;
	private ListItem entry;
	private int textY;
	private int rankX;
	private int nameX;
	private int scoreX;
	private Font font;
	private int rank;

	public ListItemSprite(float x, float y, TextureRegion tile, LayoutConfig layoutConfig, ListItem entry, int index, Font font) {
		super(x, y, tile);

		this.textY = 10;
		this.entry = entry;
		this.rank = index;
		// Layout x values are made relative to the row by subtracting itemX, since the texts are
		// attached as children; for example, rankX 60 and itemX 20 place the rank text at 40.
		this.rankX = layoutConfig.rankX - layoutConfig.itemX;
		this.nameX = layoutConfig.playerX - layoutConfig.itemX;
		this.scoreX = layoutConfig.levelX - layoutConfig.itemX;
		this.font = font;

		String userName = this.entry.name;

		// Names longer than 20 characters are cut to their first 20; entry and its name must be
		// non-null.
		if (userName.length() > 20) {
			userName = userName.substring(0, 20);
		}

		// The rank shown is the index argument as passed, with no offset added.
		this.rankText = new Text(this.rankX, this.textY, this.font, "" + this.rank);
		this.nameText = new Text(this.nameX, this.textY, this.font, userName);
		this.scoreText = new Text(this.scoreX, this.textY, this.font, "" + this.entry.score);

		this.attachChild(this.nameText);
		this.attachChild(this.rankText);
		this.attachChild(this.scoreText);
	}
}
