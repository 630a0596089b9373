/*
 * Dialog click listener built from a network-alert task, which it stores. Its click callback takes
 * no action, so a click changes nothing here.
 */
package com.beldara.gochicken;

import android.content.DialogInterface;

/**
 * 弹出退出框点击事件处理类
 * 
 */
final class ExitDialogListener implements DialogInterface.OnClickListener {

	private ShowNetworkAlertTask showNetworkAlertTask;

	ExitDialogListener(ShowNetworkAlertTask showNetworkAlertTask) {
		this.showNetworkAlertTask = showNetworkAlertTask;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
