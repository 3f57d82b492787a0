/*
 * Shows the fee, interest and total for a payment taken from a BankInfo, plus an optional save
 * checkbox, then reports the user's choice. Callers assign the public fields info, listener,
 * showSave, saveChecked and saveLocked before show. onCreateView inflates and binds, and
 * onViewCreated runs bindData to fill or hide the rows. Continue passes the checkbox state to
 * onConfirm and dismisses; cancel hides the keyboard and dismisses.
 */
package vn.dalriza.sdk.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.peltarix.model.BankInfo;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.StyleIds;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.FormItemView;

public class DialogShowFeeNapas
    extends DialogFragment {
  @BindView(3566)
  FormItemView fivInterest;

  @BindView(3565)
  FormItemView fivFee;

  @BindView(3568)
  FormItemView fivTotalAmount;

  @BindView(3567)
  CheckBox cbSave;

  public BankInfo info;
  public ConfirmListener listener;
  /**
   * showSave sets the checkbox's visibility and saveChecked its initial state. saveLocked makes it
   * non-clickable, so the initial state is what gets reported.
   */
  public boolean showSave, saveChecked, saveLocked;

  private void bindData() {
    setCancelable(false);
    cbSave.setVisibility(showSave ? View.VISIBLE : View.GONE);
    cbSave.setChecked(saveChecked);
    cbSave.setClickable(saveLocked == false);

    // The checkbox is set up before this check, so a null info still gives a working dialog with
    // all three rows left as the layout defines them.
    if (info == null) {
      return;
    }

    // Fee
    if (Toolbox.isEmpty(info.branchCode)) {
      // branchCode supplies the fee amount; an empty value hides the fee row instead of showing a
      // blank.
      fivFee.setVisibility(View.GONE);
    } else {
      fivFee.setValue(Toolbox.formatMoney(info.branchCode) + " VND");
    }

    // Builds the interest text from bankName as an amount and bankCode as a percentage, treating
    // "0" and "0.0" as absent. Example: bankName "5000" and bankCode "1.5" give the formatted 5000
    // plus " VND (1.5%)". bankName "0" with the same rate gives "1.5%". If both are absent the
    // text stays empty and the row is hidden.
    String interest = "";
    if (Toolbox.isEmpty(info.bankName) == false &&
        "0".equals(info.bankName) == false) {
      interest += Toolbox.formatMoney(info.bankName) + " VND";
    }
    // Only the exact string "0.0" is skipped, so a rate written as "0" or "0.00" is still shown.
    if (Toolbox.isEmpty(info.bankCode) == false &&
        "0.0".equals(info.bankCode) == false) {
      interest +=
          interest.isEmpty() ? (info.bankCode + "%") : (" (" + info.bankCode + "%)");
    }

    if (Toolbox.isEmpty(interest)) {
      fivInterest.setVisibility(View.GONE);
    } else {
      fivInterest.setValue(interest);
    }

    // Total
    if (Toolbox.isEmpty(info.branchName)) {
      // branchName supplies the total; an empty value hides the total row.
      fivTotalAmount.setVisibility(View.GONE);
    } else {
      fivTotalAmount.setValue(Toolbox.formatMoney(info.branchName) + " VND");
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
      // Reads the live checkbox state. A locked box reports saveChecked, and a hidden box still
      // reports whatever checked state it was given.
      listener.onConfirm(cbSave.isChecked());
    }
    dismiss();
  }

  public DialogShowFeeNapas() {

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // setStyle runs before super.onCreate so that the frame-less DialogTheme is in place before
    // the dialog is built.
    setStyle(
        DialogFragment.STYLE_NO_FRAME,
        StyleIds.DialogTheme);
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    // getDialog() is non-null here because the dialog is created before onCreateView when the
    // fragment is shown as a dialog.
    getDialog().getWindow()
        .setBackgroundDrawable(new ColorDrawable(Color.parseColor("#cc263d60")));
    View view =
        inflater.inflate(
            ViewIds2.dialog_show_fee_napas, null, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // This runs after ButterKnife.bind in onCreateView, so the rows and checkbox exist when
    // bindData fills them.
    bindData();
  }

  @Override public void show(final FragmentManager manager, final String tag) {
    // At most one fragment under this class-name tag is added, and the tag argument is ignored.
    // commitAllowingStateLoss avoids throwing once the host's state has been saved.
    String dialogTag = DialogShowFeeNapas.class.getSimpleName();
    if (manager.findFragmentByTag(dialogTag) == null) {
      final FragmentTransaction ft = manager.beginTransaction();
      ft.add(this, dialogTag);
      ft.commitAllowingStateLoss();
    }
  }

  public interface ConfirmListener {
    void onConfirm(boolean save);
  }
}
