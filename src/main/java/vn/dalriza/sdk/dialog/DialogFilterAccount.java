/*
 * Dialog that shows account information, as plain text or HTML, with buttons to change the money
 * source, update info or close. The builder-style setters return the dialog for chaining and must
 * be called before it is first shown, since onCreate binds the views and runs refreshViews once.
 * Taps are passed to an OnFilterActionListener.
 */
package vn.dalriza.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.utils.Toolbox;

public class DialogFilterAccount extends Dialog {

  private OnFilterActionListener listener;
  private String accountInfo;
  private boolean showChangeMoneySource = false;
  private boolean useHtml = false;
  @BindView(4348)
  TextView tvContent;
  @BindView(4338)
  TextView tvChangeMoneySource;
  @BindView(4474)
  TextView tvUpdateInfo;

  /**
   * Sets plain text first, turning null or empty into "", then replaces it with parsed HTML when
   * useHtml is on and the text is non-empty. The change-money-source button stays GONE unless it
   * was enabled.
   */
  private void refreshViews() {
    tvContent.setText(Toolbox.isEmpty(accountInfo) ? "" : accountInfo);
    tvChangeMoneySource.setVisibility(showChangeMoneySource ? View.VISIBLE : View.GONE);
    if (useHtml && !Toolbox.isEmpty(accountInfo)) {
      tvContent.setText(Html.fromHtml(accountInfo));
    }
  }

  public DialogFilterAccount setLayoutRes(int layoutRes) {
    return this;
  }

  public DialogFilterAccount setAccountInfo(String accountInfo) {
    this.accountInfo = accountInfo;
    return this;
  }

  public DialogFilterAccount setListener(OnFilterActionListener listener) {
    this.listener = listener;
    return this;
  }

  public DialogFilterAccount setUseHtml(boolean useHtml) {
    this.useHtml = useHtml;
    return this;
  }

  public DialogFilterAccount setShowChangeMoneySource(boolean showChangeMoneySource) {
    this.showChangeMoneySource = showChangeMoneySource;
    return this;
  }

  public DialogFilterAccount setShowUpdateInfo(boolean showUpdateInfo) {
    return this;
  }

  public DialogFilterAccount(Context context, int themeResId) {
    super(context, themeResId);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(ViewIds2.dialog_filter_account);
    ButterKnife.bind(this);
    refreshViews();
  }

  @OnClick({
      4338, 4474, 4343
  })
  public void onViewClicked(View view) {
    int i = view.getId();
    if (i == ViewIds.tv_change_money_source) {
      if (listener != null) {
        listener.onChangeMoneySource();
      }
    } else if (i == ViewIds.tv_update_info) {
      if (listener != null) {
        listener.onUpdateInfo();
      }
    } else if (i != ViewIds.iv_close) {
      return;
    }
    dismiss();
  }

  public interface OnFilterActionListener {

    void onChangeMoneySource();

    void onUpdateInfo();
  }
}
