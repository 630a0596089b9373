/*
 * Layout values read from attributes of one XML element: eleven integers and a font name.
 */
package com.beldara.gochicken;

import org.w3c.dom.Element;

/**
 * 实现原理：读取layout xml文件中布局xy值
 * 
 */
public final class LayoutConfig {

	public int rankX;
	public int playerX;
	public int levelX;
	public int itemX;
	public int itemY;
	public int x;
	public int y;
	public int stepY;
	public int width;
	public int height;
	public String font;
	public int fontSize;

	public LayoutConfig(Element nodeElement) {

		// A missing or non-numeric attribute makes Integer.parseInt throw NumberFormatException
		// out of the constructor, so every attribute read here except font must hold an integer.
		this.rankX = Integer.parseInt(nodeElement.getAttribute("rank_x"));
		this.playerX = Integer.parseInt(nodeElement.getAttribute("player_x"));
		this.levelX = Integer.parseInt(nodeElement.getAttribute("level_x"));
		this.itemX = Integer.parseInt(nodeElement.getAttribute("item_x"));
		this.itemY = Integer.parseInt(nodeElement.getAttribute("item_y"));
		this.x = Integer.parseInt(nodeElement.getAttribute("x"));
		this.y = Integer.parseInt(nodeElement.getAttribute("y"));
		this.stepY = Integer.parseInt(nodeElement.getAttribute("step_y"));
		this.width = Integer.parseInt(nodeElement.getAttribute("width"));
		this.height = Integer.parseInt(nodeElement.getAttribute("height"));
		// font is the only attribute kept as raw text without parsing.
		this.font = nodeElement.getAttribute("font");
		this.fontSize = Integer.parseInt(nodeElement.getAttribute("font_size"));
	}
}
