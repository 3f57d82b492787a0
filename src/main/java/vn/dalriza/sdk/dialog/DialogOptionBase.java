/*
 * Shows a list of options as a bottom sheet and returns the chosen option's id through
 * OptionSelectListener. setupDialog inflates the layout into the dialog and takes the sheet's
 * BottomSheetBehavior. It opens the sheet at full screen height and binds the views, then populate
 * fills the title, subtitle, divider and list from the instance fields. onStart, which runs after
 * setupDialog, makes the sheet skip its collapsed state. bottomSheetCallback then dismisses the
 * fragment once the sheet is hidden. Picking a row or pressing the close button dismisses it too.
 */
package vn.dalriza.sdk.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import vn.dalriza.sdk.ColorIds;
import vn.dalriza.sdk.StyleIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.flexibleitem.DeletableItem;
import vn.dalriza.sdk.utils.Toolbox;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class DialogOptionBase extends BottomSheetDialogFragment implements FlexibleAdapter.OnItemClickListener {

    @BindView(4463)
    TextView tvTitle;

    @BindView(4458)
    TextView tvSubTitle;

    private String title;
    private String subTitle;

    @BindView(4106)
    RecyclerView rcvOption;

    //content view of top layout
    @BindView(4247)
    ViewGroup topLayout;

    //content of bottom sheet
    @BindView(3531)
    ViewGroup content;
    @BindView(3827)
    View line;

    /**
     * Set in setupDialog and used in onStart, so onStart relies on setupDialog having run first.
     */
    private BottomSheetBehavior behavior;

    private FlexibleAdapter adapter;
    /**
     * Row models. The listener receives the id of the option at the tapped adapter position.
     */
    private ArrayList<DeletableItem> items = new ArrayList<>();
    private OptionSelectListener listener;

    /**
     * Zero keeps the content view's background from the layout.
     */
    private int backgroundRes = 0;
    /**
     * When true, the divider line is made invisible and no divider decoration is added between
     * rows.
     */
    private boolean hideDivider = false;


    public interface OptionSelectListener {
        void onOptionSelected(String itemId);
    }

    private void populate() {

        if (backgroundRes != 0) {
            content.setBackgroundResource(backgroundRes);
        }

        tvTitle.setText(Toolbox.isEmpty(title) ? "Thông báo" : title);
        if (!Toolbox.isEmpty(subTitle)) {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText(subTitle);
        } else {
            // INVISIBLE rather than GONE keeps the subtitle's space in the top layout.
            tvSubTitle.setVisibility(View.INVISIBLE);
        }

        // The whole top layout is removed when no title is set.
        if (!Toolbox.isEmpty(title)) {
            topLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
        }

        line.setVisibility(hideDivider ? View.INVISIBLE : View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rcvOption.setLayoutManager(layoutManager);
        rcvOption.setHasFixedSize(true);

        // Draws a thin divider between rows in the divider colour.
        if (!hideDivider) {
            rcvOption.addItemDecoration(Toolbox.simpleDividerItemDecoration(getContext(), RecyclerView.VERTICAL, 1.0F,
                    getContext().getResources().getColor(ColorIds.divider)));
        }

        adapter = new FlexibleAdapter(items, this);

        rcvOption.setAdapter(adapter);
    }

    @Override
    public boolean onItemClick(View view, int position) {
        if (listener != null) {
            // position can index items directly because the adapter wraps that same list. The
            // listener is optional, and the sheet closes either way.
            listener.onOptionSelected(items.get(position).getId());
        }
        dismiss();
        return true;
    }


    @OnClick(3530)
    void close() {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the bottom sheet theme before the dialog is created.
        setStyle(STYLE_NORMAL, StyleIds.BottomSheetDialogTheme);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // With collapse skipped, dragging down from expanded goes straight to hidden, which the
        // callback turns into dismiss().
        behavior.setSkipCollapsed(true);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), ViewIds2.dialog_option_base, null);
        dialog.setContentView(contentView);
        setStyle(STYLE_NORMAL, 0);

        // layout params and behaviour
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        // params belongs to the parent of the inflated view, the container the bottom sheet dialog
        // supplies. Its behavior receives bottomSheetCallback.
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(bottomSheetCallback);
        }
        View view = (View) contentView.getParent();
        view.setFitsSystemWindows(true);
        this.behavior = BottomSheetBehavior.from(view);
        contentView.measure(0, 0);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        // A peek height equal to the screen height makes the sheet open showing as much of its
        // content as the screen can hold.
        this.behavior.setPeekHeight(height);
        if (params.getBehavior() instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) params.getBehavior()).setBottomSheetCallback(bottomSheetCallback);
        }
        view.setLayoutParams(params);

        // Views are bound only here, so populate must come after this line.
        ButterKnife.bind(this, contentView);
        populate();
    }

    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View view, int newState) {
            // Only STATE_HIDDEN is handled; every other state is ignored.
            switch (newState) {
                case BottomSheetBehavior.STATE_HIDDEN:
                    dismiss();
                    break;
            }
        }

        @Override
        public void onSlide(View view, float slideOffset) {

        }
    };

    @Override
    public void show(androidx.fragment.app.FragmentManager manager, String tag) {
        // The caller's tag is replaced by the class name, so show is skipped while a fragment with
        // that tag is found. If super.show throws IllegalStateException, for example after state
        // has been saved, the dialog simply does not appear.
        tag = DialogOptionBase.class.getSimpleName();
        if (manager.findFragmentByTag(tag) == null) {
            try {
                super.show(manager, tag);
            } catch (IllegalStateException e) {

            }
        }
    }
}
