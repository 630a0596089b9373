/*
 * Menu sprite that shows an overlay built from aboutTexture and aboutButtonTexture as a child
 * scene of the overlay scene. The CameraScene is built on the first accepted tap and cached in
 * activity.cameraScene, then reused on later taps. It holds one image at the origin and a button
 * placed from AboutConfig.
 */
package com.beldara.gochicken.activity;

import com.beldara.gochicken.AboutConfig;

import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class ShowCameraSceneSprite extends Sprite {
	private MainMenuActivity activity;

	public ShowCameraSceneSprite(final MainMenuActivity activity, float x, float y,
			TextureRegion tex) {
		super(x, y, tex);
		this.activity = activity;
	}

	@Override
	public final boolean onAreaTouched(final TouchEvent evt, float x, float y) {
		if (evt.isActionDown()) {
			this.setScale(1.4f);
		} else if (evt.isActionUp()) {
			this.setScale(1.0f);
			if (! evt.isActionOutside()) {
				if (activity.cameraScene == null) {
					AboutConfig assets = activity.gameContext.getAboutConfig();
					// A single layer; both sprites are attached to it through getLastChild.
					activity.cameraScene = new CameraScene(1, activity.getEngine().getCamera());
					// With the background disabled, the menu underneath stays visible.
					activity.cameraScene.setBackgroundEnabled(false);
					activity.cameraScene.getLastChild().attachChild(
						new Sprite(0, 0, activity.aboutTexture.region));
					activity.cameraScene.getLastChild().attachChild(
						new Sprite(assets.button.x, assets.button.y, activity.aboutButtonTexture.region));
					activity.cameraScene.setTouchAreaBindingEnabled(true);
				}
				// Arguments are modal draw false, modal update true, modal touch true: the overlay
				// keeps drawing underneath but gets no updates or touches while the child is
				// shown.
				activity.overlayScene.setChildScene(activity.cameraScene, false, true, true);
			}
		}
		return true;
	}
}
