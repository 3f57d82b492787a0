/*
 * Dialog that shows a voucher's title, a banner image and a description. `newInstance` keeps the
 * voucher in a field, not in arguments. `onCreateView` inflates and binds the layout, and
 * `onViewCreated` fills it. The overridden `show` adds the dialog only when none with this class's
 * tag is already attached.
 */
package vn.dalriza.sdk.fragments.peltarix.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.RequestOptions;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.DrawableIds;
import vn.dalriza.sdk.StyleIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.retrofit.response.VoucherResponse;
import vn.dalriza.sdk.utils.Toolbox;

public class DialogPeltarixInfo extends DialogFragment {
    @BindView(4463)
    TextView tvTitle;
    @BindView(3756)
    ImageView ivBanner;
    @BindView(4361)
    TextView tvDescription;
    /**
     * Set only through `newInstance`, and must be non-null by the time the view is created.
     */
    private VoucherResponse.Data voucher;

    private void bindData() {
        // Back press and outside taps can dismiss the dialog.
        setCancelable(true);
        tvTitle.setText(voucher.getTitle());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Banner keeps a 253:87 aspect ratio
        int height = width * 87 / 253;
        // For example, a 1080 px width gives 1080 × 87 / 253 = 371 px after integer division. The
        // multiplication comes first so the fraction is not lost.
        ivBanner.getLayoutParams().height = height;
        tvTitle.setText(voucher.getTitle());
        // Images are resized to the banner's size. The signature becomes part of Glide's cache
        // key, so a different key value makes Glide fetch the image again instead of reusing a
        // cached copy.
        RequestOptions requestOptions = new RequestOptions()
                .override(width, height)
                .signature(Toolbox.getVersionObjectKey());
        // Without a fourth image (index 3) the placeholder drawable loads.
        Glide.with(ivBanner)
                .setDefaultRequestOptions(requestOptions)
                .load(Toolbox.isEmpty(voucher.getImage()) || voucher.getImage().size() < 4 ? DrawableIds.img_banner_placeholder : voucher.getImage().get(3))
                .into(ivBanner);
        tvDescription.setText(voucher.getDescription());
    }

    public static DialogPeltarixInfo newInstance(VoucherResponse.Data voucher) {
        DialogPeltarixInfo fragment = new DialogPeltarixInfo();
        fragment.voucher = voucher;
        return fragment;
    }

    @OnClick(4334)
    void onBtnCloseClicked() {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before `super.onCreate` so the style is in place when `DialogFragment` later
        // builds the dialog.
        setStyle(DialogFragment.STYLE_NORMAL, StyleIds.DialogTheme);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window lets the layout's own background and shape show instead of the
        // theme's window background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(ViewIds2.vtp_dialog_peltarix_info, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindData();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The `tag` argument is ignored; the class's simple name is always used.
        String TAG = DialogPeltarixInfo.class.getSimpleName();
        Fragment fragment = manager.findFragmentByTag(TAG);
        // A second `show` while one is attached does nothing. `commitAllowingStateLoss` lets the
        // add go through even after the host has saved its state.
        if (fragment == null) {
            FragmentTransaction trans = manager.beginTransaction();
            trans.add(this, TAG);
            trans.commitAllowingStateLoss();
        }
    }
}
