package com.beldara.gochicken;

import org.w3c.dom.Element;

/**
 * toggle XML element structure which extends from Position
 *
 */
public final class ToggleXmlElement extends Position {
    /**
     * active index
     */
    public int activeIndex;
    /**
     * inactive index
     */
    public int inactiveIndex;
    /**
     * create a new ToggleXmlElement instance
     * @param e the XML element to read
     */
    public ToggleXmlElement(Element e) {
        super(e);
        this.activeIndex = Integer.parseInt(e.getAttribute("active"));
        this.inactiveIndex = Integer.parseInt(e.getAttribute("deactive"));
    }
}
