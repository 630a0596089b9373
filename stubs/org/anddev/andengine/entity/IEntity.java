// Stand-in for AndEngine (org.anddev.andengine): a node of the scene graph.
package org.anddev.andengine.entity;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public interface IEntity extends IUpdateHandler {
    IEntity getParent();

    void setParent(IEntity pEntity);

    void attachChild(IEntity pEntity);

    boolean detachChild(IEntity pEntity);

    float getX();

    float getY();

    void setScale(float pScale);
}
