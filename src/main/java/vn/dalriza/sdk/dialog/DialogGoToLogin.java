/*
 * Dialog telling the user that a phone number is already registered and asking whether to log in.
 * Each of its two buttons hands the number to an OnLoginActionListener and closes the dialog.
 * setPhoneNumber must be called before the dialog is first shown, because onCreate formats the
 * message once.
 */
package vn.dalriza.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;

public class DialogGoToLogin extends Dialog {

  private OnLoginActionListener listener;
  private String phoneNumber;
  @BindView(3531)
  TextView tvContent;

  /**
   * A null number becomes "", so the message still formats; for example, "12345" is inserted where
   * %s stands.
   */
  private void fillMessage() {
    tvContent.setText(
        String.format("Số điện thoại %s đã đăng ký dịch vụ DalriZa. Bạn có muốn đăng nhập?",
            phoneNumber == null ? "" : phoneNumber));
  }

  public DialogGoToLogin setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
    return this;
  }

  public DialogGoToLogin setListener(OnLoginActionListener listener) {
    this.listener = listener;
    return this;
  }

  public DialogGoToLogin(Context context, int themeResId) {
    super(context, themeResId);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(ViewIds2.dialog_go_to_login);
    ButterKnife.bind(this);
    fillMessage();
  }

  @OnClick({
            3485,
        3527
  })
  public void onViewClicked(View view) {
    int i = view.getId();
    if (i == ViewIds.tvRegisterUser) {
      if (listener != null) {
        listener.onFirstAction(phoneNumber);
      }
    } else if (i == ViewIds.tvConfirm) {
      if (listener != null) {
        listener.onSecondAction(phoneNumber);
      }
    } else {
      return;
    }
    dismiss();
  }

  public interface OnLoginActionListener {
    void onFirstAction(String phoneNumber);

    void onSecondAction(String phoneNumber);
  }
}
