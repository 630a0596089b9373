package com.beldara.gochicken;

import org.w3c.dom.Element;

/**
 * toggle XML element structure which extends from Position
 *
 */
public class ToggleXmlElement extends Position {
    /**
     * active index
     */
    public int selectedTile;
    /**
     * inactive index
     */
    public int normalTile;
    /**
     * create a new ToggleXmlElement instance
     * @param e the XML element to read
     */
    public ToggleXmlElement(Element e) {
        super(e);
        this.selectedTile = Integer.parseInt(e.getAttribute("active"));
        this.normalTile = Integer.parseInt(e.getAttribute("deactive"));
    }
}
