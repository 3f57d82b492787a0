/*
 * Shows a card payment page in a web view, sending the pin and token id as extra request headers,
 * and routes by the URL of each page that starts loading under the service base URL. A success
 * page yields the order id and marks the order completed. It then fetches the token list, stores
 * its secondary value in the user session, posts a refresh event and closes the screen. A timeout
 * page hands off to session-timeout handling, an exit page closes, and any other page shows a
 * progress dialog that page finish hides. On destroy, a completed order is announced as an action
 * event whose name depends on the save-token flag.
 */
package vn.dalriza.sdk.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import events.ActionEvent;
import events.RefreshEvent;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.model.response.PairResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.MyWebView;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;
import vn.dalriza.sdk.ws.WebServiceClient;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class WebviewNapasPaymentActivity extends BaseActivity {

  private String url;
  private String pin;
  private String tokenId;
  private boolean saveToken;
  @BindView(ViewIds.webView) MyWebView webView;
  /**
   * Set from the success URL and carried in the action event posted on destroy; stays null if no
   * success page was reached.
   */
  private String napasOrderId;
  /**
   * Read in onDestroy to decide whether to post the payment action event.
   */
  private boolean orderCompleted = false;

  // Extra headers sent with the payment page request
  private Map<String, String> buildParams() {
    Map<String, String> params = new HashMap<>();
    // The pin header is added only when the pin is non-empty, while tokenId is always put, even
    // when the extra was absent and it is null.
    if (!Toolbox.isEmpty(pin)) {
      params.put("pin", pin);
    }
    params.put("tokenId", tokenId);
    return params;
  }

  @SuppressLint("SetJavaScriptEnabled")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(ViewIds2.ACTIVITY_WEBVIEW_NAPAS_PAYMENT);
    ButterKnife.bind(this);
    Intent intent = getIntent();

    url = intent.getStringExtra("url_payment_by_napas_token");
    try {
      pin = intent.getStringExtra("pin_payment_by_napas_token");
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    tokenId = intent.getStringExtra("token_id_payment_by_napas_token");
    saveToken = intent.getBooleanExtra("save_token_payment_by_napas_token", false);

    // Without a URL the web view is left unconfigured and nothing is loaded.
    if (url == null || "".equals(url)) return;

    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setSupportZoom(true);
    webView.getSettings().setBuiltInZoomControls(true);
    webView.getSettings().setAllowFileAccess(false);
    webView.getSettings().setDomStorageEnabled(true);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        hideProgressDialog();
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Example: with the base URL followed by napas/success.jsp?napas_order_id=A12, the prefix
        // is stripped below and napasOrderId becomes A12. The success, timeout and exit pages
        // never reach the branch that shows the progress dialog.
        if (url.startsWith(
            WebServiceClient.baseUrl
                + "napas/success.jsp?napas_order_id=")) {
          napasOrderId =
              url.replace(
                  WebServiceClient.baseUrl + "napas/success.jsp?napas_order_id=", "");
          if (!orderCompleted) {
            orderCompleted = true;
          }
          // The completed flag is already set, so onDestroy posts the action event whether this
          // request succeeds or fails; each of the three callbacks closes the screen.
          API.getListNapasToken(new RequestCallback<PairResponse>(WebviewNapasPaymentActivity.this) {
            @Override
            public void onSuccess(PairResponse res) {
              if (!WebviewNapasPaymentActivity.this.isValid()) {
                return;
              }
              UserSession.getInstance().napasToken = res.secondary;
              EventBus.getDefault().post(new RefreshEvent());
              WebviewNapasPaymentActivity.this.finish();
            }

            @Override
            public void onError(String code, String message, String description, String detail, Response response) {
              super.onError(code, message, description, detail, response);
              WebviewNapasPaymentActivity.this.finish();
            }

            @Override
            public void onSpecialError(String code, String description) {
              super.onSpecialError(code, description);
              WebviewNapasPaymentActivity.this.finish();
            }
          });
        } else if (url.startsWith(
            WebServiceClient.baseUrl + "napas/napasSessionTimeout.jsp")) {
          onSessionTimedOut();
        } else if (url.startsWith(
            WebServiceClient.baseUrl + "napas/napasExit.jsp")) {
          finish();
        } else {
          showProgressDialog();
        }
      }
    });
    webView.loadUrl(url, buildParams());
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    setActionBarTitle(getResources().getString(StringIds2.NAPAS_PAYMENT_TITLE));
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDestroy() {
    if (webView != null) {
      Toolbox.destroyWebView(webView);
    }
    webView = null;
    // The event goes out after the web view is torn down and before the superclass finishes
    // destroying.
    if (orderCompleted) {
      if (saveToken) {
        EventBus.getDefault().post(new ActionEvent("PAYMENT_NAPAS_SAVE_TOKEN", napasOrderId));
      } else {
        EventBus.getDefault().post(new ActionEvent("PAYMENT_NAPAS", napasOrderId));
      }
    }
    super.onDestroy();
  }
}
