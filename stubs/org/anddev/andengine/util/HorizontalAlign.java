// Stand-in for AndEngine (org.anddev.andengine): horizontal alignment of text lines.
package org.anddev.andengine.util;

public enum HorizontalAlign {
    LEFT,
    CENTER,
    RIGHT
}
