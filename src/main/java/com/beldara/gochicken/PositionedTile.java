package com.beldara.gochicken;

import org.w3c.dom.Element;

public final class PositionedTile extends XmlPosition {
    public int row;
    public int column;

    public PositionedTile(Element e) {
        super(e);
        this.column = Integer.parseInt(e.getAttribute("column"));
        this.row = Integer.parseInt(e.getAttribute("row"));
    }
}
