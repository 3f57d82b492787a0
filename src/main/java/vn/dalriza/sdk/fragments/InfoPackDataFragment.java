/*
 * Shows the user's current service package. The package code from Toolbox selects a label, the
 * state of the upgrade button and a page id. That page is then fetched through HttpFetchTask, and
 * the first item's HTML body is rendered in the WebView. onCreateView must bind the views before
 * loadPackInfo runs, because loadPackInfo writes to them straight away. onPrepareOptionsMenu
 * supplies the action bar title, and the upgrade button only shows a fixed notice.
 */
package vn.dalriza.sdk.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import app.peltarix.model.Bank;
import app.peltarix.model.NotificationItem;
import app.peltarix.model.ResponseList;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.utils.HttpFetchTask;
import vn.dalriza.sdk.utils.Toolbox;

public class InfoPackDataFragment extends BaseFragment2 {
    @BindView(4022)
    WebView mWebView;

    @BindView(4416)
    TextView tvPackName;


    @BindView(3476)
    Button btnUpdatePack;

    private void loadPackInfo() {
        // Turning on the options menu here is what makes the host call onPrepareOptionsMenu, which
        // sets the title.
        setHasOptionsMenu(true);

        Bank bank = Bank.fromCode("VTT");
        if (bank != null) {
            bank.getPrefix();
        }
        String vtPackage = Toolbox.getVTPackage();

        // Each package shows its own CMS page; unknown packages fall back to package 1
        String id = "83";
        // For example, "VTT_BANKPLUS_FLEX" sets the label Gói 2, keeps the upgrade button and
        // picks id 84, giving a URL ending in page?nid=84; ECO is the only case that hides the
        // button.
        switch (vtPackage) {
            case "VTT_BANKPLUS_START":
            default:
                tvPackName.setText("Gói 1");
                btnUpdatePack.setText("Nâng cấp gói cước");
                id = "83";
                break;
            case "VTT_BANKPLUS_FLEX":
                tvPackName.setText("Gói 2");
                btnUpdatePack.setText("Nâng cấp gói cước");
                id = "84";
                break;
            case "VTT_BANKPLUS_ECO":
                tvPackName.setText("Gói 3");
                btnUpdatePack.setVisibility(View.GONE);
                id = "85";
                break;
        }
        String url = vn.dalriza.sdk.NativeCall.getBaseNotificationUrl() + "page?nid=" + id;
        parseAPI(url);
    }

    /**
     * Runs HttpFetchTask on the URL; a null or empty response text leaves the WebView untouched.
     */
    private void parseAPI(String url) {
        HttpFetchTask fetchTask = new HttpFetchTask(new HttpFetchTask.ResultListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onResult(String s) {
                if (s != null && !s.equals("")) {
                    Gson gson = new Gson();
                    try {
                        ResponseList r = gson.fromJson(s, ResponseList.class);
                        // Only the first item's data is shown; an empty list or missing data
                        // leaves the view as it was, and any parse failure is caught below and
                        // only logged.
                        if (r.items != null && r.items.size() > 0 && r.items.get(0).data != null) {
                            NotificationItem notiItem = r.items.get(0).data;
                            String mBody = notiItem != null ? notiItem.mBody : null;
                            // A missing body is replaced by a placeholder message, so a page with
                            // an item is never rendered blank.
                            if (mBody == null) {
                                mBody = "Chưa có dữ liệu.";
                            }
                            mBody = Toolbox.getResizeHtml(mBody, getActivity());
                            // The prepended style block keeps images inline and no wider than the
                            // WebView, and the HTML is loaded with an empty base URL.
                            mWebView.loadDataWithBaseURL("", "<style>img{display: inline;height: auto;max-width: 100%;} p {font-family:\"Tangerine\", \"Sans-serif\",  \"Serif\" font-size: 48px} " +
                                    "</style>" + mBody, "text/html", "UTF-8", "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        fetchTask.execute(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ViewIds2.VIEW_LOWER_H1, container, false);
        ButterKnife.bind(this, view);
        loadPackInfo();
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Assumes the host activity is a BaseActivity; any other host makes this cast throw.
        BaseActivity act = (BaseActivity) getActivity();
        act.setActionBarTitle("Gói cước hiện tại của bạn");
    }

    @OnClick(3476)
    void updatePackData() {
        // No upgrade request is made; the click only passes a fixed title and message to the
        // inherited showError.
        String message = "Quý khách vui lòng mang chứng minh thư nhân dân/ căn cước công dân của mình ra quầy giao dịch Acme gần nhất để nâng cấp lên thẻ điện tử gói 3";
        showError("Thông báo", message);
    }
}
