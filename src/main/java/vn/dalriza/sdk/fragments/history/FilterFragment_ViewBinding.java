/*
 * Connects `FilterFragment`'s two RecyclerViews, root view and search field to their views by id.
 * It also routes clicks on the root, cancel, close and apply views to the fragment's handlers
 * through ButterKnife's `DebouncingOnClickListener`, which ignores a click arriving while a
 * previous one is still being handled. `unbind` reverses all of this once.
 */
package vn.dalriza.sdk.fragments.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.rengwuxian.materialedittext.MaterialEditText;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FilterFragment_ViewBinding implements Unbinder {
  private FilterFragment target;

  /**
   * The clicked views are kept only so `unbind` can detach their listeners.
   */
  private View viewRootView;

  private View viewCancel;

  private View viewClose;

  private View viewApply;

  public FilterFragment_ViewBinding(final FilterFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type. The quoted text names the field in
    // that error.
    target.rcvTime = Utils.findRequiredViewAsType(source, ViewIds.rcv_time, "field 'rcvTime'", RecyclerView.class);
    target.rcvSearch = Utils.findRequiredViewAsType(source, ViewIds.rcv_search, "field 'rcvSearch'", RecyclerView.class);
    // The root view is both stored in a field and given a click handler, hence the combined
    // description.
    view = Utils.findRequiredView(source, ViewIds.root_view, "field 'rootView' and method 'viewClick'");
    target.rootView = view;
    viewRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick();
      }
    });
    target.edtSearchservice = Utils.findRequiredViewAsType(source, ViewIds.edt_searchservice, "field 'edtSearchservice'", MaterialEditText.class);
    view = Utils.findRequiredView(source, ViewIds.cancel, "method 'cancelClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.bt_close, "method 'closeClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.apply, "method 'applyClick'");
    viewApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyClick();
      }
    });
  }

  @Override
  public void unbind() {
    FilterFragment target = this.target;
    // `target` is nulled on the first call, so calling `unbind` a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvTime = null;
    target.rcvSearch = null;
    target.rootView = null;
    target.edtSearchservice = null;

    // Removing listeners drops the anonymous classes' references to the fragment.
    viewRootView.setOnClickListener(null);
    viewRootView = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewApply.setOnClickListener(null);
    viewApply = null;
  }
}
