/*
 * Presents a bottom sheet listing codexes the user can apply, cancel or decline, with an optional
 * campaign entry at the top. newInstance stores the inputs in fields, and setupDialog inflates and
 * sizes the sheet, binds the views and builds the list. Every choice calls a VoucherListener
 * method and then dismisses. The not-apply button, and cancelling the applied voucher, call
 * onCampaignSelect in campaign mode and onUnapply otherwise; choosing another voucher calls
 * onSelect with it.
 */
package vn.dalriza.sdk.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import vn.dalriza.sdk.model.response.ListCodexResponse;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.StyleIds;

import cymevan.VoucherItem;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class DialogShowListVoucher extends BottomSheetDialogFragment {

  /**
   * Created in populateItems over the same items list that it is later refreshed with.
   */
  private FlexibleAdapter adapter;
  /**
   * Assigned in setupDialog and used in onStart, so setupDialog must run before onStart.
   */
  private BottomSheetBehavior behavior;

  @BindView(4095)
  RecyclerView rcvEvoucher;

  @BindView(3453)
  Button btnNotApply;

  /**
   * Filled only by populateItems: the campaign item first, then one item per codex in input order.
   */
  private List<VoucherItem> items = new ArrayList<>();
  private ArrayList<ListCodexResponse.Data.Codex> codexes = new ArrayList<ListCodexResponse.Data.Codex>();
  private boolean campaignMode = false;
  private String campaignCode = "";
  /**
   * When set, the codex whose first code string matches this one is listed as APPLIED; when null,
   * every codex is listed as NOT_APPLIED.
   */
  private ListCodexResponse.Data.Codex appliedCodex = null;

  private VoucherListener listener;

  private void populateItems() {
    adapter = new FlexibleAdapter(items);
    rcvEvoucher.setAdapter(adapter);

    // In campaign mode a CAMPAIGN item is placed first, carrying campaignCode and no codex.
    // Applying it calls onCampaignSelect rather than onSelect.
    if (campaignMode) {
      VoucherItem item = new VoucherItem("CAMPAIGN", VoucherItem.VoucherStatus.CAMPAIGN, this.campaignCode);
      item.setCodex(null);
      item.setListener(new VoucherItem.VoucherListenerAdapter() {
        @Override
        public void onApply(ListCodexResponse.Data.Codex codex) {
          if (listener != null) {
            listener.onCampaignSelect();
          }
          dismiss();
        }
      });
      items.add(item);
    }

    for (ListCodexResponse.Data.Codex codex: codexes) {
      if (appliedCodex != null) {
        // Matching compares only the first code of each codex, so both code lists must be
        // non-empty or get(0) throws IndexOutOfBoundsException. Example: with an applied first
        // code of "A1", and codexes whose first codes are "A1" and "B2", the list gets one APPLIED
        // item and one NOT_APPLIED item.
        if (appliedCodex.getCodes().get(0).getCodex().equals(codex.getCodes().get(0).getCodex())) {
          VoucherItem item = new VoucherItem(appliedCodex.getVoucher().getTitle(), VoucherItem.VoucherStatus.APPLIED, "");
          item.setCodex(appliedCodex);
          item.setListener(new VoucherItem.VoucherListenerAdapter() {
            @Override
            public void onCancel() {
              if (listener != null) {
                if (campaignMode) {
                  listener.onCampaignSelect();
                } else {
                  listener.onUnapply();
                }
              }
              dismiss();
            }
          });
          items.add(item);
        }
        else {
          // A non-matching item takes its title from appliedCodex, while the codex handed to
          // onApply is the list entry itself.
          VoucherItem item = new VoucherItem(appliedCodex.getVoucher().getTitle(), VoucherItem.VoucherStatus.NOT_APPLIED, "");
          item.setCodex(codex);
          item.setListener(new VoucherItem.VoucherListenerAdapter() {
            @Override
            public void onApply(ListCodexResponse.Data.Codex codex) {
              if (listener != null) {
                listener.onSelect(codex);
              }
              dismiss();
            }
          });
          items.add(item);
        }
      }
      else {
        // Without an applied codex, each entry gets this fixed title and applying it calls
        // onSelect with that entry.
        VoucherItem item = new VoucherItem("No selected item", VoucherItem.VoucherStatus.NOT_APPLIED, "");
        item.setCodex(codex);
        item.setListener(new VoucherItem.VoucherListenerAdapter() {
          @Override
          public void onApply(ListCodexResponse.Data.Codex codex) {
            if (listener != null) {
              listener.onSelect(codex);
            }
            dismiss();
          }
        });
        items.add(item);
      }
    }

    // The adapter was built over this same list, so this refresh makes it show the items just
    // appended.
    adapter.updateDataSet(items);

  }

  public interface VoucherListener {
    void onSelect(ListCodexResponse.Data.Codex codex);

    void onUnapply();

    void onCampaignSelect();
  }

  /**
   * A no-op listener for callers that need to pass a non-null VoucherListener but react to none of
   * the events.
   */
  public static class EmptyVoucherListener implements DialogShowListVoucher.VoucherListener {

    @Override
    public void onSelect(ListCodexResponse.Data.Codex codex) {

    }

    @Override
    public void onUnapply() {

    }

    @Override
    public void onCampaignSelect() {

    }
  }

  /**
   * Dismissing on STATE_HIDDEN removes the fragment when the sheet is swiped away, so it does not
   * stay open with no visible sheet.
   */
  private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
      if (newState == BottomSheetBehavior.STATE_HIDDEN) {
        dismiss();
      }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

    }
  };

  /**
   * The arguments bundle stays empty and all inputs live only in fields of the returned instance.
   * listener may be null, and every callback site checks for that.
   */
  public static DialogShowListVoucher newInstance(
          ArrayList<ListCodexResponse.Data.Codex> codexes,
          VoucherListener listener,
          boolean campaignMode,
          String campaignCode,
          ListCodexResponse.Data.Codex appliedCodex
  ) {
    Bundle args = new Bundle();
    DialogShowListVoucher fragment = new DialogShowListVoucher();
    fragment.setArguments(args);
    fragment.codexes = codexes;
    fragment.listener = listener;
    fragment.campaignMode = campaignMode;
    fragment.campaignCode = campaignCode;
    fragment.appliedCodex = appliedCodex;
    return fragment;
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(BottomSheetDialogFragment.STYLE_NORMAL,
        StyleIds.DialogTheme);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  @SuppressLint("RestrictedApi")
  public void setupDialog(Dialog dialog, int style) {
    super.setupDialog(dialog, style);
    View view = View.inflate(getContext(), ViewIds2.dialog_show_list_voucher, null);
    dialog.setContentView(view);
    setStyle(0, 0);
    // Relies on setContentView having placed view inside a child of the sheet's CoordinatorLayout;
    // if the parent's params are not CoordinatorLayout.LayoutParams, this cast throws.
    CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams();
    CoordinatorLayout.Behavior parentBehavior = lp.getBehavior();
    if (parentBehavior instanceof BottomSheetBehavior) {
      ((BottomSheetBehavior) parentBehavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
    }
    View parent = (View) view.getParent();
    parent.setFitsSystemWindows(true);
    behavior = BottomSheetBehavior.from(parent);
    view.measure(0, 0);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    // The peek height is the full screen height in pixels, and the sheet height set below is two
    // thirds of it. On a 1920-pixel screen that gives a peek of 1920 and a height of 1280 by
    // integer division.
    int height = displayMetrics.heightPixels;
    behavior.setPeekHeight(height);
    if (lp.getBehavior() instanceof BottomSheetBehavior) {
      ((BottomSheetBehavior) lp.getBehavior()).setBottomSheetCallback(mBottomSheetBehaviorCallback);
    }

    // The sheet takes two thirds of the screen height
    lp.height = height * 2 / 3;
    parent.setLayoutParams(lp);

    // Binding has to come before populateItems, which reads rcvEvoucher.
    ButterKnife.bind(this, view);
    populateItems();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Skipping the collapsed state makes a downward drag hide the sheet directly, and the callback
    // turns that into dismiss.
    behavior.setSkipCollapsed(true);
  }

  @Override public void show(final FragmentManager manager, final String tag) {
    // The tag is DialogOptionBase's class name and the tag argument is ignored; nothing is shown
    // if a fragment with that tag already exists.
    String dialogTag = DialogOptionBase.class.getSimpleName();
    if (manager.findFragmentByTag(dialogTag) == null) {
      try {
        super.show(manager, dialogTag);
      } catch (IllegalStateException e) {

      }
    }
  }

  @OnClick(3453)
  public void onViewClicked() {
    if (listener != null) {
      if (campaignMode) {
        listener.onCampaignSelect();
      }
      else {
        listener.onUnapply();
      }
    }
    dismiss();
  }
}
