/*
 * Extends LevelImage with column, row and feather_index integers read from the same XML element.
 */
package com.beldara.gochicken;

import org.w3c.dom.Element;

public final class TextureInfo extends LevelImage {
	public int columns;
	public int rows;
	public int featherIndex;

	public TextureInfo(Element node) {
		super(node);

		// The parent constructor reads the element first; a missing or non-numeric attribute here
		// makes parseInt throw NumberFormatException.
		this.columns = Integer.parseInt(node.getAttribute("column"));
		this.rows = Integer.parseInt(node.getAttribute("row"));
		this.featherIndex = Integer.parseInt(node.getAttribute("feather_index"));
	}
}
