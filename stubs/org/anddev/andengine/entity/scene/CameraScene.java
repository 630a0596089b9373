// Stand-in for AndEngine (org.anddev.andengine): a scene laid out in the camera's own coordinates
// (here the camera always starts at 0,0, so these are the scene coordinates).
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.engine.camera.Camera;

public class CameraScene extends Scene {
    protected Camera mCamera;

    public CameraScene(int pLayerCount, Camera pCamera) {
        super(pLayerCount);
        this.mCamera = pCamera;
    }
}
