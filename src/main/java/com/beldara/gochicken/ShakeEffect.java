/*
 * Shakes a chicken around its starting position as a timed state. It waits for the interval to
 * build up between moves and captures the origin on the first move. It then alternates the offset
 * by distance along one axis, set by the direction. After maxSteps moves it puts the chicken back
 * at the origin and calls release.
 */
package com.beldara.gochicken;

public final class ShakeEffect implements ChickenState {
    // 坐标位移次数
    private int step = 0;
    private int maxSteps;

    private float interval;
    private float elapsed = 0;

    private boolean first = true;

    private Vector2 origin;
    
    private float distance = 10;

    private Direction direction;

    public ShakeEffect(Direction direction) {
        this.direction = direction;
        maxSteps = 5;
        interval = 0.2f;
    }

    @Override
    public void update(AnimatedChicken chicken, float timeDelta) {
        elapsed += timeDelta;
        // Moves happen only once at least 0.2 s of timeDelta has built up, so the first move comes
        // about 0.2 s after the state starts.
        if (elapsed < interval) {
            return;
        }

        // After the final step, later updates do nothing, even though elapsed keeps growing.
        if (step >= maxSteps) {
            return;
        }

        if (first) {
            first = false;
            origin = new Vector2(chicken.getX(), chicken.getY());
        }

        // With DOWN, steps 0 to 4 give y offsets of +10, -10, +10, -10, +10. After the fifth move
        // the chicken is reset to the origin.
        if (direction == Direction.DOWN) {
            if (step % 2 == 0) {
                chicken.setPosition(origin.x, origin.y + distance);
            }
            else {
                chicken.setPosition(origin.x, origin.y - distance);
            }
        }
        else if (direction == Direction.UP) {
            if (step % 2 == 0) {
                chicken.setPosition(origin.x, origin.y - distance);
            }
            else {
                chicken.setPosition(origin.x, origin.y + distance);
            }
        }
        else if (direction == Direction.LEFT) {
            // LEFT tests for an odd step, so step 0 moves to x - 10. It starts opposite to the
            // default branch, which moves to x + 10 first.
            if (step % 2 != 0) {
                chicken.setPosition(origin.x + distance, origin.y);
            }
            else {
                chicken.setPosition(origin.x - distance, origin.y);
            }
        }
        else {
            if (step % 2 == 0) {
                chicken.setPosition(origin.x + distance, origin.y);
            }
            else {
                chicken.setPosition(origin.x - distance, origin.y);
            }
        }

        // Resetting elapsed restarts the 0.2 s wait before the next move.
        elapsed = 0;
        step++;

        if (step >= maxSteps) {
            chicken.setPosition(origin.x, origin.y);
            chicken.release();
        }
    }

}
