/*
 * Settings-screen layout: SettingActivity draws shape, position, target and sprite as textures and
 * places the two toggles at start and end.
 */
package com.beldara.gochicken;

public final class SettingConfig extends SceneConfig {
	// meta information
	public LevelImage shape;
	public XmlPosition position;
	public XmlPosition target;
	public int row;
	public int column;
	public Position start;
	public Position end;
	
	// instance of the tile
	public PositionedTile sprite;
}
