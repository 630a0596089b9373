/*
 * Talks to one ranking endpoint by form-encoded HTTP POST. The URL comes from the system property
 * gochicken.ranking.url or a built-in default. Queries send request=query with a type, count=100
 * and an id, and read the reply with parseRanking. Inserts send request=insert with the player
 * fields and report only whether the status was 200. The query methods block the calling thread.
 * Any exception they hit is rethrown unchecked through sneakyThrow.
 */
package com.beldara.gochicken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankingApi {
	/**
	 * Sends type 0 with an empty id. It returns null on a non-200 status, on an empty body or on
	 * an empty array. Otherwise it returns a non-empty list of ListItem.
	 */
	public static List queryAll() {  
        try {  
            List result = null; 
            List nameValuePairs = new ArrayList();
    		nameValuePairs.add(new BasicNameValuePair("request", "query"));
    		nameValuePairs.add(new BasicNameValuePair("type", "0"));
    		nameValuePairs.add(new BasicNameValuePair("count", "100"));
    		nameValuePairs.add(new BasicNameValuePair("id", ""));
    		DefaultHttpClient httpClient = new DefaultHttpClient();  
            HttpPost httpPost = new HttpPost(System.getProperty("gochicken.ranking.url", "http://203.0.113.10/gochick.php"));
            HttpEntity requestEntity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");  
            httpPost.setEntity(requestEntity);  
            HttpResponse response;  
            response = httpClient.execute(httpPost);  
            // Any status other than 200 skips parsing, so the result stays null.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();  
                InputStream inputStream = entity.getContent();  
                result = parseRanking(inputStream);
                inputStream.close(); 
            }
            return result;  
        } catch (Throwable e) {  
            throw sneakyThrow(e);
        }
    } 
	
	private static List parseRanking(InputStream inputStream) throws IOException, JSONException {
		ByteArrayOutputStream content = new ByteArrayOutputStream();  
		byte[] sBuffer = new byte[1024];  
		int len = 0;    
		// read returns -1 at end of stream. The >= 0 test also accepts a zero-length read, which
		// appends nothing.
		while((len = inputStream.read(sBuffer, 0, sBuffer.length)) >= 0) {  
		    content.write(sBuffer, 0, len);  
		} 
		String json = new String(content.toByteArray(), "UTF-8");
		if (json.length() > 0) {
			// The body must be a JSON array of objects. A missing "level" int or "name" string
			// throws JSONException, and the caller rethrows it.
			JSONArray jsonArray = new JSONArray(json);	
			if (jsonArray.length() > 0) {
				List result = new ArrayList();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json2 = jsonArray.getJSONObject(i);
					ListItem listItem = new ListItem();
					// The server's "level" value becomes the item's score.
					listItem.score = json2.getInt("level");
					listItem.name = json2.getString("name");
					result.add(listItem);
				}
				return result;
			}
		}
		return null;
	}
	
	/**
	 * Same request as queryAll, but the caller chooses the type and id.
	 */
	public static List queryRecords(String id, int type) {  
        try {  
            List result = null; 
            List nameValuePairs = new ArrayList();
    		nameValuePairs.add(new BasicNameValuePair("request", "query"));
    		nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(type)));
    		nameValuePairs.add(new BasicNameValuePair("count", "100"));
    		nameValuePairs.add(new BasicNameValuePair("id", id));
    		DefaultHttpClient httpClient = new DefaultHttpClient();  
            HttpPost httpPost = new HttpPost(System.getProperty("gochicken.ranking.url", "http://203.0.113.10/gochick.php"));
            HttpEntity requestEntity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");  
            httpPost.setEntity(requestEntity);  
            HttpResponse response;  
            response = httpClient.execute(httpPost);  
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();  
                InputStream inputStream = entity.getContent();  
                result = parseRanking(inputStream);
                inputStream.close(); 
            }
            return result;  
        } catch (Throwable e) {  
            throw sneakyThrow(e);
        }
    } 
	
	/**
	 * Returns at once. The upload runs on a new ScoreUploadThread built from these three values.
	 */
	public static void startUpload(String playerName, String deviceId, int level) {
		Thread thread = new ScoreUploadThread(deviceId, level, playerName);
		thread.start();
	}
	
	/**
	 * 调用API插入数据 
	 * @return 执行结果
	 * @throws IOException
	 */
	public static boolean insertRecord(int type, String id, String name, String details, int level) throws IOException {
		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair("request", "insert"));
		nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(type)));
		nameValuePairs.add(new BasicNameValuePair("id", id));
		nameValuePairs.add(new BasicNameValuePair("name", name));
		// The details argument is sent under the form key "ime".
		nameValuePairs.add(new BasicNameValuePair("ime", details));
		nameValuePairs.add(new BasicNameValuePair("level", String.valueOf(level)));
		DefaultHttpClient httpClient = new DefaultHttpClient();  
        HttpPost httpPost = new HttpPost(System.getProperty("gochicken.ranking.url", "http://203.0.113.10/gochick.php"));
        HttpEntity requestEntity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");  
        httpPost.setEntity(requestEntity);  
        HttpResponse response = httpClient.execute(httpPost);
		// Only status 200 counts as success. The response body is not read.
		boolean result = (HttpStatus.SC_OK == response.getStatusLine()
				.getStatusCode());
		return result;
	}

	// Rethrows any exception, including checked ones, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
