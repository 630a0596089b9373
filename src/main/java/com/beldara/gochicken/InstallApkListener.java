/*
 * Positive-button handler of the install prompt. It makes the downloaded archive readable with
 * chmod 644, then starts the system package installer on that archive through a file URI.
 */
package com.beldara.gochicken;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.IOException;

/**
 * 确定安装
 * 
 */
final class InstallApkListener implements DialogInterface.OnClickListener {

	private UpdateDialogHandler updateDialogHandler;
	private final String apkPath;
	private final Context context;

	InstallApkListener(UpdateDialogHandler updateDialogHandler, String apkfile,
			Context context) {
		this.updateDialogHandler = updateDialogHandler;
		this.apkPath = apkfile;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// 修改apk权限
		String[] command = { "chmod", "644", this.apkPath };
		try {
			// exec only launches chmod and does not wait for it to finish. An IOException from
			// launching is printed, and the install intent is still started.
			Runtime.getRuntime().exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// 安装新版本apk
		Intent intent = new Intent();
		// Starting an activity from a context that is not an Activity requires NEW_TASK; without
		// it, startActivity throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + this.apkPath),
				"application/vnd.android.package-archive");
		this.context.startActivity(intent);

	}
}
