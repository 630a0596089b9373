/*
 * Talks to the game server with form-encoded UTF-8 POSTs to one endpoint, taken from the
 * gochicken.check.url system property or a built-in default; the request field selects check,
 * insert or error. Replies are read whole and parsed as JSON: checkUpdate returns the transid
 * value, while insertRecord and reportError share checkInsertResult, which looks for an insert
 * value of success. Each public call builds its own DefaultHttpClient.
 */
package com.beldara.gochicken;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerClient {

	/**
	 * Returns the transid from a 200 reply; a non-200 status, an empty body, or anything thrown
	 * inside the try leaves "failed".
	 */
	public static String checkUpdate(String appId, String phoneId) {
		String result = "failed";

		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("request", "check"));
		params.add(new BasicNameValuePair("appid", appId));
		params.add(new BasicNameValuePair("ime", phoneId));

		final HttpPost request = new HttpPost(System.getProperty("gochicken.check.url", "http://www.game-server.example/check.php"));
		final DefaultHttpClient client = new DefaultHttpClient();

		InputStream inputStream = null;

		try {
			request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

			final HttpResponse response = client.execute(request);

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				inputStream = response.getEntity().getContent();

				result = readResponse(inputStream);

				inputStream.close();
			}

		} catch (Exception e) {
			// Exceptions are logged; other throwables are caught without logging.
			Log.i(ServerClient.class.getName(), "exception", e);
		} catch (Throwable t) {
			// any other failure keeps the "failed" result
		}

		Log.v("checkUpdate", result);
		return result;
	}

	/**
	 * Reads until read returns -1, then decodes the bytes as UTF-8. An empty body gives "failed";
	 * a body without transid makes getString throw JSONException, which checkUpdate turns into
	 * "failed".
	 */
	private static String readResponse(InputStream inputStream) throws IOException, JSONException {
		String result = "failed";

		// get the response stream
		final ByteArrayOutputStream content = new ByteArrayOutputStream();

		int readBytes = 0;
		final byte[] sBuffer = new byte[1024];
		while ((readBytes = inputStream.read(sBuffer, 0, sBuffer.length)) >= 0) {
			content.write(sBuffer, 0, readBytes);
		}

		// make content string from stream
		String streamStr = new String(content.toByteArray(), "UTF-8");

		if (streamStr.length() > 0) {
			JSONObject jsonObj = new JSONObject(streamStr);
			result = jsonObj.getString("transid");
		}

		return result;
	}

	/**
	 * Unlike checkUpdate, network and JSON failures reach the caller as exceptions; appVersion
	 * goes in the type field. Returns true only when the server answers 200 with insert equal to
	 * success.
	 */
	public static boolean insertRecord(String appId, String phoneId, String transid, int appVersion) throws IOException, JSONException {
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("request", "insert"));
		params.add(new BasicNameValuePair("appid", appId));
		params.add(new BasicNameValuePair("ime", phoneId));
		params.add(new BasicNameValuePair("transid", transid));
		params.add(new BasicNameValuePair("type", String.valueOf(appVersion)));

		final HttpPost request = new HttpPost(System.getProperty("gochicken.check.url", "http://www.game-server.example/check.php"));
		final DefaultHttpClient client = new DefaultHttpClient();

		boolean result = false;
		
		request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		
		final HttpResponse response = client.execute(request);
		
		result = checkInsertResult(response);

		return result;
	}

	/**
	 * Shared by insertRecord and reportError. A non-200 status or an empty body gives false; a
	 * JSON body without insert throws JSONException; any insert value other than success gives
	 * false.
	 */
	private static boolean checkInsertResult(HttpResponse response) throws IOException, JSONException {
		InputStream inputStream = null;
		boolean result = false;
		
		if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
			inputStream = response.getEntity().getContent();
			
			// get the response stream
			final ByteArrayOutputStream content = new ByteArrayOutputStream();

			int readBytes = 0;
			final byte[] sBuffer = new byte[1024];
			while ((readBytes = inputStream.read(sBuffer, 0, sBuffer.length)) >= 0) {
				content.write(sBuffer, 0, readBytes);
			}

			// make content string from stream
			String streamStr = new String(content.toByteArray(), "UTF-8");

			if (streamStr.length() > 0) {
				JSONObject jsonObj = new JSONObject(streamStr);
				final String insertResult = jsonObj.getString("insert");
				
				if (insertResult.equals("success")) {
					result = true;
				}
			}
		}
		
		return result;
	}

	/**
	 * Sends the message and device id under errmsg and errid. Exceptions from encoding, sending or
	 * parsing are logged and yield false rather than reaching the caller.
	 */
	public static boolean reportError(String appId, String message, String phoneId, int appVersion) {
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("request", "error"));
		params.add(new BasicNameValuePair("appid", appId));
		params.add(new BasicNameValuePair("errmsg", message));
		params.add(new BasicNameValuePair("errid", phoneId));
		params.add(new BasicNameValuePair("type", String.valueOf(appVersion)));

		final HttpPost request = new HttpPost(System.getProperty("gochicken.check.url", "http://www.game-server.example/check.php"));
		final DefaultHttpClient client = new DefaultHttpClient();

		boolean result = false;

		try {
			request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

			final HttpResponse response = client.execute(request);
			
			result = checkInsertResult(response);
		} catch (Exception e) {
			Log.i(ServerClient.class.getName(), "exception", e);
		}
			
		return result;
	}
}
