/*
 * Shows a confirmation dialog with a fee and a total amount, each formatted as money with a VNĐ
 * suffix. Callers set the values through the chainable with* methods and the public listener, then
 * call show. onCreateView inflates the layout and binds the views, and onViewCreated copies the
 * stored strings into them. Continue reports onConfirm(false) to the listener and dismisses;
 * cancel hides the keyboard through the hosting BaseActivity and dismisses.
 */
package vn.dalriza.sdk.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.StyleIds;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.FormItemViewVertical;

public class DialogShowFee
    extends DialogFragment {
  @BindView(3564)
  FormItemViewVertical dialogShowFee;

  @BindView(3569)
  FormItemViewVertical dialogShowTotalamount;

  @BindView(3573)
  View divider;

  /**
   * Raw values set by the with* builders before show; they are read only in bindValues, so changes
   * made after the view is created are not displayed.
   */
  private String fee;
  private String totalAmount;
  public ConfirmListener listener;
  private String label;

  @BindView(3427)
  TextView btnCancel;

  @BindView(3437)
  TextView btnContinue;

  @BindView(3385)
  LinearLayout backCardContainer;

  public DialogShowFee withFee(String fee) {
    this.fee = fee;

    return this;
  }

  public DialogShowFee withLabel(String label) {
    this.label = label;

    return this;
  }

  public DialogShowFee withTotalAmount(String totalAmount) {
    this.totalAmount = totalAmount;

    return this;
  }

  private void bindValues() {
    // Back-press and outside-touch cancelling are turned off, so the dialog closes through the
    // buttons' dismiss calls.
    setCancelable(false);
    dialogShowTotalamount.setValue(Toolbox.formatMoney(totalAmount) + " VNĐ");
    dialogShowFee.setValue(Toolbox.formatMoney(fee) + " VNĐ");
    // An empty label leaves the total row's label as the layout defines it; only the total row is
    // ever relabelled, never the fee row.
    if (Toolbox.isEmpty(label) == false) {
      dialogShowTotalamount.setLabel(label);
    }
  }

  @OnClick(3427)
  void cancel() {
    ((BaseActivity)getActivity()).hideKeyboard();
    dismiss();
  }

  @OnClick(3437)
  void conmmit() {
    if (listener != null) {
      // The value is always false, because this dialog offers no save option.
      listener.onConfirm(false);
    }
    dismiss();
  }

  public DialogShowFee() {

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // setStyle has to take effect before the dialog is created, which happens after onCreate, so
    // the frame-less DialogTheme applies to it.
    setStyle(
        DialogFragment.STYLE_NO_FRAME,
        StyleIds.DialogTheme);
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    // getDialog() is non-null here because, when the fragment is shown as a dialog, the dialog is
    // created before onCreateView.
    getDialog().getWindow()
        .setBackgroundDrawable(new ColorDrawable(Color.parseColor("#cc263d60")));
    View view =
        inflater.inflate(
            ViewIds2.dialog_show_fee, null, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // This runs after ButterKnife.bind in onCreateView, so the bound rows are already set when
    // bindValues writes into them.
    bindValues();
  }

  @Override public void show(final FragmentManager manager, final String tag) {
    // The tag is DialogShowFeeNapas's class name, shared with that dialog, and the tag argument is
    // ignored; if any fragment already holds that tag, show does nothing.
    String dialogTag = DialogShowFeeNapas.class.getSimpleName();
    if (manager.findFragmentByTag(dialogTag) == null) {
      final FragmentTransaction ft = manager.beginTransaction();
      ft.add(this, dialogTag);
      // Allowing state loss means a call made after the host saved its state does not throw; the
      // add may then be missing after a restore.
      ft.commitAllowingStateLoss();
    }
  }

  public interface ConfirmListener {
    void onConfirm(boolean save);
  }
}
