/*
 * Shows one notification in detail. It uses either a JSON payload passed in the intent, or text
 * downloaded by FetchTextTask from a URL passed in the intent. Both paths parse the JSON into a
 * ResponseList with Gson, take only the first item's data, and fill the title, date and category
 * views and a WebView body with an image-scaling style rule prepended. onCreate must call
 * setContentView, then bindViews, before either path runs, since both write into the bound views.
 * The toolbar navigation icon and the close button both finish the activity.
 */
package vn.dalriza.sdk.payment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import java.util.ArrayList;

import app.peltarix.model.DataWrapper;
import app.peltarix.model.NotificationItem;
import app.peltarix.model.ResponseList;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.SdkConstants;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.FetchTextTask;

public class NotifiDetailActivity extends BaseActivity {
    private TextView titleView;
    private TextView dateView;
    private TextView categoryView;
    private WebView bodyView;
    private Toolbar toolbar;

    private void bindViews() {
        titleView = (TextView) findViewById(ViewIds.TITLE_VIEW);
        dateView = (TextView) findViewById(ViewIds.DATE_VIEW);
        categoryView = (TextView) findViewById(ViewIds.CATEGORY_VIEW);
        bodyView = (WebView) findViewById(ViewIds.BODY_VIEW);

        // File access is turned off for this WebView, so the loaded HTML cannot read file: URLs.
        bodyView.getSettings().setAllowFileAccess(false);
        toolbar = (Toolbar) findViewById(ViewIds.TOOLBAR);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);

        View closeButton = findViewById(ViewIds.CLOSE_BUTTON);
        closeButton.setOnClickListener(this::onCloseClick);
    }

    private void loadNotification(String uriStr) {
        // The progress dialog opens when the task starts and closes at the end of onFinish in
        // every case, including an empty result or a parse failure.
        FetchTextTask task = new FetchTextTask(new FetchTextTask.TaskListener() {
            @Override
            public void onStart() {
                showProgressDialog();

            }

            @Override
            public void onFinish(String result) {

                // A null or empty download skips parsing, and the screen stays unfilled.
                if (result != null && !"".equals(result)) {
                    Gson gson = new Gson();
                    try {
                        ResponseList responseList = gson.fromJson(result, ResponseList.class);
                        ArrayList<DataWrapper> items = responseList.items;

                        // Only the first item is shown; any further items in the list are ignored.
                        if (items != null && items.size()  > 0) {
                            NotificationItem item = responseList.items.get(0).data;
                            if (item != null) {
                                titleView.setText(item.mTitle);
                                // Only the download path also sets the toolbar title; the inline
                                // payload path in onCreate leaves it as it is.
                                toolbar.setTitle(item.mTitle);
                                dateView.setText(item.mDate);
                                categoryView.setText(item.mCategory);
                                String body = Toolbox.getResizeHtml(item.mBody, NotifiDetailActivity.this);
                                String mime = "text/html";

                                // The style rule limits images to the view's width with height
                                // kept to scale. The body goes through Toolbox.getResizeHtml first
                                // and is loaded as UTF-8 HTML with an empty base URL.
                                bodyView.loadDataWithBaseURL("", "<style>img{display: inline;height: auto;max-width: 100%;} p {font-family:\"Tangerine\", \"Sans-serif\",  \"Serif\" font-size: 48px} </style>" + body, mime, "UTF-8", "");
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                hideProgressDialog();
            }
        });

        task.execute(uriStr);
    }

    private void onNavigationClick(View v) {
        finish();
    }

    private void onCloseClick(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Android 5.0 and later, letting the window draw the system bar backgrounds and
        // clearing the translucent flag lets the status bar take a solid colour instead of an
        // overlay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(ViewIds2.ACTIVITY_NOTIFY_DETAIL);
        bindViews();

        Intent intent = getIntent();
        // A missing extra becomes an empty string, so the checks below only need to compare with
        // "".
        String uriStr = intent.getStringExtra(SdkConstants.URL_DETAIL_KEY) == null ? "" : intent.getStringExtra(SdkConstants.URL_DETAIL_KEY);
        String resultMessage = intent.getStringExtra("result_link_notify_detail") == null ? "" : intent.getStringExtra("result_link_notify_detail");
        // An inline payload takes priority over the URL. The URL is fetched only when there is no
        // payload, and when both are absent nothing is loaded.
        if (!"".equals(resultMessage)) {
            Gson gson = new Gson();
            try {
                ResponseList responseList = gson.fromJson(resultMessage, ResponseList.class);
                ArrayList<DataWrapper> items = responseList.items;

                // Same parsing as the download path: any JSON error is caught and printed, and the
                // views keep their layout defaults.
                if (items != null && items.size()  > 0) {
                    NotificationItem item = responseList.items.get(0).data;
                    if (item != null) {
                        titleView.setText(item.mTitle);
                        dateView.setText(item.mDate);
                        categoryView.setText(item.mCategory);
                        String body = Toolbox.getResizeHtml(item.mBody, this);
                        String mime = "text/html";

                        bodyView.loadDataWithBaseURL("", "<style>img{display: inline;height: auto;max-width: 100%;} p {font-family:\"Tangerine\", \"Sans-serif\",  \"Serif\" font-size: 48px} </style>" + body, mime, "UTF-8", "");
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!"".equals(uriStr)) {
            loadNotification(uriStr);
        }

        getIntent().getBooleanExtra("is_restart_app", false);
    }
}
