/*
 * Main menu sprite that opens the system share chooser with plain text from R.string.sns_share.
 * The chooser title comes from R.string.sns_share_title. It scales to 1.4x on press and back to
 * 1.0x on release.
 */
package com.beldara.gochicken.activity;

import android.content.Intent;

import com.beldara.gochicken.R;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class ShareButton extends Sprite {
	private MainMenuActivity activity;

	public ShareButton(final MainMenuActivity activity, float x, float y,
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
			// SNS sharing
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.sns_share)); 
			// createChooser wraps the send intent, so Android asks which app to use even when a
			// default is set.
			Intent chosenIntent = Intent.createChooser(sharingIntent, activity.getString(R.string.sns_share_title));
			activity.startActivity(chosenIntent);
		}
		return true;
	}
}
