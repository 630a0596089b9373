/*
 * Handler that reacts to message code 2. It tells the update dialog handler the archive check is
 * done, then shows a confirmation dialog. The OK button installs the archive path carried in obj
 * through InstallApkListener; the cancel button uses DismissListener.
 */
package com.beldara.gochicken;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * 安装新版本鸡
 * 
 */
final class InstallHandler extends Handler {

	private UpdateDialogHandler updateDialogHandler;

	InstallHandler(UpdateDialogHandler updateDialogHandler) {
		this.updateDialogHandler = updateDialogHandler;
	}

	@Override
	public final void handleMessage(Message message) {

		try {
			switch (message.what) {
			case 2:
				this.updateDialogHandler.onArchiveChecked();
				// obj must be the archive path String. Any other type throws ClassCastException,
				// which the catch below prints instead of letting it escape the handler.
				String apkfile = (String) message.obj;
				UpdateDialogHandler updateDialogHandler = this.updateDialogHandler;
				final String apkPath = apkfile;
				Context mContext = this.updateDialogHandler.context;
				final Context context = mContext;
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setIcon(R.drawable.info);
				builder.setTitle(mContext.getResources().getString(
						R.string.confirm_install_hint));
				builder.setMessage(mContext.getResources().getString(
						R.string.confirm_install));
				builder.setPositiveButton(R.string.Ensure,
						new InstallApkListener(updateDialogHandler, apkPath,
								context));
				builder.setNegativeButton(mContext.getResources().getString(
						R.string.Cancel), new DismissListener(
						updateDialogHandler));
				builder.show();
				break;
			}
			// Reached for every message. Codes other than 2 get only the base Handler behaviour.
			super.handleMessage(message);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
