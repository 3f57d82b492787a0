/*
 * Downloads the body of the URL given as the first execute argument with an Apache HttpClient GET
 * and hands it to a TaskListener. onStart runs before the background work and onFinish receives
 * the result afterwards, both through AsyncTask's UI-thread callbacks. The result is null when the
 * request fails or the status is not 200, and an empty string when a response has no readable
 * body.
 */
package vn.dalriza.sdk.view;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FetchTextTask extends AsyncTask<String, Void, String> {

	private TaskListener listener;

	public FetchTextTask(TaskListener listener) {
		this.listener = listener;
	}

	/**
	 * Rebuilds the text line by line with "\n" after each line, so line endings become "\n" and
	 * non-empty output ends with one; bytes are decoded with the platform default charset.
	 */
	private static String readStream(InputStream json) {
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
				json));
		StringBuilder stringBuilder = new StringBuilder();
		try {
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				stringBuilder.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				json.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return stringBuilder.toString();
	}

	@Override
	protected String doInBackground(String... params) {
		org.apache.http.HttpResponse response = null;

		org.apache.http.params.BasicHttpParams httpParameters = new org.apache.http.params.BasicHttpParams();
		// Connection timeout of 20000 ms and socket read timeout of 5000 ms.
		org.apache.http.params.HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
		org.apache.http.params.HttpConnectionParams.setSoTimeout(httpParameters, 5000);
		org.apache.http.client.methods.HttpGet request;
		org.apache.http.impl.client.DefaultHttpClient httpExecutor = null;
		try {
			httpExecutor = new org.apache.http.impl.client.DefaultHttpClient(httpParameters);
			 request = new org.apache.http.client.methods.HttpGet(params[0]);

			response = httpExecutor.execute(request);
			if (response.getStatusLine().getStatusCode() != 200){
				// Shut down here because the early return skips the shutdown at the end.
				httpExecutor.getConnectionManager().shutdown();
				return null;
			}
		} catch (org.apache.http.client.ClientProtocolException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}

		InputStream is = null;
		if (response != null){
			org.apache.http.HttpEntity httpEntity = response.getEntity();
			if (httpEntity != null) {
				try {
					is = httpEntity.getContent();
				} catch (IllegalStateException|IOException e) {
					e.printStackTrace();
				}
			}
		}
		String content = "";
		if (is != null){
			content = readStream(is);
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (httpExecutor != null) {
			httpExecutor.getConnectionManager().shutdown();
		}
		// Null when no response was obtained, for example after an exception during execute.
		return response != null ? content : null;
	}

	@Override
	protected void onPostExecute(String result) {
		listener.onFinish(result);
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		listener.onStart();
		super.onPreExecute();
	}

	public interface TaskListener {
		void onStart();

		void onFinish(String result);
	}
}
