// Stand-in for AndEngine (org.anddev.andengine): the steps a game activity provides.
package org.anddev.andengine.ui;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;

public interface IGameInterface {
    Engine onLoadEngine();

    void onLoadResources();

    Scene onLoadScene();

    void onLoadComplete();
}
