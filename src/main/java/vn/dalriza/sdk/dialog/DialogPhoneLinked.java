/*
 * Shows a frameless notice with a confirm button and a text that can be tapped. Tapping the text
 * places a phone call to a fixed number once the CALL_PHONE permission is granted. onCreate
 * registers with KeyboardHeightHelper so that adjustBottomPadding keeps viewBottom above the soft
 * keyboard. onCreateView sets a grey window background and binds the views. show adds the fragment
 * through its own transaction, and a tap on the text goes through checkPerCall's permission steps
 * before callPhone.
 */
package vn.dalriza.sdk.dialog;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import keyboard.KeyboardHeightHelper;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.DimenIds;
import vn.dalriza.sdk.StyleIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.utils.Toolbox;

@Keep
public class DialogPhoneLinked extends DialogFragment {

    @BindView(3527)
    TextView btnComfirm;

    @BindView(3531)
    TextView txtContent;

    @BindView(3854)
    View viewBottom;

    // Pads the bottom view so that it stays above the keyboard
    private void adjustBottomPadding(int keyboardHeight) {
        if (keyboardHeight > 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            // The helper can report a height while no activity is attached; nothing is measured
            // then.
            if (getActivity() == null) {
                return;
            }

            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int[] locations = new int[2];
            viewBottom.getLocationOnScreen(locations);
            // yBottom is the gap between the lower edge of viewBottom and the bottom of the
            // screen. Example: a 2000-pixel screen with viewBottom at y 1700 and 100 pixels high
            // gives 200. An 800-pixel keyboard then pads it by 600 plus keyboard_padding.
            int yBottom = metrics.heightPixels - locations[1] - viewBottom.getHeight();
            if (keyboardHeight > yBottom) {
                viewBottom.setPadding(0, 0, 0, keyboardHeight - yBottom + (int) getResources().getDimension(DimenIds.keyboard_padding));
            }
        } else {
            // A height of zero means the keyboard is closed, so the padding is reset.
            viewBottom.setPadding(0, 0, 0, 0);
        }
    }

    @OnClick(3527)
    void actionConfirm() {
        dismiss();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    private void initViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle must take effect before the dialog is created; calling it first keeps that
        // order.
        setStyle(STYLE_NO_FRAME, StyleIds.DialogPhoneLinkedTheme);
        super.onCreate(savedInstanceState);
        if (getActivity() == null) {
            return;
        }

        // The observer is tied to the activity rather than this fragment, and it forwards each
        // height to adjustBottomPadding.
        KeyboardHeightHelper.observe(getActivity(), height -> adjustBottomPadding(height));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The grey colour fills the dialog window behind the inflated layout.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#7e7f7f")));

        View view = inflater.inflate(ViewIds2.dialog_phone_linked, null, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void show(androidx.fragment.app.FragmentManager manager, String tag) {
        final String TAG = DialogPhoneLinked.class.getSimpleName();

        // The tag passed in is ignored, and a fixed class-name tag stops a second copy being added
        // while one is found. commitAllowingStateLoss lets the fragment be added even after the
        // activity has saved its state.
        if (manager.findFragmentByTag(TAG) == null) {
            androidx.fragment.app.FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, TAG);
            ft.commitAllowingStateLoss();
        }
    }

    @OnClick(3531)
    void txtContentClick() {
        checkPerCall();
    }

    private void checkPerCall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // The context must be a BaseActivity here. After an earlier denial, an explanation
                // alert is shown and the permission request fires when that alert is dismissed by
                // any means. Otherwise the request goes out directly.
                if (ActivityCompat.shouldShowRequestPermissionRationale((BaseActivity) getContext(), Manifest.permission.CALL_PHONE)) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
                    alertDialogBuilder.setTitle("Cần có quyền thực hiện cuộc gọi");
                    alertDialogBuilder.setPositiveButton(android.R.string.ok, null);
                    alertDialogBuilder.setMessage("Vui lòng xác nhận");
                    alertDialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        @TargetApi(Build.VERSION_CODES.M)
                        public void onDismiss(DialogInterface dialog) {
                            ((BaseActivity) getContext()).requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 4);
                        }
                    });
                    alertDialogBuilder.show();
                } else {
                    // The result is delivered to the host activity's permission callback, not to
                    // this fragment, so this class does not start the call after a grant.
                    ActivityCompat.requestPermissions((BaseActivity) getContext(), new String[]{Manifest.permission.CALL_PHONE}, 4);
                }
            } else {
                callPhone();
            }
        } else {
            // Below API 23 the permission is granted at install, so the call starts straight away.
            callPhone();
        }
    }

    private void callPhone() {
        if (Toolbox.isEmpty("18000000")) {
            return;
        }
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + "18000000"));
        // Rechecked so that startActivity runs only with CALL_PHONE granted, which ACTION_CALL
        // requires.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            getContext().startActivity(callIntent);
        }
    }
}
