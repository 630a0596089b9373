package com.beldara.gochicken;

import org.w3c.dom.Element;

public class XmlPosition extends LevelImage {
	public float posX;
	public float posY;
	
	public XmlPosition(final Element element) {
		super(element);
		this.posX = Float.parseFloat(element.getAttribute("x"));
		this.posY = Float.parseFloat(element.getAttribute("y"));
	}
}
