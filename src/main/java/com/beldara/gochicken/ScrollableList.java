/*
 * A leaderboard list that builds one ListItemSprite per sorted entry and scrolls the rows
 * vertically by touch drag. setEntries rebuilds the rows from the LeaderBoardConfig layout and
 * resets the scroll. onAreaTouched moves scrollOffset within limits and repositions every row.
 * Both methods are synchronized on the list, so a rebuild and a drag never overlap.
 */
package com.beldara.gochicken;

import android.opengl.GLES11;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public final class ScrollableList extends RectangularShape {
    private List entries;
    private List rows;
    private TextureRegion region;
    /**
     * The y of the first row. Row i sits at scrollOffset + i * stepY.
     */
    private float scrollOffset = 0.0F;
    private Vector2 touchTracker = new Vector2();
    private Font font;
    private BaseGameActivity activity;
    private LeaderBoardConfig levelData;

    public ScrollableList(final float pX, final float pY,
                          final float width, final float height,
                          final TextureRegion region, LeaderBoardConfig config,
                          final Font pFont, BaseGameActivity activity) {
        super(pX, pY, width, height, new RectangleVertexBuffer(GLES11.GL_STATIC_DRAW));

        this.updateVertexBuffer();
        this.levelData = config;
        this.font = pFont;
        this.activity = activity;
        this.region = region;
        this.rows = new ArrayList();
        this.entries = new ArrayList();
    }

    /**
     * Sorts the given list itself in place, so entries must be mutually comparable ListItems. Null
     * becomes an empty list.
     */
    public final synchronized void setEntries(List items) {
        if (items == null) {
            this.entries = new ArrayList();
        } else {
            this.entries = items;
        }

        Collections.sort(this.entries);

        // Old rows are detached later on the update thread, while new rows are attached at once
        // below.
        for (int i = 0; i < this.rows.size(); i++) {
            this.activity.runOnUpdateThread(new DetachChildTask(this, (IEntity) this.rows.get(i)));
        }

        rows.clear();
        LayoutConfig layout = this.levelData.layout;
        this.scrollOffset = layout.itemY;

        for (int i = 0; i < this.entries.size(); ++i) {
            ListItem item = (ListItem) this.entries.get(i);

            // With stepY 40, entry 2 sits at itemY + 80 and shows rank 3.
            ListItemSprite row = new ListItemSprite(layout.itemX,
                    scrollOffset + i * layout.stepY, this.region,
                    this.levelData.layout, item, i + 1, this.font);
            this.rows.add(row);
            this.attachChild(row);
        }
    }

    @Override
    public final synchronized boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                                    float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
            this.touchTracker.set(pSceneTouchEvent.getX(),
                    pSceneTouchEvent.getY());
        } else if (pSceneTouchEvent.isActionMove()) {

            boolean fireEvent = false;
            // Measured from the last accepted point, so refused moves add up until a later move
            // passes.
            float deltaY = pSceneTouchEvent.getY() - this.touchTracker.y;

            float newOffset = this.scrollOffset + deltaY;

            if (deltaY < 0.0F) {
                // A drag up is allowed only while the new offset plus 20 plus all rows stays
                // taller than the shape. Example: itemY 50, stepY 40, 10 entries, height 300.
                // Dragging up 100 gives -50+20+400=370, which is accepted, and another 100 gives
                // 270, which is refused.
                if (newOffset + 20.0F + entries.size() * levelData.layout.stepY > this
                        .getHeight()) {
                    this.scrollOffset = newOffset;
                    this.touchTracker.set(pSceneTouchEvent.getX(),
                            pSceneTouchEvent.getY());
                    fireEvent = true;
                }
            } else {
                if (deltaY > 0.0F) {
                    // A drag down stops at itemY. An overshoot snaps to itemY when the list was
                    // above it, and is ignored when the list is already there.
                    if (newOffset <= levelData.layout.itemY) {
                        this.scrollOffset = newOffset;
                        this.touchTracker.set(pSceneTouchEvent.getX(),
                                pSceneTouchEvent.getY());
                        fireEvent = true;
                    } else if (this.scrollOffset < levelData.layout.itemY) {
                        this.scrollOffset = levelData.layout.itemY;
                        this.touchTracker.set(pSceneTouchEvent.getX(),
                                pSceneTouchEvent.getY());
                        fireEvent = true;
                    }
                }
            }

            if (fireEvent) {
                // Walks the live rows list and changes only y, so x stays as built.
                List rowCopy = this.rows;
                int index = 0;
                while (index < rowCopy.size()) {
                    ((ListItemSprite) rowCopy.get(index)).setPosition(
                            ((ListItemSprite) rowCopy.get(index)).getX(),
                            scrollOffset + index * levelData.layout.stepY);
                    ++index;
                }

            }
        }
        // Every touch on the area is consumed, including up events and refused drags.
        return true;
    }

    @Override
    protected final void onUpdateVertexBuffer() {
    }
}
