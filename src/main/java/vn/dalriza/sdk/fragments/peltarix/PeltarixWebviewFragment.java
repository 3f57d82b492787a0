/*
 * Shows a detail page in a WebView. Callers pass in a title, a content URL, a button label and a
 * button-visibility flag through the setters. onCreateView binds the views and then reads content,
 * isShowButton and buttonText once, so the setters must run before the view is created. The URL is
 * fetched as text and parsed with Gson as a ResponseList. Only the first item's body is loaded as
 * HTML. The action bar shows the title, or a fixed fallback when the title is empty. Both the
 * button and a parse failure call back() to leave the screen.
 */
package vn.dalriza.sdk.fragments.peltarix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Keep;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.ArrayList;

import app.peltarix.model.DataWrapper;
import app.peltarix.model.NotificationItem;
import app.peltarix.model.ResponseList;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.Layouts;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.FetchTextTask;

@Keep
public class PeltarixWebviewFragment extends BaseFragment2 {

    @BindView(4553)
    WebView webView;

    @BindView(3404)
    Button btnLink;

    private String title;
    private String content;
    private String buttonText;
    /**
     * Defaults to hidden, so the button is gone unless setShowButton(true) runs before the view is
     * created.
     */
    private boolean isShowButton = false;


    private void initView() {
        setHasOptionsMenu(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        // content is handed to the fetch task as the URL to read, not as page markup.
        parseAPI(content);
        btnLink.setVisibility(isShowButton ? View.VISIBLE : View.GONE);
        // With an empty label the button keeps whatever text it already has.
        if (!Toolbox.isEmpty(buttonText))
            btnLink.setText(buttonText);
    }

    private void parseAPI(String url) {
        FetchTextTask task = new FetchTextTask(new FetchTextTask.TaskListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(String result) {
                // A null or empty result is ignored with no message, which leaves the WebView
                // blank and the screen open.
                if (result != null && !"".equals(result)) {
                    Gson gson = new Gson();
                    try {
                        ResponseList responseList = gson.fromJson(result, ResponseList.class);
                        ArrayList<DataWrapper> lDataWrapper = responseList.items;
                        // A missing or empty items list, or a null data field, also leaves the
                        // page blank without an error.
                        if (lDataWrapper != null && lDataWrapper.size() > 0) {
                            NotificationItem data = responseList.items.get(0).data;
                            if (data != null) {
                                // Prepend styles so images fit the screen width
                                webView.loadDataWithBaseURL("", "<style>img{display: inline;height: auto;max-width: 100%;} p {font-family:\"Tangerine\", \"Sans-serif\",  \"Serif\" font-size: 48px} </style>" + data.mBody, "text/html", "UTF-8", "");
                            }
                        }

                    } catch (Exception e) {
                        // Any failure here, such as malformed JSON or a null responseList, shows a
                        // toast and leaves the screen while the fragment is still attached.
                        e.printStackTrace();
                        if (getContext() == null) return;
                        Toast.makeText(getContext(), "Có lỗi xảy ra. Vui lòng thử lại!", Toast.LENGTH_SHORT).show();
                        back();
                    }
                }
            }
        });
        task.execute(url);
    }

    @OnClick(3404)
    void onClick() {
        back();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(Layouts.fragmentPeltarixWebview, container, false);
        // Binding must come before initView, which uses webView and btnLink straight away.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Casts the host to BaseActivity and shows its support action bar each time the menu is
        // prepared.
        super.onPrepareOptionsMenu(menu);
        ((BaseActivity) getActivity()).getSupportActionBar().show();
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(Toolbox.isEmpty(title) ? "Chi tiết ưu đãi" : title);
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    /**
     * Stores the URL that initView fetches, not the HTML itself.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setShowButton(boolean showButton) {
        isShowButton = showButton;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
