/*
 * Performs HTTP work for the app: a form-encoded POST that returns the response body, and a
 * download that streams a URL into a local file. Both public methods first call configureProxy,
 * which sets the shared proxy field only when the active network is mobile data and a default
 * proxy host exists. The field is never reset here, so once set it keeps being used by later calls
 * on this instance. Failures come back as null or false, not as exceptions.
 */
package com.beldara.gochicken;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public final class HttpHelper {

    private Context context;
    /**
     * Milliseconds: a connect or read stalling past 30 seconds throws an IOException, which the
     * callers turn into null or false.
     */
    private int connectTimeout = 30000;
    private int readTimeout = 30000;
    private Proxy proxy = null;

    public HttpHelper(Context context) {
        this.context = context;
    }

    // use the carrier proxy when connected over mobile data
    private void configureProxy() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active; the check below then leaves the proxy unchanged.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() &&
                networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            String proxyHost = android.net.Proxy.getDefaultHost();
            int proxyPort = android.net.Proxy.getDefaultPort();
            // getDefaultHost returns null when no proxy is configured, so no proxy is built.
            if (proxyHost != null) {
                InetSocketAddress socketAddress = new InetSocketAddress(proxyHost, proxyPort);
                this.proxy = new Proxy(Proxy.Type.HTTP, socketAddress);
            }
        }
    }

    public final String postRequest(String requestData, String urlString) {
        this.configureProxy();
        ArrayList<BasicNameValuePair> arrayList = new ArrayList<BasicNameValuePair>();
        // The whole payload is one form field, so the body is requestData= followed by the
        // URL-encoded value.
        arrayList.add(new BasicNameValuePair("requestData", requestData));
        UrlEncodedFormEntity urlEncodedFormEntity = null;
        HttpURLConnection httpURLConnection = null;
        String response = null;
        try {
            urlEncodedFormEntity = new UrlEncodedFormEntity(arrayList, "utf-8");
            URL url = new URL(urlString);
            if (this.proxy != null) {
                httpURLConnection = (HttpURLConnection) url.openConnection(this.proxy);
            } else {
                httpURLConnection = (HttpURLConnection) url.openConnection();
            }
            httpURLConnection.setConnectTimeout(this.connectTimeout);
            httpURLConnection.setReadTimeout(this.readTimeout);
            // Enabling output makes HttpURLConnection send a POST instead of the default GET.
            httpURLConnection.setDoOutput(true);
            httpURLConnection.addRequestProperty("Content-type", "application/x-www-form-urlencoded;charset=utf-8");
            httpURLConnection.connect();
            OutputStream outputStream = httpURLConnection.getOutputStream();
            urlEncodedFormEntity.writeTo(outputStream);
            outputStream.flush();
            // getInputStream throws for a 4xx or 5xx status, so those responses also yield null.
            response = AppUtils.readStream(httpURLConnection.getInputStream());
            String logLine = "response " + response;

            return response;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return response;
    }

    /**
     * Returns true once the body is fully written to filePath, false on any IOException such as a
     * timeout, an error status or an unwritable path.
     */
    public final boolean downloadFile(String urlString, String filePath) {
        this.configureProxy();
        try {
            URL url = new URL(urlString);
            HttpURLConnection httpURLConnection = this.proxy != null ? (HttpURLConnection) url.openConnection(this.proxy) : (HttpURLConnection) url.openConnection();
            httpURLConnection.setConnectTimeout(this.connectTimeout);
            httpURLConnection.setReadTimeout(this.readTimeout);
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            InputStream inputStream = httpURLConnection.getInputStream();
            File file = new File(filePath);
            // Returns false if the file already exists; the stream below then truncates it, so an
            // old file is overwritten.
            file.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            while (true) {
                int read;
                // A blocking read into a 1024-byte buffer returns -1 at end of stream, never 0, so
                // this is the only normal exit.
                if ((read = inputStream.read(buffer)) <= 0) {
                    fileOutputStream.close();
                    inputStream.close();
                    return true;
                }
                fileOutputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
