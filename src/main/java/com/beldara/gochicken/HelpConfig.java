/*
 * Layout settings for the help screen: screen size, a tutorial board's rows, columns, origin and
 * tile size, its script file, and its background, overlay and button images.
 */
package com.beldara.gochicken;

/**
 * 帮助界面配置项 (help_scene)
 * 
 * @see SceneConfig
 */
public final class HelpConfig extends SceneConfig {
	public int screenWidth;
	public int screenHeight;
	/** 棋盘的行数目 */
	public int rows;
	/** 棋盘的列数目 */
	public int columns;
	public int startX;
	public int startY;
	public int tileWidth;
	public int tileHeight;
	/** 教程脚本文件 */
	public String data;
	public LevelImage background;
	public LevelImage titleBackground;
	public LevelImage overlay;
	public PositionedTile navigation;
	public PositionedTile close;
}
