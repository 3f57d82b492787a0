/*
 * Shows the intent's "url" in a WebView with JavaScript, zoom, wide viewport and DOM storage
 * turned on. A toolbar's back arrow finishes the activity. Missing "url" and "title" extras become
 * empty, and with no URL nothing is loaded. The toolbar shows the payment guide title when the URL
 * contains the payment GUI URL, and the given title otherwise. The web view is destroyed through
 * Toolbox in onDestroy.
 */
package vn.dalriza.sdk.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.utils.Toolbox;

public class WebViewShowActivity extends BaseActivity {

    @BindView(4554)
    WebView mWebView;
    @BindView(4242)
    Toolbar toolbar;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ViewIds2.activity_web_view_show);
        // Binding must follow setContentView so that the annotated views exist.
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        Intent intent = getIntent();
        String url = intent.getStringExtra("url") ==  null ? "" : intent.getStringExtra("url");
        String title = intent.getStringExtra("title") ==  null ? "" : intent.getStringExtra("title");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // Initial scale 1, together with overview mode and wide viewport, makes the page start
        // zoomed out to fit its content width.
        mWebView.setInitialScale(1);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setAppCacheEnabled(true);
        if(url != null && ! "".equals(url)){
            // Every clicked link loads inside this same web view. Load errors and page-finished
            // events are ignored.
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                }

                @Override
                public void onPageFinished(WebView view, String url) {

                }
            });
            mWebView.loadUrl(url);
        }
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setNavigationOnClickListener(view -> onBackClicked(view));
        if(url != null && url.contains(vn.dalriza.sdk.NativeCall.getPaymentGuiUrl())){
            toolbar.setTitle(StringIds2.payment_gui_title);
        }else{
            toolbar.setTitle(title);
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        if(mWebView != null){
            Toolbox.destroyWebView(mWebView);
        }
        // The field is cleared after destroying, so nothing refers to the destroyed view
        // afterwards.
        mWebView = null;
        super.onDestroy();
    }
}
