/*
 * Mutable pair of float coordinates, x and y, used here for positions.
 */
package com.beldara.gochicken;

public final class Vector2 {
    public float x;
    public float y;

    public Vector2() {
    }
    public Vector2(float pX,float pY) {
    	x = pX;
    	y = pY;
    }

    public final void set(float pX, float pY) {
        this.x = pX;
        this.y = pY;
    }
}
