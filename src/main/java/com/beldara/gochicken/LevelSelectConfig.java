/*
 * Layout settings for the level selection screen: backdrop layers, lock, right, icon and up
 * positions, a star image, cell size, offsets, padding and the highest level.
 */
package com.beldara.gochicken;

public final class LevelSelectConfig extends SceneConfig {
	public LevelImage background;
	public LevelImage cloud;
	public LevelImage foreground;
	public XmlPosition lock;
	public XmlPosition right;
	public XmlPosition icon;
	public XmlPosition up;
	public PositionedTile star;
	public int width;
	public int height;
	public int offsetX;
	public int offsetY;
	public int padding;
	public int maxLevel;
}
