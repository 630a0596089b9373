package com.beldara.gochicken;

import org.w3c.dom.Element;

public final class TextureInfo extends LevelImage {
	public int column;
	public int row;
	public int featherIndex;

	public TextureInfo(Element node) {
		super(node);

		this.column = Integer.parseInt(node.getAttribute("column"));
		this.row = Integer.parseInt(node.getAttribute("row"));
		this.featherIndex = Integer.parseInt(node.getAttribute("feather_index"));
	}
}
