/*
 * Runs blocking HTTP GET and form-encoded POST requests, each with a new client, and returns the
 * response body as an InputStream only when the status is 200, otherwise null. A caller typically
 * passes that stream to readStream, which turns it into text and closes it. Every exception is
 * logged or printed and swallowed, so a null return is the only sign of failure.
 */
package com.wellazo.common.net;

import android.util.Log;

import com.wellazo.common.util.Analytics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;

/**
 * Http请求辅助类
 */
public class HttpHelper {

	public static final String TAG = HttpHelper.class.getSimpleName();

	public static InputStream getStream(String url) {
		InputStream stream = null;
		try {
			Analytics.log(TAG, "url=" + url);
			HttpClient client = new DefaultHttpClient();
			// Both values are in milliseconds: 30 * 1000 = 30000 ms to set up the connection, and
			// 20 * 1000 = 20000 ms as the longest wait for data while reading.
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30 * 1000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20 * 1000);
			HttpGet get = new HttpGet(url);
			HttpResponse response = client.execute(get);
			if (response != null) {
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity entity = response.getEntity();
					// The caller now owns this stream and must close it. The client is left
					// running here because reading the content needs the connection to stay open.
					stream = entity.getContent();
				} else {
					// No stream is handed back, so the connection is released here.
					client.getConnectionManager().shutdown();
				}
			}
		} catch (ClientProtocolException e) {
			// This and the two catches below swallow the error after logging it, so stream stays
			// null.
			Log.e(TAG, "(设置超时 ClientProtocolException:url=" + url + "\n" + e.getMessage());
		} catch (IOException e) {
			Log.e(TAG, "(设置超时 IOException=" + url + "\n" + e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, "(设置超时)_其他异常:url=" + url + "\n" + e.getMessage());
		}
		return stream;
	}

	public static InputStream postStream(String url, List<NameValuePair> pParam) {
		InputStream stream = null;
		try {
			if (pParam != null) {
				Analytics.log(TAG, "Post:" + url + "\n" + pParam.toString());
			}
			HttpClient client = new DefaultHttpClient();
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30 * 1000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20 * 1000);
			HttpPost post = new HttpPost(url);
			// Parameters are URL-encoded in UTF-8 as the request body, so a value "a b" is sent as
			// "a+b".
			post.setEntity(new UrlEncodedFormEntity(pParam, HTTP.UTF_8));
			HttpResponse response = client.execute(post);
			if (response != null) {
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity entity = response.getEntity();
					stream = entity.getContent();
				} else {
					// No stream is handed back, so the connection is released here.
					client.getConnectionManager().shutdown();
				}
			}
		} catch (Exception e) {
			// Any failure, including encoding or network errors, is printed and null is returned.
			e.printStackTrace();
		}
		return stream;
	}

	public static String readStream(InputStream pStream) {
		// No charset is given, so the platform default charset decodes the bytes.
		BufferedReader reader = new BufferedReader(new InputStreamReader(pStream));
		StringBuilder result = new StringBuilder();
		String input = null;
		try {
			while ((input = reader.readLine()) != null) {
				// Every line gets "\n" appended, so "a\r\nb" comes back as "a\nb\n", with a
				// trailing newline even when the body had none.
				result.append(input + "\n");
			}
		} catch (IOException e) {
			// On a read error, the text read so far is still returned.
			e.printStackTrace();
		} finally {
			try {
				// Closing in finally means the stream is closed whether or not reading failed, so
				// it cannot be read again afterwards.
				pStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result.toString();
	}

}
