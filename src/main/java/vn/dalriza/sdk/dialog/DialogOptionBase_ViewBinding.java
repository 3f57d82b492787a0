package vn.dalriza.sdk.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds six view fields of DialogOptionBase and routes the close button to close(). unbind() may
 * run only once; it clears the fields and detaches the click listener.
 */
public class DialogOptionBase_ViewBinding implements Unbinder {
  private DialogOptionBase target;

  private View closeView;

  public DialogOptionBase_ViewBinding(final DialogOptionBase target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, ViewIds.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, ViewIds.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.rcvOption = Utils.findRequiredViewAsType(source, ViewIds.rcv_option, "field 'rcvOption'", RecyclerView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, ViewIds.top_layout, "field 'topLayout'", ViewGroup.class);
    target.content = Utils.findRequiredViewAsType(source, ViewIds.content, "field 'content'", ViewGroup.class);
    target.line = Utils.findRequiredView(source, ViewIds.line, "field 'line'");
    View view = Utils.findRequiredView(source, ViewIds.btn_close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    DialogOptionBase target = this.target;
    // A second unbind() throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubTitle = null;
    target.rcvOption = null;
    target.topLayout = null;
    target.content = null;
    target.line = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
