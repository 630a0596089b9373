// Stand-in for AndEngine (org.anddev.andengine): an entity that "grabs the screen" on the next
// update after grab(...) is called: it hands the callback a blank bitmap of the asked size (nothing
// is drawn here). An exception thrown by onScreenGrabbed goes to onScreenGrabFailed.
package org.anddev.andengine.entity.util;

import android.graphics.Bitmap;

import org.anddev.andengine.entity.Entity;

public class ScreenGrabber extends Entity {
    private int mGrabWidth;
    private int mGrabHeight;
    private IScreenGrabberCallback mCallback;

    public ScreenGrabber() {
    }

    public void grab(int pGrabX, int pGrabY, int pGrabWidth, int pGrabHeight, IScreenGrabberCallback pCallback) {
        this.mGrabWidth = pGrabWidth;
        this.mGrabHeight = pGrabHeight;
        this.mCallback = pCallback;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        IScreenGrabberCallback callback = mCallback;
        if (callback != null) {
            mCallback = null;
            try {
                callback.onScreenGrabbed(Bitmap.createBitmap(mGrabWidth, mGrabHeight, Bitmap.Config.ARGB_8888));
            } catch (Exception e) {
                callback.onScreenGrabFailed(e);
            }
        }
    }

    public interface IScreenGrabberCallback {
        void onScreenGrabbed(Bitmap pBitmap);

        void onScreenGrabFailed(Exception pException);
    }
}
