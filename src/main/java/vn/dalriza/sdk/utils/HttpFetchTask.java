/*
 * Runs one HTTP GET off the main thread and hands the body text to a ResultListener. onStart fires
 * before the request and onResult after it, both through AsyncTask's main-thread callbacks. The
 * request, the status check and the body read all happen in doInBackground, which shuts down its
 * client before returning.
 */
package vn.dalriza.sdk.utils;

import android.os.AsyncTask;

import org.apache.http.impl.client.DefaultHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.client.methods.HttpGet;

import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * Http Task
 */

public class HttpFetchTask extends AsyncTask<String, Void, String> {

	/**
	 * Must be non-null, since both callbacks are invoked without a check.
	 */
	private ResultListener listener;

	public HttpFetchTask(ResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Every line, the last included, gets a trailing '\n', so a body with no final newline gains
	 * one. A read error keeps whatever was read so far.
	 */
	private static String readStream(InputStream inStream) {
		BufferedReader bf = new BufferedReader(new InputStreamReader(inStream));
		StringBuilder total = new StringBuilder();
		String line;
		try {
			while ((line = bf.readLine()) != null) {
				total.append(line).append('\n');
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				inStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return total.toString();
	}

	/**
	 * Fetches params[0] with GET. Returns null for a non-200 status or when the request throws,
	 * and "" when it has no body.
	 */
	@Override
	protected String doInBackground(String... params) {
		BasicHttpParams httpParams = new BasicHttpParams();
		// Allows ten seconds to connect and five seconds of silence while reading.
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
		HttpConnectionParams.setSoTimeout(httpParams, 5000);

		InputStream in = null;
		org.apache.http.HttpResponse response = null;

// Create a new HTTP client
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);

		try {

// Setup the get request
			HttpGet httpGetRequest = new HttpGet(params[0]);

// Execute the request
			response = httpClient.execute(httpGetRequest);

// Get the status code from the response
			int statusCode = response.getStatusLine().getStatusCode();

// If the status OK (e.g. 200)
			if (statusCode != 200) {
				httpClient.getConnectionManager().shutdown();
				return null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		org.apache.http.HttpEntity entity = null;

		if (response != null) {
			entity = response.getEntity();
		}
// Get the content stream
		if (entity != null) {
			try {
				in = entity.getContent();
			} catch (IllegalStateException | IOException e) {
				e.printStackTrace();
			}
		}

		// Stays empty when there is no entity or its stream could not be opened.
		String result = "";

		if (in != null) {
			result = readStream(in);
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		httpClient.getConnectionManager().shutdown();
		return response != null ? result : null;
	}

	@Override
	protected void onPostExecute(String result) {
		// Called on the main thread, with null when the fetch failed.
		listener.onResult(result);
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		listener.onStart();
		super.onPreExecute();
	}
	public interface ResultListener {
		void onStart();

		void onResult(String result);
	}
}
