/*
 * Stand-in for the VNPay SDK's payment screen (the VNPay SDK is not on Maven Central). It opens the
 * "url" extra in a WebView; when the page returns to the "scheme" extra, the vnp_ResponseCode query
 * parameter decides the action ("00" is SuccessBackAction, any other code FaildBackAction). Back
 * with the page still open is WebBackAction. The registered callback gets the action and the
 * screen closes.
 */
package com.vnpay.authentication;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class VNP_AuthenticationActivity extends Activity {

    private static VNP_SdkCompletedCallback sdkCompletedCallback;

    public static void setSdkCompletedCallback(VNP_SdkCompletedCallback callback) {
        sdkCompletedCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String scheme = getIntent().getStringExtra("scheme");
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return onUrl(request.getUrl(), scheme);
            }
        });
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** Handles a navigation: a return to the merchant's scheme ends the payment. */
    boolean onUrl(Uri uri, String scheme) {
        if (scheme == null || !scheme.equals(uri.getScheme())) {
            return false;
        }
        finishWith("00".equals(uri.getQueryParameter("vnp_ResponseCode")) ? "SuccessBackAction" : "FaildBackAction");
        return true;
    }

    @Override
    public void onBackPressed() {
        finishWith("WebBackAction");
    }

    private void finishWith(String action) {
        if (sdkCompletedCallback != null) {
            sdkCompletedCallback.sdkAction(action);
        }
        finish();
    }
}
