/*
 * Shows a list of tickets in a bottom sheet that opens at full screen height and closes when it is
 * dragged away or the close text is tapped. The caller stores the list with setTickets and then
 * calls show. setupDialog inflates the layout, wires the sheet behavior and its callback, and
 * builds the RecyclerView from that list. onStart then turns off the collapsed state. The behavior
 * field is shared: setupDialog assigns it and onStart uses it.
 */
package vn.dalriza.sdk.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import vn.dalriza.sdk.StyleIds;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.adapter.TicketListAdapter;
import vn.dalriza.sdk.etc.ServiceList;
import vn.dalriza.sdk.etc.model.object.Ticket;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.TopSpacingDecoration;

public class DialogTicketList extends BottomSheetDialogFragment {

    /**
     * Assigned in setupDialog, which the framework runs while creating the dialog, before onStart
     * reads it.
     */
    private BottomSheetBehavior behavior;
    /**
     * Read only once, when initTicketList builds the adapter, so setTickets must be called before
     * the dialog is shown; replacing the list afterwards does not reach the adapter.
     */
    private ArrayList<Ticket> tickets;
    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // Turns a drag that hides the sheet into a full dismiss of the fragment.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {

        }
    };

    private void initTicketList(View view) {
        RecyclerView list = view.findViewById(ViewIds.rcListItem);
        // Single-column vertical list, with 10 dp of top spacing per item converted to pixels for
        // the current display.
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        TicketListAdapter adpTicket = new TicketListAdapter(getContext(), tickets, ServiceList.Companion.getBUY_TICKET());
        list.setAdapter(adpTicket);
        list.addItemDecoration(new TopSpacingDecoration(Toolbox.dpToPx(getActivity(), 10)));
        // With nested scrolling off, the list does not hand its scroll to the bottom sheet's drag
        // handling.
        list.setNestedScrollingEnabled(false);
        TextView close = view.findViewById(ViewIds.tvClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTickets(ArrayList<Ticket> tickets) {
        this.tickets = tickets;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is created, so the sheet is built with the bottom
        // sheet theme.
        setStyle(STYLE_NORMAL, StyleIds.bottomSheetDialogTheme);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skipping the collapsed state makes a drag down from expanded go straight to hidden,
        // which sheetCallback turns into a dismiss.
        behavior.setSkipCollapsed(true);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), ViewIds2.VIEW_DIALOG_TICKET_LIST, null);

        dialog.setContentView(contentView);
        setStyle(STYLE_NORMAL, 0);
        // The inflated view's parent is the sheet container whose layout params carry the
        // BottomSheetBehavior; the cast throws ClassCastException if that parent is not inside a
        // CoordinatorLayout.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior1 = params.getBehavior();
        if (behavior1 instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior1).setBottomSheetCallback(sheetCallback);
        }

        View parent = (View) contentView.getParent();
        parent.setFitsSystemWindows(true);
        behavior = BottomSheetBehavior.from(parent);

        contentView.measure(0, 0);
        DisplayMetrics metrics = new DisplayMetrics();
        // Peek height equals the screen height in pixels, so the sheet opens fully shown; for
        // example, a display 1920 pixels tall gives a peek height of 1920.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        behavior.setPeekHeight(height);


        if (params.getBehavior() instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) params.getBehavior()).setBottomSheetCallback(sheetCallback);
        }

        parent.setLayoutParams(params);

        // Binding runs before initTicketList, and the list is built only once the content view is
        // attached to the dialog.
        ButterKnife.bind(this, contentView);
        initTicketList(contentView);

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The tag argument is replaced by a fixed tag, and the dialog is shown only when no
        // fragment with that tag exists, so repeated calls do not stack dialogs. An
        // IllegalStateException from showing, such as after the activity state is saved, is
        // ignored and nothing is shown.
        tag = DialogOptionBase.class.getSimpleName();
        if (manager.findFragmentByTag(tag) == null) {
            try {
                super.show(manager, tag);
            } catch (IllegalStateException ex) {
            }
        }
    }

}
