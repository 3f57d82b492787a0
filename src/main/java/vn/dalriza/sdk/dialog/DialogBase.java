/*
 * Shows a full-screen message dialog that cannot be cancelled by the user, with an optional title,
 * HTML or span-built content, up to two buttons and a hotline line. Callers chain the setters
 * before showing it, because onCreate reads the stored fields once in initViews after ButterKnife
 * binds the views; changing a field later does not refresh what is shown. Confirm and cancel
 * forward to an OnResultListener and then dismiss. The hotline keeps the dialog open and runs a
 * CALL_PHONE permission check that either asks for the permission or places a call to a fixed
 * number.
 */
package vn.dalriza.sdk.dialog;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.R;
import vn.dalriza.sdk.R2;
import vn.dalriza.sdk.utils.SimpleSpanBuilder;
import vn.dalriza.sdk.utils.Toolbox;

@Keep
public class DialogBase extends Dialog {
    /**
     * May stay null; the confirm and cancel buttons then only dismiss.
     */
    private OnResultListener onResult;

    @BindView(R2.id.tvContent)
    TextView tvContent;
    @BindView(R2.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R2.id.tvCancel)
    TextView tvCancel;
    @BindView(R2.id.tvTitle)
    TextView tvTitle;
    /**
     * Flag from the constructor. initViews applies it first, but isShowHotLine is applied
     * afterwards, so isShowHotLine decides the final visibility.
     */
    private boolean showHotLine = true;

    /**
     * When set, its built text replaces the HTML content in tvContent.
     */
    private SimpleSpanBuilder contentAction;

    /**
     * Read by initViews: false hides the title view; changed through setVisibleTitle.
     */
    public boolean isVisible = true;

    @BindView(R2.id.viewLine)
    View viewLine;

    @BindView(R2.id.tvHotLine)
    TextView tvHotLine;

    /**
     * Cast to BaseActivity in both permission paths, so the dialog must be created with a
     * BaseActivity context or those casts throw ClassCastException.
     */
    private Context context;

    public DialogBase(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public DialogBase(Context context, int themeResId, boolean showHotLine) {
        super(context, themeResId);
        this.context = context;
        this.showHotLine = showHotLine;
    }

    /**
     * Exactly one method runs per button click, before the dialog dismisses.
     */
    public interface OnResultListener {
        void confirm();

        void onCancel();
    }

    /**
     * Used as the explanation dialog's OnDismissListener, so the permission request is made only
     * once that dialog has closed, however it closed.
     */
    private void requestCallPermission(DialogInterface dialogInterface) {
        ((BaseActivity) context).requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                4);
    }

    /**
     * Places the call only if CALL_PHONE is granted at this moment; otherwise it returns silently
     * and asks for nothing.
     */
    private void callPhone() {
        if (!Toolbox.isEmpty("18000000")) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + "18000000"));

            // Checked again here because starting an ACTION_CALL intent without this permission
            // throws a SecurityException.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                getContext().startActivity(intent);
            }
        }
    }

    /**
     * Has three outcomes: if the permission is granted it calls at once; if it is denied and a
     * rationale should be shown it opens an explanation dialog first; otherwise it requests the
     * permission straight away.
     */
    private void checkPerCall() {
        // Defaults to granted because runtime checks apply only from Android M. Below that version
        // the check is skipped and the call goes ahead.
        int callPhone = PackageManager.PERMISSION_GRANTED;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            callPhone = ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.CALL_PHONE);
        }

        if (callPhone != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale((BaseActivity) context,
                    Manifest.permission.CALL_PHONE)) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext());
                alertBuilder.setTitle("Cần có quyền thực hiện cuộc gọi");
                alertBuilder.setPositiveButton(android.R.string.ok, null);
                alertBuilder.setMessage("Vui lòng xác nhận");
                // requestCallPermission runs on any dismissal, whether the user tapped OK or the
                // dialog closed another way.
                alertBuilder.setOnDismissListener(this::requestCallPermission);
                alertBuilder.show();

            }
            else {
                // No explanation needed. Request the permission.
                ActivityCompat.requestPermissions((BaseActivity) context,
                        new String[]{Manifest.permission.CALL_PHONE},
                        4);
            }

        }
        else {
            callPhone();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which looks the views up in this
        // content, and initViews must follow bind or every view field is still null.
        setContentView(R.layout.dialog_base);
        ButterKnife.bind(this);
        // The back key does not close the dialog; only the confirm and cancel buttons dismiss it.
        setCancelable(false);

        initViews();
    }

    /**
     * Filled by the chained setters. An empty title falls back to a default text, and an empty
     * button text hides that button.
     */
    private String title = "";
    private String content = "";
    private String cancel = "";
    private String confirm = "";
    private boolean isShowHotLine = true;
    private boolean isShowCheckBox = false;
    private SimpleSpanBuilder checkBoxText = null;

    /**
     * Copies the stored settings onto the bound views; it runs once per onCreate.
     */
    private void initViews() {
        tvTitle.setText(Toolbox.isEmpty(title) ? "Thông báo" : title);
        if(!isVisible){
            tvTitle.setVisibility(View.GONE);
        }else{
            tvTitle.setVisibility(View.VISIBLE);
        }

        // Content is parsed as HTML, and an empty value gives an empty view. A non-null
        // contentAction then overwrites it.
        tvContent.setText(Html.fromHtml(Toolbox.isEmpty(content) ? "" : content));
        if (contentAction != null) {
            tvContent.setText(contentAction.build());
        }
        // Makes links in either the HTML or the span text respond to taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        tvHotLine.setVisibility(showHotLine ? View.VISIBLE : View.GONE);
        tvHotLine.setText(Html.fromHtml(getContext().getResources().getString(R.string.hotline_content)));

        if (Toolbox.isEmpty(cancel)) {
            tvCancel.setVisibility(View.GONE);
        }
        else {
            tvCancel.setText(cancel);
        }

        if (Toolbox.isEmpty(confirm)) {
            tvConfirm.setVisibility(View.GONE);
        }
        else {
            tvConfirm.setText(confirm);
        }
        tvHotLine.setVisibility(isShowHotLine ? View.VISIBLE : View.GONE);
        // The divider shows only when both buttons are shown; for example, with cancel "" and
        // confirm "OK" only the confirm button appears and the line is hidden.
        if(Toolbox.isEmpty(cancel) || Toolbox.isEmpty(confirm)){
            viewLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs at each start: dims what is behind to 0.7 and stretches the window to fill the
        // screen. The transparent background lets the layout draw its own shape.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount=0.7f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        lp.windowAnimations = R.style.DialogAnimation;
        dialogWindow.setAttributes(lp);
        // Touches outside the content do not cancel the dialog either.
        setCanceledOnTouchOutside(false);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Status and navigation bar colours can only be set from Lollipop on.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialogWindow.setNavigationBarColor(Color.TRANSPARENT);
            dialogWindow.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * One handler serves three views and tells them apart by id.
     */
    @OnClick({R2.id.tvConfirm, R2.id.tvCancel, R2.id.tvHotLine})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tvConfirm) {
            if (onResult != null) {
                onResult.confirm();
            }
        }
        else if (viewId == R.id.tvCancel) {
            if (onResult != null) {
                onResult.onCancel();
            }
        }
        else {
            // The hotline keeps the dialog open
            if (viewId == R.id.tvHotLine) {
                checkPerCall();
            }
            // Returning here skips dismiss, so only confirm and cancel close the dialog.
            return;
        }

        // Reached only after the confirm or cancel callback has run.
        dismiss();
    }

    /**
     * Each setter stores a value for initViews and returns this so calls can be chained.
     */
    public DialogBase setCheckboxText(SimpleSpanBuilder checkBoxText) {
        this.checkBoxText = checkBoxText;
        return this;
    }

    public DialogBase setContent(String content) {
        this.content = content;
        return this;
    }

    public DialogBase setContentAction(SimpleSpanBuilder contentAction) {
        this.contentAction = contentAction;
        return this;
    }

    public DialogBase setIsShowCheckBox(boolean isShowCheckBox) {
        this.isShowCheckBox = isShowCheckBox;
        return this;
    }

    public DialogBase setIsShowHotLine(boolean isShowHotLine) {
        this.isShowHotLine = isShowHotLine;
        return this;
    }

    public DialogBase setOnResult(OnResultListener onResult) {
        this.onResult = onResult;
        return this;
    }

    public DialogBase setTextCancel(String cancel) {
        this.cancel = cancel;
        return this;
    }

    public DialogBase setTextConfirm(String confirm) {
        this.confirm = confirm;
        return this;
    }

    /**
     * Overloads Dialog.setTitle; a String argument selects this version, which only stores the
     * text for initViews and does not set the window title.
     */
    public DialogBase setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBase setVisibleTitle(boolean isVisible) {
        this.isVisible = isVisible;
        return this;
    }
}
