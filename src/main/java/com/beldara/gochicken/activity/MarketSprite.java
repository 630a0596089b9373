/*
 * Settings button that grows while pressed and, on release, opens a store search through an
 * ACTION_VIEW intent, trying again with a web address when the first launch throws.
 */
package com.beldara.gochicken.activity;

import android.content.Intent;
import android.net.Uri;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class MarketSprite extends Sprite {

    private SettingActivity activity;

    public MarketSprite(SettingActivity activity, float pX, float pY, TextureRegion pTextureRegion) {
        super(pX, pY, pTextureRegion);
        this.activity=activity;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent event, float x, float y) {

        if(event.isActionDown()) {
		    this.setScale(1.4f);
		}
		else if(event.isActionUp()) {
		    // Unlike the help button, this opens the search on any release, even one that ends
		    // outside the sprite.
		    this.setScale(1);
		    // When no installed app handles the market scheme, startActivity throws, and control
		    // passes to the catch branch below.
		    try {
                Uri marketUri=Uri.parse("market://search?q=SAMPLESTUDIO");
                Intent marketIntent=new Intent(Intent.ACTION_VIEW,marketUri);
			    activity.startActivity(marketIntent);
            }
            catch (Throwable e) {
                // Fall back to the web store when no market app handles the link
                Uri marketUri=Uri.parse("https://market.android.com/search?q=SAMPLESTUDIO");
                Intent marketIntent=new Intent(Intent.ACTION_VIEW,marketUri);
			    activity.startActivity(marketIntent);
            }
		}
		return true;
    }
}
