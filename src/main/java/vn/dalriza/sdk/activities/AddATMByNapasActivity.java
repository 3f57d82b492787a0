/*
 * Links a bank card through a web page loaded in a WebView and reacts to the pages that web page
 * redirects to. onCreate takes the page address from the "URL" extra; when that extra is absent or
 * empty, it builds an address from the service base URL and the current account. The WebViewClient
 * checks each page as it starts loading. Known result pages show a success dialog, start a session
 * timeout or close the screen, and any other page shows a progress dialog that onPageFinished
 * hides. On either success page the shared UserSession is updated and a RefreshEvent is posted
 * before the screen closes.
 */
package vn.dalriza.sdk.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.MenuIds;
import vn.dalriza.sdk.NativeCall;
import vn.dalriza.sdk.R2;
import vn.dalriza.sdk.SdkConstants;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.model.response.PairResponse;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.payment.NotifiDetailActivity;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;
import vn.dalriza.sdk.ws.WebServiceClient;

import org.greenrobot.eventbus.EventBus;

import events.RefreshEvent;

public class AddATMByNapasActivity extends BaseActivity {

    @BindView(R2.id.webView)
    WebView webView;
    private UserSession session;

    /**
     * Hands the item to the base class's onOptionsItemSelected; the notify action view set up in
     * onPrepareOptionsMenu calls this.
     */
    private void handleMenuItem(MenuItem item, View view) {
        super.onOptionsItemSelected(item);
    }
    /**
     * Opens the notification detail screen on a fixed page under the notification base URL.
     */
    private void openNotifications(View view) {
        Intent myIntent = new Intent(this, NotifiDetailActivity.class);
        myIntent.putExtra(SdkConstants.URL_DETAIL_KEY, (NativeCall.getBaseNotificationUrl() + "page?nid=1364"));
        this.startActivity(myIntent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ViewIds2.VIEW_LOWER_T);
        ButterKnife.bind(this);
        session = UserSession.getInstance();
        String napasUrl = "";
        try {
            // getStringExtra returns null when the extra is missing. The catch keeps an exception
            // thrown by the intent from stopping onCreate, which leaves the empty default.
            napasUrl = getIntent().getStringExtra("URL");
        } catch (Exception e) {
            // nothing
        }
        if(napasUrl == null || napasUrl.equals("")) {
            // The fallback joins the account id and a generated UUID with "__". For example,
            // account 42 gives userInfo=42__ followed by the UUID.
            napasUrl = WebServiceClient.baseUrl + "napas/napasToken.jsp?userInfo=" + (session.accountId + "__" + Toolbox.getUUID());
        }
        if(!napasUrl.equals("")) {
            webView.getSettings().setJavaScriptEnabled(true);
            // File access is turned off, while JavaScript stays on for the loaded pages.
            webView.getSettings().setAllowFileAccess(false);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // These checks run in onPageStarted, so the screen reacts as soon as a result
                    // page begins to load.
                    if (url.contains("napas")) {
                        if(url.startsWith(WebServiceClient.baseUrl + "napas/success.jsp")) {
                            showMessageWithAction("Thông báo","Liên kết thẻ thành công", "ĐÓNG", new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    dialog.dismiss();
                                    // The token is fetched only after the user dismisses the
                                    // success dialog, and the screen closes once that request
                                    // succeeds.
                                    fetchNapasToken();
                                }
                            }, false);
                        } else if(url.startsWith(WebServiceClient.baseUrl + "napas/napasRetry.jsp")) {
                            // The retry page only shows the progress dialog, which onPageFinished
                            // hides again.
                            showProgressDialog();
                        } else if(url.startsWith(WebServiceClient.baseUrl + "napas/napasSessionTimeout.jsp")) {
                            onSessionTimedOut();
                        } else if(url.startsWith(WebServiceClient.baseUrl + "napas/napasExit.jsp")) {
                            finish();
                        }
                    } else {
                        if(url.startsWith(WebServiceClient.baseUrl + "bidv/success.jsp")) {
                            // A linked BIDV account is appended to the stored bank tokens
                            webView.setVisibility(View.INVISIBLE);
                            Calendar calendar = Calendar.getInstance();
                            UserSession userSession = UserSession.getInstance();
                            String bankTokens = UserSession.getInstance().bankTokens;
                            // The entry appended is "|", the bank code literal, "#", the account
                            // number, "#", today's date as ddMMyyyy, and "#null". For a URL ending
                            // in accno=123, the entry is the code followed by #123#, the date and
                            // #null.
                            bankTokens += "|";
                            bankTokens += "BIDV";
                            bankTokens += "#";
                            // replace removes the whole success-page prefix, so everything after
                            // accno= is kept as the account number.
                            bankTokens += (url.replace(WebServiceClient.baseUrl + "bidv/success.jsp?accno=", ""));
                            bankTokens += "#";
                            bankTokens += Toolbox.formatDate(calendar.getTime(), "ddMMyyyy");
                            bankTokens += "#null";
                            UserSession.getInstance().bankTokens = bankTokens;
                            // The updated session is stored before RefreshEvent is posted, so the
                            // new entry is saved before other screens are told to refresh.
                            PrefsStore.saveUserInfo(userSession);
                            EventBus.getDefault().post(new RefreshEvent());

                            showMessageWithAction("Thông báo", "Liên kết thẻ thành công", "ĐÓNG", (dialog) -> {
                                dismissAndExit(dialog);
                            }, false);
                        } else {
                            // Any other page outside the first path prefix shows the progress
                            // dialog until that page finishes loading.
                            showProgressDialog();
                        }
                    }
                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    hideProgressDialog();
                }
                private void dismissAndExit(DialogInterface dialog) {
                    dialog.dismiss();
                    finish();
                }
            });
            // The client is set before loading, so the first page start already goes through the
            // checks above.
            webView.loadUrl(napasUrl);
        }
    }
    /**
     * Requests the token list and, on success, stores the response's secondary value as the
     * session token. Errors go to RequestCallback's own handling, and only success closes the
     * screen.
     */
    public void fetchNapasToken() {
        API.getListNapasToken(new RequestCallback<PairResponse>(this) {
            @Override
            public void onSuccess(PairResponse data) {
                UserSession.getInstance().napasToken = data.secondary;
                EventBus.getDefault().post(new RefreshEvent());
                AddATMByNapasActivity.this.finish();
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.MENU_NOTIFY, menu);
        final AddATMByNapasActivity me = this;
        // findItem returns null when the inflated menu lacks the id, and the action view may be
        // absent, so both are checked before the listener is attached.
        MenuItem menuItem = menu.findItem(ViewIds.MENU_NOTIFY);

        if (menuItem != null && menuItem.getActionView() != null) {
            menuItem.getActionView().setOnClickListener((view) -> {
                me.openNotifications(view);
            });
        }
        setActionBarTitle(getResources().getString(StringIds2.strO));
        return true;
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Android calls this after onCreateOptionsMenu and again whenever the menu is invalidated.
        // The listener set here therefore replaces the one from onCreateOptionsMenu, and taps go
        // to handleMenuItem.
        super.onPrepareOptionsMenu(menu);
        MenuItem menuNotify = menu.findItem(ViewIds.MENU_NOTIFY);
        if (menuNotify != null && menuNotify.getActionView() != null) {
            final AddATMByNapasActivity me = this;
            menuNotify.getActionView().setOnClickListener((view) -> {
                me.handleMenuItem(menuNotify, view);
            });
            menuNotify.setVisible(true);
        }
        return true;
    }
}
