/*
 * Image entry from an XML element that also reads its x and y attributes as floats.
 */
package com.beldara.gochicken;

import org.w3c.dom.Element;

public class XmlPosition extends LevelImage {
	public float x;
	public float y;
	
	public XmlPosition(final Element element) {
		super(element);
		this.x = Float.parseFloat(element.getAttribute("x"));
		this.y = Float.parseFloat(element.getAttribute("y"));
	}
}
