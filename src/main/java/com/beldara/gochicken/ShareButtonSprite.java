/*
 * A share button on the level-passed scene: releasing over it sends a plain-text message naming
 * the current level through the system chooser.
 */
package com.beldara.gochicken;

import android.content.Intent;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class ShareButtonSprite extends Sprite {

    private LevelPassedScene host;

    public ShareButtonSprite(LevelPassedScene host, float pX, float pY, TextureRegion pTextureRegion) {
	super(pX, pY, pTextureRegion);
	this.host = host;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) {
	// Acts only on a release inside; every touch returns true, so the button consumes all touches,
	// with no busy check or press scaling.
	if (event.isActionUp() && !event.isActionOutside()) {
	    String shareMessage = host.activity.getString(R.string.sns_share_level);
	    // String.replace swaps every {level} in the resource text, so level 12 turns {level} into
	    // 12.
	    shareMessage = shareMessage.replace("{level}", host.childScene.getLevel() + "");

	    final Intent intent = new Intent(Intent.ACTION_SEND);
	    intent.setType("text/plain");

	    intent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);

	    final Intent chooserIntent = Intent.createChooser(intent, host.activity.getString(R.string.sns_share_title));
	    host.activity.startActivity(chooserIntent);

	}
	return true;
    }
}
