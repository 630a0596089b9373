/*
 * Scene sprite that, when tapped, opens an alert dialog built from the username input layout, with
 * OK and Cancel buttons whose listeners receive this sprite and, for OK, the inflated view.
 */
package com.beldara.gochicken.activity;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.beldara.gochicken.R;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class UsernameFieldSprite extends Sprite {

    final SettingActivity activity;

    public UsernameFieldSprite(SettingActivity activity, float pX, float pY, TextureRegion pTextureRegion) {
        super(pX, pY, pTextureRegion);
        this.activity = activity;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent event, float x, float y)
    {
        // Only a release that ends inside the sprite opens the dialog, so a press that slides off
        // does nothing.
        if (event.isActionUp() && !event.isActionOutside()) {

            LayoutInflater li = LayoutInflater.from(activity);
            // The same inflated view instance is set as the dialog body and handed to the confirm
            // listener.
            View view = li.inflate(R.layout.username_input_dialog, null);

            final AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setIcon(R.drawable.icon36)
                    .setTitle(R.string.alert_dialog_title)
                    .setView(view)
                    .setPositiveButton(R.string.alert_dialog_ok, new UsernameConfirmListener(this, view))
                    .setNegativeButton(R.string.alert_dialog_cancel, new DismissDialogListener(this))
                    .create();

            dialog.show();
        }
        // Returns true for every touch, including down and move, so each event counts as handled
        // here even when no dialog opens.
        return true;
    }
}
