/*
 * Layout settings for the main menu: a background, positions of the shop, play, settings, more,
 * credits, title, rank and logo items, their tile images and the screen size.
 */
package com.beldara.gochicken;

public final class MenuConfig extends SceneConfig {
	public LevelImage background;
	public XmlPosition shop;
	public XmlPosition play;
	public XmlPosition settings;
	public XmlPosition more;
	public XmlPosition credits;
	public XmlPosition title;
	public PositionedTile playTiles;
	public PositionedTile settingsTiles;
	public PositionedTile feedbackTiles;
	public XmlPosition rank;
	public PositionedTile shareTiles;
	public XmlPosition logo;
	public PositionedTile likeTiles;
	
	public int screenWidth;
	public int screenHeight;
}
