/*
 * OK handler for the username dialog. It reads the EditText from the dialog's view and, if the
 * text holds more than whitespace, shows the trimmed name in usernameView and stores it as
 * activity.username.
 */
package com.beldara.gochicken.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.beldara.gochicken.R;

final class UsernameConfirmListener implements DialogInterface.OnClickListener {
	private final View dialogView;
	private UsernameFieldSprite owner;

	UsernameConfirmListener(UsernameFieldSprite owner, View dialogView) {
		this.owner = owner;
		this.dialogView = dialogView;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		EditText usernameField = (EditText) dialogView.findViewById(R.id.username_edit);
		String username = usernameField.getText().toString();
		// Blank or all-space input changes nothing; for example, " Bob " is stored and shown as
		// "Bob".
		if (username != null && !"".equals(username.trim())) {
			owner.activity.usernameView.setText(username.trim());
			owner.activity.username = username.trim();
		}
	}
}
