/*
 * AnimatedChicken calls this with +1 or -1 as a chicken's state starts or ends.
 */
package com.beldara.gochicken;

public interface OnActiveCountListener {
    void onActiveCountChanged(int newCount);
}
