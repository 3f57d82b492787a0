/*
 * Full-screen, dimmed dialog that shows an optional title, content and confirm text, and can open
 * ETCActivity when confirmed. The constructor sets up the window. The setters must run before the
 * dialog is first shown, because onCreate inflates the layout, binds the views with ButterKnife
 * and copies the stored values into them only once.
 */
package vn.dalriza.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import vn.dalriza.sdk.StyleIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.etc.ETCActivity;
import vn.dalriza.sdk.utils.Toolbox;

public class DialogEPassNew extends Dialog {

  private OnConfirmListener listener;
  private CharSequence content = null;
  private Context context;

  @BindView(3531)
  TextView tvContent;
  @BindView(4297)
  TextView tvTitle;
  @BindView(3527)
  TextView tvConfirm;
  private String title = null;
  private boolean openEtc = false;
  private String confirmText;

  /**
   * Runs from the constructor, so these attributes apply before the dialog is first shown. The
   * layout fills the screen, and the back key or a tap outside it cancels the dialog.
   */
  public void setupWindow() {
    super.onStart();
    Window window = getWindow();
    WindowManager.LayoutParams wlp = window.getAttributes();
    wlp.dimAmount = 0.7F;
    wlp.flags = wlp.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    wlp.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
    wlp.windowAnimations = StyleIds.DialogAnimation;
    window.setAttributes(wlp);
    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    // A fully transparent background leaves only the 0.7 dim around the layout.
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setCanceledOnTouchOutside(true);
    setCancelable(true);

    // The status and navigation bar colour setters exist only from API 21 (Lollipop), so older
    // devices keep their default bar colours.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      window.setNavigationBarColor(Color.TRANSPARENT);
      window.setStatusBarColor(Color.TRANSPARENT);
    }
  }

  public DialogEPassNew(Context context, int themeResId) {
    super(context, themeResId);
    this.context = context;
    setupWindow();
  }

  public void setContent(CharSequence content) {
    this.content = content;
  }

  public void setTitleText(String titleText) {
    this.title = titleText;
  }

  public void setListener(OnConfirmListener listener) {
    this.listener = listener;
  }

  public void setOpenEtc(boolean openEtc) {
    this.openEtc = openEtc;
  }

  /**
   * Each value is applied only when Toolbox.isEmpty reports it non-empty; otherwise the layout's
   * own text stays. The link movement method lets clickable spans in the content respond to taps.
   */
  public void fillViews() {
    if (!Toolbox.isEmpty(content)) {
      tvContent.setText(content);
      tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }
    if (!Toolbox.isEmpty(title)) {
      tvTitle.setText(title);
    }
    if (!Toolbox.isEmpty(confirmText)) {
      tvConfirm.setText(confirmText);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(ViewIds2.dialog_epass_new);
    ButterKnife.bind(this);
    fillViews();
  }

  @OnClick(3527)
  public void onViewClicked(View view) {
    // A click does nothing unless a listener was set. When openEtc is true, context must be an
    // Activity, because it is cast to one and finished after ETCActivity is started.
    if (listener != null) {
      if (openEtc) {
        Intent intent = new Intent(context, ETCActivity.class);
        context.startActivity(intent);
        ((Activity) context).finish();
      }

      dismiss();
    }
  }

  public interface OnConfirmListener {

  }
}
