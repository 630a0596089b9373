/*
 * Background task that reads the metadata of a package archive at a given path. It lets the update
 * dialog handler act on what it extracts, then posts message code 2 with the path to that
 * handler's Handler.
 */
package com.beldara.gochicken;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;

/**
 * 读取apk信息后通知安装
 * 
 */
final class ApkCheckRunnable implements Runnable {

	private UpdateDialogHandler updateDialogHandler;
	private final String apkPath;

	ApkCheckRunnable(UpdateDialogHandler updateDialogHandler, String string) {
		this.updateDialogHandler = updateDialogHandler;
		this.apkPath = string;
	}

	@Override
	public final void run() {
		String string = this.apkPath;
		PackageManager packageManager = updateDialogHandler.context.getPackageManager();
		PackageInfo packageInfo = packageManager.getPackageArchiveInfo(string,
				PackageManager.GET_META_DATA);
		// Only a non-null result from getArchiveInfo is forwarded.
		String string2 = this.updateDialogHandler.getArchiveInfo(packageInfo);
		if (string2 != null) {
			this.updateDialogHandler.handleArchiveInfo(string2, this.apkPath);
		}

		// This message is sent whether or not archive info was found; obj carries the path as a
		// String.
		Message message = new Message();
		message.what = 2;
		message.obj = this.apkPath;
		this.updateDialogHandler.handler.sendMessage(message);
	}
}
