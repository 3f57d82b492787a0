/*
 * Shows the outcome of a money transfer as an icon, status text, optional detail text and action
 * button, chosen by a status string "0", "1" or "2". newInstance stores the listener, status and
 * message in plain fields. initView applies them in onViewCreated, after ButterKnife has bound the
 * views. onPrepareOptionsMenu sets the title again from the same status, and the action button
 * hands control back through ResultListener.
 */
package vn.dalriza.sdk.fragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import vn.dalriza.sdk.DrawableIds;
import vn.dalriza.sdk.R2;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.utils.SimpleSpanBuilder;

public class ImageSuccessFragment extends BaseFragment2 {

    @BindView(R2.id.img_status)
    ImageView imgStatus;

    @BindView(R2.id.tv_status)
    TextView tvStatus;

    @BindView(R2.id.tv_detail)
    TextView tvDetail;

    @BindView(R2.id.tv_back_home)
    TextView tvBackHome;

    @BindView(R2.id.btn_send)
    Button btnsend;

    /**
     * Expected to be "0", "1" or "2"; any other value leaves the views as the layout defines them,
     * and a null value throws at the switch.
     */
    private String status;
    private String detailMessage;

    private void initView() {
        switch (status) {
            case "0":
                imgStatus.setImageResource(DrawableIds.ic_green_check_android_2);
                tvStatus.setText("Chuyển tiền thành công");
                tvStatus.setTextColor(Color.parseColor("#333333"));
                tvDetail.setVisibility(View.GONE);

                btnsend.setText("Xem chi tiết giao dịch");
                btnsend.setVisibility(View.VISIBLE);
                setTitle("Chuyển tiền thành công");
                break;
            case "1":
                imgStatus.setImageResource(DrawableIds.failed_warning);
                tvStatus.setText("Chuyển tiền thất bại");
                tvStatus.setTextColor(Color.parseColor("#ff3b30"));
                tvDetail.setVisibility(View.VISIBLE);
                // Only the "1" case shows the detail message.
                tvDetail.setText(detailMessage);

                btnsend.setText("Thực hiện lại");
                btnsend.setVisibility(View.VISIBLE);
                setTitle("Giao dịch thất bại");
                break;
            case "2":
                imgStatus.setImageResource(DrawableIds.waiting_transaction_android);
                tvDetail.setVisibility(View.GONE);
                btnsend.setVisibility(View.GONE);
                // The "2" case hides both the detail text and the button, so the user has no
                // action on this screen besides the back-home text.
                SimpleSpanBuilder simpleSpanBuilder = new SimpleSpanBuilder();
                simpleSpanBuilder.appendWithSpace("Giao dịch đang được ngân hàng xử lý, vui lòng");
                simpleSpanBuilder.appendWithSpace("không thực hiện lại", new StyleSpan(Typeface.BOLD));
                tvStatus.setText(simpleSpanBuilder.toString());
                tvStatus.setTextColor(Color.parseColor("#333333"));
                setTitle("Giao dịch đang được xử lý");
                break;
        }
    }

    /**
     * Values are set on fields, not on an arguments Bundle; setStatus and setDetailMessage can
     * still change them before the view is created, since initView reads them once.
     */
    public static ImageSuccessFragment newInstance(ResultListener listener, String status, String detailMessage) {
        ImageSuccessFragment fr = new ImageSuccessFragment();
        fr.listener = listener;
        fr.status = status;
        fr.detailMessage = detailMessage;
        return fr;
    }

    public void setDetailMessage(String detailMessage) {
        this.detailMessage = detailMessage;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // super is called before inflating so the base class can do its own setup.
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(ViewIds2.fragment_image_success, container, false);
        ButterKnife.bind(this, v);
        setHasOptionsMenu(true);
        return v;
    }

    @OnClick(R2.id.tv_back_home)
    void backHome() {

    }

    @OnClick(R2.id.btn_send)
    void send() {
        // Calls the listener given to newInstance; the caller decides what the action means.
        listener.onAction();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Any status other than "0" or "1" gets the in-progress title; a null status throws here.
        String title = status.equals("0") ? "Chuyển tiền thành công" : status.equals("1") ? "Giao dịch thất bại" : "Giao dịch đang được xử lý";
        setTitle(title);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the bound views are ready to use.
        initView();
    }

    public interface ResultListener {
        void onAction();
    }

    private ImageSuccessFragment.ResultListener listener;
}
