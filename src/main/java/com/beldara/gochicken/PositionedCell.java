/*
 * Adds integer row and column attributes to ToggleXmlElement's parsing. An attribute that is
 * missing or not numeric throws NumberFormatException.
 */
package com.beldara.gochicken;

import org.w3c.dom.Element;

public final class PositionedCell extends ToggleXmlElement {
    public int row;
    public int column;

    public PositionedCell(Element e) {
        super(e);
        this.row = Integer.parseInt(e.getAttribute("row"));
        this.column = Integer.parseInt(e.getAttribute("column"));
    }
}
