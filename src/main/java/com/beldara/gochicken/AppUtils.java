/*
 * Static helpers for Android screens and input. They show a blocking progress dialog or an info
 * alert, read a whole stream into a string, and turn a delimited key=value string into a
 * JSONObject.
 */
package com.beldara.gochicken;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.beldara.gochicken.activity.CancelListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public final class AppUtils {
	/**
	 * The context is cast to Activity for the cancel listener, so passing a plain non-Activity
	 * Context fails. The dialog is not cancelable by the user, so the listener runs only if code
	 * cancels the dialog.
	 */
	public static ProgressDialog showProgressDialog(Context context,
			CharSequence message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(null);
		dialog.setMessage(message);
		dialog.setIndeterminate(false);
		dialog.setCancelable(false);
		dialog.setOnCancelListener(new CancelListener((Activity) context));
		dialog.show();
		return dialog;
	}

	public static String readStream(InputStream response) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				response));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			// readLine strips line breaks, so multi-line input comes back joined with no
			// separators. An IOException returns whatever was read before it.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				response.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * 解析参数
	 */
	public static JSONObject parseParams(String args, String delimiter) {
		JSONObject params = new JSONObject();
		try {
			// The delimiter is a regex for String.split. Only the first '=' separates key from
			// value, so "a=1&b=x=y" with "&" gives {a:"1", b:"x=y"}.
			final String[] splitItems = args.split(delimiter);
			for (int i = 0; i < splitItems.length; i++) {
				final String[] items = splitItems[i].split("=");
				// An item with no '=' makes substring throw. The catch then returns the pairs
				// parsed so far.
				params.put(items[0],
						splitItems[i].substring(items[0].length() + 1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 以对话框的形式显示提示信息
	 */
	public static void showAlertDialog(Activity activity, String title,
			String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(R.drawable.infoicon);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton(R.string.Ensure, null);
		builder.show();
	}
}
