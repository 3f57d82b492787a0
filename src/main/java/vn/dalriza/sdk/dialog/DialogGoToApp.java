/*
 * Dialog announcing that account registration is complete, with one button that notifies an
 * OnGoToAppListener.
 */
package vn.dalriza.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import vn.dalriza.sdk.ViewIds2;

public class DialogGoToApp extends Dialog {

  private OnGoToAppListener listener;
  @BindView(4348)
  TextView tvContent;

  /**
   * Replaces whatever text the layout holds with a fixed message once the views are bound in
   * onCreate.
   */
  private void fillContent() {
    tvContent.setText("Chúc mừng bạn đã hoàn tất đăng ký tài khoản DalriZa");
  }

  public DialogGoToApp setListener(OnGoToAppListener listener) {
    this.listener = listener;
    return this;
  }

  public DialogGoToApp(Context context, int themeResId) {
    super(context, themeResId);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(ViewIds2.dialog_go_to_app);
    ButterKnife.bind(this);
    fillContent();
  }

  /**
   * The dialog is not dismissed here, so it stays open unless the listener closes it; with no
   * listener the tap does nothing.
   */
  @OnClick(4377) public void onViewClicked() {
    if (listener != null) {
      listener.onGoToApp();
    }
  }

  public interface OnGoToAppListener {
    void onGoToApp();
  }
}
