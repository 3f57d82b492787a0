/*
 * Fills `DialogPeltarixInfo`'s title, banner and description fields from the inflated layout and
 * routes the close view's clicks to `onBtnCloseClicked`, which dismisses the dialog. Each lookup
 * throws if the id is missing or the view has another type. The close view is kept only so
 * `unbind` can detach its listener.
 */
package vn.dalriza.sdk.fragments.peltarix.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Connects DialogPeltarixInfo's view fields and close button to views in the inflated layout.
 */
public class DialogPeltarixInfo_ViewBinding implements Unbinder {
  private DialogPeltarixInfo target;

  private View viewBtnClose;

  public DialogPeltarixInfo_ViewBinding(final DialogPeltarixInfo target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, ViewIds.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, ViewIds.iv_banner, "field 'ivBanner'", ImageView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, ViewIds.tv_description, "field 'tvDescription'", TextView.class);
    view = Utils.findRequiredView(source, ViewIds.btn_close, "method 'onBtnCloseClicked'");
    viewBtnClose = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous click is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCloseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DialogPeltarixInfo target = this.target;
    // `unbind` may run once; clearing `target` first makes a repeat call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBanner = null;
    target.tvDescription = null;

    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}
