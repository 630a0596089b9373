/*
 * Adds integer row and column attributes, stored in rows and columns, to XmlPosition's parsing. A
 * missing attribute throws NumberFormatException.
 */
package com.beldara.gochicken;

import org.w3c.dom.Element;

public final class PositionedTile extends XmlPosition {
    public int rows;
    public int columns;

    public PositionedTile(Element e) {
        super(e);
        this.columns = Integer.parseInt(e.getAttribute("column"));
        this.rows = Integer.parseInt(e.getAttribute("row"));
    }
}
