/*
 * Shows a card-adding web page in a WebView and refreshes the user's data when the screen is left.
 * onCreate binds the views and builds a URL from WebServiceClient.baseUrl, the session's phone
 * number, the session id and a fresh token. It then loads that URL with JavaScript enabled,
 * showing the progress dialog while each page loads and blocking navigation to any URL containing
 * "vtp". Pressing back calls API.loginSms and finishes the activity from its callbacks. Every
 * outcome posts RefreshEvent and ActionEvent("RELOAD") before closing.
 */
package vn.dalriza.sdk.activities;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import events.ActionEvent;
import events.RefreshEvent;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.R2;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.UserInfoReponse;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;
import vn.dalriza.sdk.ws.WebServiceClient;

import org.greenrobot.eventbus.EventBus;

public class AddMasterCardActivity extends BaseActivity {

    @BindView(R2.id.webView)
    WebView webView;

    /**
     * super.onBackPressed is not called, so the activity stays open until one of the request
     * callbacks calls finish; onStart and onComplete bracket the request with the progress dialog.
     */
    @Override
    public void onBackPressed() {
        API.loginSms(UserSession.getInstance().phoneNumber, null, UserSession.getInstance().sessionId, Toolbox.getOrderId(), false, new RequestCallback<UserInfoReponse>() {
            @Override
            public void onSuccess(UserInfoReponse data) {
                // On success the stored user info is replaced with a session built from the
                // response, before the two events are posted.
                PrefsStore.saveUserInfo(new UserSession(data));
                EventBus.getDefault().post(new RefreshEvent());
                EventBus.getDefault().post(new ActionEvent("RELOAD"));
                AddMasterCardActivity.this.finish();
            }

            @Override
            public void onComplete() {
                AddMasterCardActivity.this.hideProgressDialog();
            }

            @Override
            public void onError(String code, String message, String detailCode, String detail, Response data) {
                // On failure the stored info is reloaded instead of replaced, but the same events
                // are posted and the screen still closes, so back never leaves the user stuck
                // here.
                PrefsStore.reloadUserInfo();
                EventBus.getDefault().post(new RefreshEvent());
                EventBus.getDefault().post(new ActionEvent("RELOAD"));
                AddMasterCardActivity.this.finish();
            }

            @Override
            public void onSpecialError(String code, String message) {
                // Special errors are treated exactly like ordinary errors.
                PrefsStore.reloadUserInfo();
                EventBus.getDefault().post(new RefreshEvent());
                EventBus.getDefault().post(new ActionEvent("RELOAD"));
                AddMasterCardActivity.this.finish();
            }

            @Override
            public void onStart() {
                AddMasterCardActivity.this.showProgressDialog();
            }
        });
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ViewIds2.activity_add_master_card);
        ButterKnife.bind(this);

        UserSession session = UserSession.getInstance();
        String url;

        // The prefix ends in "index.jsp?msisdn=", so everything appended below becomes the value
        // of that one query parameter.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(WebServiceClient.baseUrl)
                .append("index.jsp?msisdn=");
        url = stringBuilder.toString();

        String msisdn = session.phoneNumber;
        String sessionId = session.sessionId;
        // A new UUID is generated on every onCreate, so each visit, including a recreation of the
        // activity, sends a different token.
        String token = Toolbox.getUUID();
        // The three parts are joined with "___"; for example, phone "0912", session "abc" and
        // token "u1" give "0912___abc___u1".
        stringBuilder = new StringBuilder();
        stringBuilder
                .append(msisdn)
                .append("___")
                .append(sessionId)
                .append("___")
                .append(token);


        String add = stringBuilder.toString();
        add = url + add;
        if(!"".equals(add)){
            webView.getSettings().setJavaScriptEnabled(true);
            // File access stays off while JavaScript is on for the loaded page.
            webView.getSettings().setAllowFileAccess(false);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    hideProgressDialog();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    showProgressDialog();
                }

                // From API 21 the URL is read from the request, and returning true cancels the
                // load for "vtp" URLs; on older versions this overload returns false and the
                // String overload below does the check.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        String url = webResourceRequest.getUrl().toString();
                        if (isVtpUrl(url)) return true;
                    }
                    return false;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (isVtpUrl(url)) return true;
                    return false;
                }
            });
            webView.loadUrl(add);
        }
    }


    /**
     * The action bar title is set from a string resource each time the options menu is created.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String strCustomize = getResources().getString(StringIds2.add_master_card_title);
        setActionBarTitle(strCustomize);
        return super.onCreateOptionsMenu(menu);
    }


    // URLs containing "vtp" are kept out of the WebView
    private boolean isVtpUrl(String url){
        // Null or empty URLs give false, so the check never throws on a missing URL.
        if(!Toolbox.isEmpty(url) && url.contains("vtp")) return true;
        return false;
    }
}
