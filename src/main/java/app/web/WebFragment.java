/*
 * Shows a web page by URL in a WebView with JavaScript on and file access off. While present, it
 * empties the options menu and sets the host activity's action bar title. The page loads in
 * onCreateView, and onDestroyView releases the WebView.
 */
package app.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.utils.Toolbox;

@SuppressLint("ValidFragment")
public class WebFragment extends Fragment {
	private WebView webView;
	private String url;
	
	public WebFragment(String url) {
		this.url = url;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Needed so that onPrepareOptionsMenu is called for this fragment.
		setHasOptionsMenu(true);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(ViewIds2.fragment_web, null);
		
		webView = (WebView)view.findViewById(ViewIds.web_view);
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(false);
		
		// A null or empty URL leaves the WebView blank.
		if(this.url != null && !"".equals(url)) {
			webView.loadUrl(this.url);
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
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Removes every item other menu contributors added, then sets the title. The cast requires
		// the host activity to be a BaseActivity and throws ClassCastException otherwise.
		menu.clear();
		
		((BaseActivity)getActivity())
			.setActionBarTitle(getString(StringIds2.web_title));
	}
}
