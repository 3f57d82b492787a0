/*
 * Bottom sheet listing money sources for the user to pick a bank. newInstance stores the list and
 * the callback. setupDialog inflates the content, hooks a sheet callback that dismisses on hide,
 * sets the peek height to the screen height, then binds views and builds the list. A tap reports
 * the chosen source's bankCode and dismisses the sheet. show lets only one instance be added at a
 * time.
 */
package vn.dalriza.sdk.recharge.money_source_bv;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import vn.dalriza.sdk.ColorIds;
import vn.dalriza.sdk.StyleIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.OnItemClickListener;
import vn.dalriza.sdk.view.RecyclerTouchListener;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class DialogListBank extends BottomSheetDialogFragment {
  @BindView(4463)
  TextView tvTitle;
  @BindView(4458)
  TextView tvSubTitle;
  @BindView(4100)
  RecyclerView rcvLstBank;
  private BottomSheetBehavior behavior;
  private ArrayList<ItemEbanking> bankItems = new ArrayList<>();
  private ArrayList<MoneySource> moneySources = new ArrayList<>();
  private FlexibleAdapter adapter;
  /**
   * Dismissing when the sheet reaches the hidden state removes the fragment after the user swipes
   * it away.
   */
  private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
    @Override
    public void onStateChanged(View view, int newState) {
      if (newState == BottomSheetBehavior.STATE_HIDDEN) {
        dismiss();
      }
    }

    @Override
    public void onSlide(View view, float v) {
    }
  };
  private BankSelectListener bankListener;

  private void setupItemClick() {
    rcvLstBank.addOnItemTouchListener(new RecyclerTouchListener(getContext(), rcvLstBank, new OnItemClickListener() {

      @Override
      public void onItemClick(View view, int pos) {
        // The row index matches moneySources because bankItems is built from that list in the same
        // order. The sheet is dismissed whether or not a listener was given.
        if (bankListener != null)
          bankListener.onBankSelected(moneySources.get(pos).bankCode);
        dismiss();
      }

      @Override
      public void onItemLongClick(View view, int pos) {
      }
    }));
  }

  private void setupRecyclerView() {
    LinearLayoutManager llm = new LinearLayoutManager(getContext());
    rcvLstBank.setLayoutManager(llm);
    rcvLstBank.setHasFixedSize(true);
    rcvLstBank.addItemDecoration(Toolbox.simpleDividerItemDecoration(getContext(), 1, 1, getContext().getResources().getColor(ColorIds.colorDivider)));

    if (moneySources.size() > 0) {
      for (int i = 0; i < moneySources.size(); i++) {
        // Each item's id is its index as a string, so the ids run "0", "1", and so on.
        ItemEbanking itemEbanking = new ItemEbanking("" + i);
        itemEbanking.setMoneySource(moneySources.get(i));
        bankItems.add(itemEbanking);
      }
    }

    adapter = new FlexibleAdapter<>(bankItems);
    rcvLstBank.setAdapter(adapter);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The style is set in onCreate so it applies when the dialog is built.
    setStyle(STYLE_NORMAL, StyleIds.bottomSheetDialogTheme);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onStart() {
    super.onStart();
    // setupDialog assigns behavior before onStart runs, so it is set by the time this line uses
    // it. With skipCollapsed, a hiding sheet goes straight to hidden without stopping at the
    // collapsed state.
    behavior.setSkipCollapsed(true);
  }

  @SuppressLint("RestrictedApi")
  @Override
  public void setupDialog(final Dialog dialog, final int style) {
    super.setupDialog(dialog, style);
    View contentView = View.inflate(getContext(), ViewIds2.dialogListBank, null);

    dialog.setContentView(contentView);

    setStyle(STYLE_NORMAL, 0);

    // The content's parent is the sheet container added by setContentView, and its
    // CoordinatorLayout params carry the BottomSheetBehavior. That is why this lookup comes after
    // setContentView.
    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
    CoordinatorLayout.Behavior paramsBehavior = params.getBehavior();
    if (paramsBehavior instanceof BottomSheetBehavior)
      ((BottomSheetBehavior) paramsBehavior).setBottomSheetCallback(bottomSheetCallback);


    View parent = (View) contentView.getParent();
    parent.setFitsSystemWindows(true);

    behavior = BottomSheetBehavior.from(parent);
    contentView.measure(0, 0);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    int height = displayMetrics.heightPixels;
    // The peek height is the full display height, so the sheet opens fully shown; on a
    // 1920-pixel-tall display the peek height is 1920.
    behavior.setPeekHeight(height);

    if (params.getBehavior() instanceof BottomSheetBehavior)
      ((BottomSheetBehavior) params.getBehavior()).setBottomSheetCallback(bottomSheetCallback);
    parent.setLayoutParams(params);

    // Views are bound here because the content is inflated here, not in onCreateView. They must be
    // bound before setupRecyclerView and setupItemClick use rcvLstBank.
    ButterKnife.bind(this, contentView);

    setupRecyclerView();
    setupItemClick();
  }

  public interface BankSelectListener {
    /**
     * The listener receives the bankCode of the chosen money source.
     */
    void onBankSelected(String link);
  }

  /**
   * The list and listener are held on this instance only, as in FragmentListBankWithdrawal.
   */
  public static DialogListBank newInstance(ArrayList<MoneySource> items, BankSelectListener listener) {
    DialogListBank dialog = new DialogListBank();
    dialog.moneySources = items;
    dialog.bankListener = listener;
    return dialog;
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    // The tag argument is ignored and the class name is used instead. While an instance with that
    // tag is in the manager, the call does nothing. An IllegalStateException from showing is
    // swallowed, so the sheet is then not shown.
    String className = DialogListBank.class.getSimpleName();
    if (manager.findFragmentByTag(className) == null) {
      try {
        super.show(manager, className);
      } catch (IllegalStateException ignored) {
      }
    }
  }
}
