/*
 * x and y coordinates parsed as floats from an XML element's attributes. A missing or non-numeric
 * attribute makes Float.parseFloat throw NumberFormatException.
 */
package com.beldara.gochicken;

import org.w3c.dom.Element;

/**
 * xml中的x、y坐标
 * 
 */
public class Position {

	public float x;

	public float y;

	public Position(Element positionElement) {
		// x坐标
		x = Float.parseFloat(positionElement.getAttribute("x"));
		// y坐标
		y = Float.parseFloat(positionElement.getAttribute("y"));
	}
}
