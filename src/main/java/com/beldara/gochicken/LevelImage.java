/*
 * Holds a level image's size and asset path, read from an XML element's w, h and img attributes.
 */
package com.beldara.gochicken;

import org.w3c.dom.Element;

public class LevelImage {
	public int width;
	public int height;
	public String assetPath;

	private LevelImage(int width, int height, String imageName) {
		this.width = width;
		this.height = height;
		this.assetPath = imageName;
	}
	
	/**
	 * A missing or non-numeric w or h makes Integer.parseInt throw NumberFormatException.
	 */
	public LevelImage(Element element) {
		this(Integer.parseInt(element.getAttribute("w")),
			Integer.parseInt(element.getAttribute("h")),
			element.getAttribute("img"));
	}
}
