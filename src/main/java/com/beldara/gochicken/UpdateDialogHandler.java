package com.beldara.gochicken;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;

import com.beldara.gochicken.activity.UpdateActivity;

/**
 * Offers the payment service's package for install: ApkCheckRunnable reads the package file,
 * then InstallHandler shows the install dialog.
 */
public final class UpdateDialogHandler {

	Context context;
	Handler handler;

	public UpdateDialogHandler(Context context) {
		this.context = context;
		this.handler = new InstallHandler(this);
	}

	public final void checkArchive(String apkPath) {
		new ApkCheckRunnable(this, apkPath).run();
	}

	final void onArchiveChecked() {
		((UpdateActivity) this.context).dismissLoading();
	}

	// The address of a newer package to fetch, else null: the code knows no update server.
	final String getArchiveInfo(PackageInfo packageInfo) {
		return null;
	}

	final void handleArchiveInfo(String url, String apkPath) {
		new HttpHelper(this.context).downloadFile(url, apkPath);
	}
}
