/*
 * Shows money sources in a bottom-sheet dialog and reports the one the user taps. newInstance
 * stores the sources, titles and listener on a new fragment. setupDialog then inflates the layout,
 * attaches a sheet callback, binds the views and calls populateBankList, which needs those bound
 * views. populateBankList keeps one source per bank code, fills the adapter and switches between
 * the list and an empty-state layout. A tap calls the listener and dismisses the dialog, and
 * dragging the sheet to hidden dismisses it too.
 */
package vn.dalriza.sdk.payment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import vn.dalriza.sdk.R2;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.utils.Toolbox;

import app.adapter.MoneySourceAdapter;

public class SelectBankCheckSpFragment extends BottomSheetDialogFragment {

    /**
     * Assigned in newInstance; populateBankList treats a null list the same as an empty one.
     */
    private List<MoneySource> moneySources = new ArrayList<>();

    private void populateBankList() {
        setHasOptionsMenu(true);

        // The title is applied only when non-empty; otherwise tvTitle keeps whatever text the
        // layout gives it.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        // One entry per bank code
        Map<String, MoneySource> sourceMap = new HashMap<>();
        // Each source is marked supported, and a later source with the same bankCode replaces the
        // earlier one in the map. For codes VCB, VTT, VCB the map keeps two entries, one of them
        // the second VCB object. The list below follows HashMap iteration order, not input order.
        if (moneySources != null && moneySources.size() > 0) {
            for (MoneySource source : moneySources) {
                source.isSupport = true;
                sourceMap.put(source.bankCode, source);
            }
        }

        List<MoneySource> sources = new ArrayList<>();
        if (sourceMap.size() > 0) {
            Set<Map.Entry<String, MoneySource>> sourceSet = sourceMap.entrySet();
            for (Map.Entry<String, MoneySource> entry : sourceSet) {
                MoneySource source = entry.getValue();
                sources.add(source);
            }
            // Supported sources first
            Collections.sort(sources, new Comparator<MoneySource>() {
                @Override
                public int compare(MoneySource o1, MoneySource o2) {
                    // Supported maps to 0 and unsupported to 1, so the difference is -1, 0 or 1.
                    // Collections.sort is stable, so entries that compare equal keep the order
                    // built above.
                    return (o1.isSupport ? 0 : 1) - (o2.isSupport ? 0 : 1);
                }
            });
            loBtn.setVisibility(View.GONE);
        } else {
            // With no sources, the empty-state title replaces the title and loBtn is shown;
            // btnUpgrade is shown only when Toolbox.checkBankHas("VTT") returns false.
            tvTitle.setText(emptyTitle);
            loBtn.setVisibility(View.VISIBLE);

            if (!Toolbox.checkBankHas("VTT")) {
                btnUpgrade.setVisibility(View.VISIBLE);
            } else {
                btnUpgrade.setVisibility(View.GONE);
            }
        }

        MoneySourceAdapter adapter = new MoneySourceAdapter(getActivity(), sources, new MoneySourceAdapter.MoneySourceListener() {
            @Override
            public void onSourceSelected(MoneySource item) {
                listener.onBankSelected(item);

                SelectBankCheckSpFragment.this.dismiss();
            }

            @Override
            public void onDismiss() {

            }
        });
        rcvListBank.setAdapter(adapter);
        rcvListBank.setItemAnimator(new DefaultItemAnimator());
        // With nested scrolling off and auto-measure on, the list takes its full content height
        // and the outer NestedScrollView does the scrolling.
        rcvListBank.setNestedScrollingEnabled(false);
        rcvListBank.getLayoutManager().setAutoMeasureEnabled(true);
        // Posted so the scroll to the top runs after the pending layout pass rather than before
        // the rows are measured.
        scrView.post(new Runnable() {
            @Override
            public void run() {
                scrView.scrollTo(0, 0);
            }
        });
    }

    /**
     * Set only through newInstance and called when a row is tapped.
     */
    private SelectBankCheckSpFragment.BankSelectListener listener;

    public interface BankSelectListener {
        void onBankSelected(MoneySource source);

    }

    @BindView(R2.id.rcvListBank)
    RecyclerView rcvListBank;
    @BindView(R2.id.tvTitle)
    TextView tvTitle;
    @BindView(R2.id.loBtn)
    View loBtn;
    @BindView(R2.id.btnUpgrade)
    View btnUpgrade;
    @BindView(R2.id.scrView)
    NestedScrollView scrView;
    private String title;
    private String emptyTitle;

    public static SelectBankCheckSpFragment newInstance(List<MoneySource> moneySources,
                                                        String title,
                                                        String emptyTitle,
                                                        SelectBankCheckSpFragment.BankSelectListener listener) {
        SelectBankCheckSpFragment selectBankCheckSpFragment = new SelectBankCheckSpFragment();
        selectBankCheckSpFragment.setStyle(DialogFragment.STYLE_NORMAL, 0);
        selectBankCheckSpFragment.listener = listener;
        // Held in fields and read later, when setupDialog runs populateBankList.
        selectBankCheckSpFragment.moneySources = moneySources;
        selectBankCheckSpFragment.title = title;
        selectBankCheckSpFragment.emptyTitle = emptyTitle;
        return selectBankCheckSpFragment;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), ViewIds2.LAYOUT_SELECT_BANK_CHECK_SP, null);
        dialog.setContentView(contentView);

        // setContentView places the view inside the sheet container, whose CoordinatorLayout
        // params carry the sheet behavior; the instanceof check skips the callback if another
        // behavior is found.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(sheetCallback);
        }
        // Binding must come first, because populateBankList reads tvTitle, loBtn, btnUpgrade,
        // rcvListBank and scrView.
        ButterKnife.bind(this, contentView);
        populateBankList();
    }

    /**
     * Initialized when the fragment is constructed, so it is already set when setupDialog attaches
     * it, even though it is declared further down.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            switch (newState) {
                // Reaching the hidden state dismisses the fragment; other states are ignored.
                case BottomSheetBehavior.STATE_HIDDEN:
                    SelectBankCheckSpFragment.this.dismiss();
                    break;
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {

        }

    };

    @OnClick(R2.id.btnUpgrade)
    void upgrade() {
    }
}
