package vn.dalriza.sdk.utils;

import android.os.AsyncTask;

import fi.k_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import lh.g_2;

import ni.b_2;
import ni.c_2;

/**
 * Http Task
 */

public class HttpFetchTask extends AsyncTask<String, Void, String> {

	private ResultListener listener;

	public HttpFetchTask(ResultListener listener) {
		this.listener = listener;
	}

	private static String readStream(InputStream inStream) {
		BufferedReader bf = new BufferedReader(new InputStreamReader(inStream));
		StringBuilder total = new StringBuilder();
		String line;
		try {
			while ((line = bf.readLine()) != null) {
				// Each line gets a trailing newline, so a non-empty body always ends in '\n'.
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
	 * Fetches params[0] with GET. Returns null for a non-200 status, but "" when the request
	 * throws or has no body.
	 */
	@Override
	protected String doInBackground(String... params) {
		b_2 httpParams = new b_2();
		c_2.g(httpParams, 10000);
		c_2.h(httpParams, 5000);

		InputStream in = null;
		gh.s_2 response = null;

		try {
// Create a new HTTP client
			k_2 httpClient = new k_2(httpParams);

// Setup the get request
			g_2 httpGetRequest = new g_2(params[0]);

// Execute the request
			response = httpClient.e(httpGetRequest);

// Get the status code from the response
			int statusCode = response.L().getStatusCode();

// If the status OK (e.g. 200)
			if (statusCode != 200) {
				return null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		gh.k_2 entity = null;

		if (response != null) {
			entity = response.g();
		}
// Get the content stream
		if (entity != null) {
			try {
				in = entity.getContent();
			} catch (IllegalStateException | IOException e) {
				e.printStackTrace();
			}
		}

		String result = "";

		if (in != null) {
			// readStream closes the stream itself before returning.
			result = readStream(in);
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		// Runs on the main thread; the result may be null or "", so the listener must handle both.
		listener.onResult(result);
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		// Runs on the main thread before the request starts.
		listener.onStart();
		super.onPreExecute();
	}
	public interface ResultListener {
		void onStart();

		void onResult(String result);
	}
}
