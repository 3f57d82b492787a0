/*
 * Bottom sheet that summarises one home deposit request, showing its status, address and amount,
 * and offering edit and cancel. The caller sets `item` and `listener` before showing it, because
 * `bindData` reads `item` once the view is created. Only a status outside the known final codes
 * makes the edit and cancel buttons visible. A tap on either one reports the chosen action with
 * the same entry and closes the sheet. `show` ignores the given tag and refuses to add a second
 * copy while one is already attached.
 */
package vn.dalriza.sdk.recharge.homedeposit;

import android.graphics.Color;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import vn.dalriza.sdk.StyleIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.model.response.DepositResponse;
import vn.dalriza.sdk.utils.SimpleSpanBuilder;
import vn.dalriza.sdk.utils.Toolbox;

public class HomeDepositOptionDialog extends BottomSheetDialogFragment {
  private Unbinder binding;

  @BindView(4192)
  TextView status;
  @BindView(3483)
  View cancel;
  @BindView(3578)
  View edit;
  @BindView(3370)
  TextView amount;
  @BindView(3363)
  TextView address;

  /**
   * Must be set before `show`; `bindData` dereferences it in `onViewCreated`.
   */
  public DepositResponse.DepositDetail item;
  public OptionListener listener;

  private void bindData() {
    // The numeric status is compared as text, so each case label matches the decimal form of the
    // code.
    String statusCode = String.valueOf(item.status);
    SimpleSpanBuilder spanBuilder = new SimpleSpanBuilder();
    spanBuilder.appendWithSpace("Trạng thái:");
    switch (statusCode) {
      case "74":
      case "76":
        spanBuilder.append("Hủy", new ForegroundColorSpan(Color.parseColor("#ff3b30")));
        break;

      case "4":
        spanBuilder.append("Không tìm thấy khách hàng", new ForegroundColorSpan(Color.parseColor("#382db7")));
        break;

      case "98":
        spanBuilder.append("Khách hàng từ chối", new ForegroundColorSpan(Color.parseColor("#ff3b30")));
        break;

      case "99":
        spanBuilder.append("Thành công", new ForegroundColorSpan(Color.parseColor("#17adb0")));
        break;

      // Every code not listed above counts as pending. Only this branch makes cancel and edit
      // visible, so final states show no actions.
      default:
        cancel.setVisibility(View.VISIBLE);
        edit.setVisibility(View.VISIBLE);
        spanBuilder.append("Đang chờ", new ForegroundColorSpan(Color.parseColor("#d3802e")));
        break;
    }

    status.setText(spanBuilder.build());
    // The parts are joined in ward, district, province, street order.
    address.setText(String.format("%s, %s, %s, %s", item.ward, item.district, item.province, item.street));

    spanBuilder = new SimpleSpanBuilder();
    spanBuilder.appendWithSpace("Số tiền:");
    // The formatted amount is drawn 1.3 times larger than the "Số tiền:" label.
    spanBuilder.appendWithSpace(Toolbox.formatMoney(item.amount) + " VND", new RelativeSizeSpan(1.3f));
    amount.setText(spanBuilder.build());
  }

  @OnClick(3578)
  void edit() {
    if (listener != null) {
      listener.onOptionSelected(item, OptionAction.EDIT);
    }
    // The sheet closes even when no listener is set.
    dismiss();
  }

  @OnClick(3483)
  void cancel() {
    if (listener != null) {
      listener.onOptionSelected(item, OptionAction.CANCEL);
    }
    dismiss();
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    // The class name is always used as the tag, so a quick double tap cannot stack two sheets.
    if (manager.findFragmentByTag(HomeDepositOptionDialog.class.getSimpleName()) == null) {
      super.show(manager, HomeDepositOptionDialog.class.getSimpleName());
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run in `onCreate`, before the dialog is created, for the bottom sheet theme to apply.
    setStyle(STYLE_NORMAL, StyleIds.bottomSheetDialogTheme);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(ViewIds2.dialogHomeDepositOption, container, false);
    binding = ButterKnife.bind(this, view);

    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // The views are cleared only after the superclass has finished tearing down the view.
    binding.unbind();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    bindData();
  }

  // region Event

  public enum OptionAction {
    EDIT,
    CANCEL,
  }

  public interface OptionListener {
    void onOptionSelected(DepositResponse.DepositDetail entry, OptionAction action);
  }

  // endregion
}
