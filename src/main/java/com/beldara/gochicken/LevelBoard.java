package com.beldara.gochicken;

public final class LevelBoard extends GameTexturesBase {
	public LevelImage background;
	public LevelImage frame;
	public LevelImage gate;
	public XmlPosition left;
	public XmlPosition right;
	public XmlPosition down;
	public XmlPosition up;
	public PositionedTile pointer;
	public int width;
	public int height;
	public int offsetX;
	public int offsetY;
	public int padding;
}
