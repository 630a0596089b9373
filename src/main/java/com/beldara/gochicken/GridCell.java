/*
 * A tile state that also records which chicken, if any, stands on the cell.
 */
package com.beldara.gochicken;

public final class GridCell extends TileState {
    public AnimatedChicken occupant;
    private boolean occupied = false;
}
