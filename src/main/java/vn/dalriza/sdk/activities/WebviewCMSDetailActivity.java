/*
 * Shows one notification item as HTML. The item comes either as inline JSON in the
 * "result_link_notify_detail" extra or from a link in the URL_DETAIL_KEY extra fetched by
 * FetchTextTask. In both cases the first item of a ResponseList goes through Toolbox.getResizeHtml
 * and is loaded into the web view. A confirm button returns RESULT_OK, and the
 * HIDE_BUTTON_AGREE_KEY extra can hide it.
 */
package vn.dalriza.sdk.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.peltarix.model.NotificationItem;
import app.peltarix.model.ResponseList;

import com.google.gson.Gson;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.SdkConstants;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.FetchTextTask;

public class WebviewCMSDetailActivity extends BaseActivity {
    /**
     * toolbar and webView are looked up by initViews rather than bound, so initViews must run
     * before either content path uses them.
     */
    private Toolbar toolbar;
    private WebView webView;
    @BindView(3527)
    TextView confirm_btn;
    @BindView(3855)
    LinearLayout ll_button;
    private boolean hideConfirmButton;
    private boolean restartApp;

    private void initViews() {
        webView = (WebView) findViewById(ViewIds.web_view);

        webView.getSettings().setAllowFileAccess(false);
        toolbar = (Toolbar) findViewById(ViewIds.toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadNotification(String link) {
        new FetchTextTask(new FetchTextTask.TaskListener() {
            @Override
            public void onStart() {
                // The progress dialog shown here is hidden at the end of onFinish in every case,
                // since parse exceptions are caught before that call.
                showProgressDialog();
            }

            @Override
            public void onFinish(String json) {

                if (json != null && !"".equals(json)) {
                    Gson gson = new Gson();
                    try {
                        ResponseList response = gson.fromJson(json, ResponseList.class);
                        if (response.items != null && response.items.size() > 0) {
                            NotificationItem object = response.items.get(0).data;
                            if (object != null) {
                                // Only the fetched path sets the toolbar title from the item;
                                // inline content keeps the existing title.
                                toolbar.setTitle(object.mTitle);
                                String resultHtml = Toolbox.getResizeHtml(object.mBody, WebviewCMSDetailActivity.this);
                                webView.loadDataWithBaseURL("", "<style>img{display: inline;height: auto;max-width: 100%;} p {font-family:\"Tangerine\", \"Sans-serif\",  \"Serif\" font-size: 48px} </style>"
                                        + resultHtml, "text/html", "UTF-8", "");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                hideProgressDialog();
            }

        }).execute(link);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(ViewIds2.activity_webview_cms_detail);
        ButterKnife.bind(this);
        // initViews comes after setContentView and binding, so its findViewById calls can find the
        // views.
        initViews();
        Intent intent = getIntent();
        String pickLink = intent.getStringExtra(SdkConstants.URL_DETAIL_KEY) == null ? "" : intent.getStringExtra(SdkConstants.URL_DETAIL_KEY);
        String detailNotifi = intent.getStringExtra("result_link_notify_detail") == null ? "" : intent.getStringExtra("result_link_notify_detail");
        String id = intent.getStringExtra("notifi_id") == null ? "" : intent.getStringExtra("notifi_id");
        hideConfirmButton = intent.getBooleanExtra(SdkConstants.HIDE_BUTTON_AGREE_KEY, false);
        // Content passed inline takes precedence over fetching it from the link
        if (!"".equals(detailNotifi)) {
            Gson gson = new Gson();
            try {
                ResponseList response = gson.fromJson(detailNotifi, ResponseList.class);
                if (response.items != null && response.items.size() > 0) {
                    NotificationItem object = response.items.get(0).data;
                    if (object != null) {
                        String resultHtml = Toolbox.getResizeHtml(object.mBody, this);
                        webView.loadDataWithBaseURL("", "<style>img{display: inline;height: auto;max-width: 100%;} p {font-family:\"Tangerine\", \"Sans-serif\",  \"Serif\" font-size: 48px} </style>"
                                + resultHtml, "text/html", "UTF-8", "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!"".equals(pickLink)) {
            loadNotification(pickLink);
        }
        restartApp = getIntent().getBooleanExtra("is_restart_app", false);
        if (hideConfirmButton) {
            // Hiding the whole row removes the confirm button. Back and toolbar navigation finish
            // without setting a result, so the caller gets Android's default RESULT_CANCELED.
            ll_button.setVisibility(View.GONE);
        }

    }

    @OnClick(3527)
    public void onViewClicked() {
        // This is the only place that reports RESULT_OK to the caller.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
