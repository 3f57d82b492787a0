/*
 * Presents a list of money sources in a bottom sheet and reports the one the user taps.
 * newInstance stores the list, title and listener directly in fields. When the dialog is built,
 * setupDialog inflates the layout, attaches the hide callback to the sheet's behavior, binds the
 * views and then fills the list. Choosing an item, tapping the close view or swiping the sheet
 * hidden all dismiss the fragment.
 */
package vn.dalriza.sdk.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.StyleIds;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.view.ValueCallback2;

import app.adapter.BankAccountAdapter;

public class SelectBankReceiveFragment extends BottomSheetDialogFragment {
    @BindView(4463)
    TextView tvTitle;

    @BindView(4100)
    RecyclerView rcvListBank;

    @BindView(4139)
    NestedScrollView scrView;

    private List<MoneySource> mList = new ArrayList<>();
    private BankSelectListener listener;

    private String title;

    private void setupBankList() {
        setHasOptionsMenu(true);
        // Keeps the layout's own title text when title is empty or null.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // Each tap hands the chosen source to the listener and then closes the sheet, so listener
        // must be set before any item can be picked.
        BankAccountAdapter adapter = new BankAccountAdapter(getActivity(), mList, new ValueCallback2<MoneySource>() {
            @Override
            public void onValue(MoneySource source) {
                listener.onBankSelected(source);
                dismiss();
            }
        });
        rcvListBank.setAdapter(adapter);
        rcvListBank.setItemAnimator(new DefaultItemAnimator());
        // With nested scrolling off and auto-measure on, the list measures to its content and the
        // surrounding NestedScrollView does the scrolling. The layout manager must already come
        // from the layout, or getLayoutManager returns null here.
        rcvListBank.setNestedScrollingEnabled(false);
        rcvListBank.getLayoutManager().setAutoMeasureEnabled(true);

        // Posted so that the reset to the top runs after the new list has been laid out.
        scrView.post(new Runnable() {
            @Override
            public void run() {
                scrView.scrollTo(0, 0);
            }
        });
    }

    /**
     * Hiding the sheet by dragging it down dismisses the fragment, so the dialog closes with the
     * sheet.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    };

    public static SelectBankReceiveFragment newInstance(List<MoneySource> mList, String title, String value, String value2, String value3, BankSelectListener listener) {
        SelectBankReceiveFragment fragment = new SelectBankReceiveFragment();
        // onCreate sets the style again with the transparent sheet theme, which replaces the theme
        // 0 given here.
        fragment.setStyle(BottomSheetDialogFragment.STYLE_NORMAL, 0);
        fragment.listener = listener;
        fragment.mList = mList;
        fragment.title = title;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, StyleIds.MaterialDialogSheetTransparent);
    }

    @OnClick(3732)
    public void onViewClicked() {
        dismiss();
    }



    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), ViewIds2.VIEW_L0, null);
        dialog.setContentView(contentView);

        // The content view's parent is the sheet container inside the dialog's CoordinatorLayout,
        // and its behavior is the BottomSheetBehavior that reports state changes.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(bottomSheetCallback);
        }

        // Binding must happen before setupBankList, which writes to the bound views.
        ButterKnife.bind(this, contentView);

        setupBankList();

    }

    public interface BankSelectListener {
        void onBankSelected(MoneySource bank);
    }
}
