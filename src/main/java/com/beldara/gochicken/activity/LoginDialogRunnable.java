/*
 * Builds and shows the social-login dialog for LeaderBoardActivity on the UI thread, with a
 * Facebook button and a Renren button. The dialog is stored in activity.loginDialog before it is
 * shown. Each button's listener dismisses that dialog and clears the field before starting its own
 * login flow.
 */
package com.beldara.gochicken.activity;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.beldara.gochicken.R;

final class LoginDialogRunnable implements Runnable {
	final LeaderBoardActivity activity;

	LoginDialogRunnable(LeaderBoardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Construct the view
		View loginView = LayoutInflater.from(activity).inflate(R.layout.login_dialog, null);
		// Dialog builder
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.login_sns_title).setView(loginView);
		activity.loginDialog = builder.create();
		// Setup button click listener
		ImageButton facebookBtn = (ImageButton) loginView.findViewById(R.id.facebook_btn);
		facebookBtn.setOnClickListener(new FacebookLoginClickListener(this));
		ImageButton renrenBtn = (ImageButton) loginView.findViewById(R.id.renren_btn);
		renrenBtn.setOnClickListener(new RenrenLoginClickListener(this));
		// show dialog
		activity.loginDialog.show();
	}
}
