/*
 * Shows one article in a WebView. The URL given at construction is fetched with FetchTextTask, the
 * reply is parsed with Gson, and the first item's body is rendered as HTML behind a fixed style
 * block. onCreateView builds the view and starts the fetch, and onDestroyView releases the WebView
 * and clears the field.
 */
package app.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import app.peltarix.model.DataWrapper;
import app.peltarix.model.NotificationItem;
import app.peltarix.model.ResponseList;

import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.FetchTextTask;

@SuppressLint("ValidFragment")
public class ArticleFragment extends Fragment {
	private WebView webView;
	private String url;
	
	/**
	 * The URL is kept in a field, not in the arguments bundle, which the ValidFragment suppression
	 * permits.
	 */
	public ArticleFragment(String url) {
		this.url = url;
	}
	
	private void loadArticle(String url) {
		FetchTextTask task = new FetchTextTask(new FetchTextTask.TaskListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFinish(String response) {
				// A null or empty reply is ignored and the view stays blank.
				if(response != null && !"".equals(response)) {
					// Any parse or rendering exception is caught and printed, leaving the view
					// unchanged.
					try {
						Gson gson = new Gson();
						ResponseList lst = gson.fromJson(response,
								ResponseList.class);
						
						// Only the first wrapped item is used. A missing or empty items list, or
						// null data, shows nothing.
						if(lst.items != null && lst.items.size() > 0) {
							DataWrapper data = lst.items.get(0);
							
							NotificationItem item = data.data;
							if(item != null) {
								String articleUrl = item.mBody;
								// mBody is treated as HTML, not fetched as a URL. It is appended
								// after a style that scales images to the view width and loaded
								// with an empty base URL.
								webView.loadDataWithBaseURL("", "<style>img{display: inline;height: auto;max-width: 100%;} p {font-family:\"Tangerine\", \"Sans-serif\",  \"Serif\" font-size: 48px} </style>" + articleUrl, "text/html", "UTF-8", "");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		
		// start loading...
		task.execute(new String[] { url });
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(ViewIds2.fragment_article, null);
		
		webView = (WebView)view.findViewById(ViewIds.web_view);
		
		webView.getSettings().setAllowFileAccess(false);
		
		// A null or empty URL skips the fetch.
		if(this.url != null && !"".equals(url)) {
			loadArticle(this.url);
		}
		
		return view;
	}
	
	@Override
	public void onDestroyView() {
		if(webView != null)
			Toolbox.destroyWebView(webView);
		webView = null;
		super.onDestroyView();
	}
}
