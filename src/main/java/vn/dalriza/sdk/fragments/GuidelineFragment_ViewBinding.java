/*
 * Connects a GuidelineFragment to its inflated view. The constructor finds the two lists, the map
 * image and the loading panel by id, failing if one is missing or of another type, and routes
 * clicks on the confirm button to understand_click. unbind clears those fields and the click
 * listener.
 */
package vn.dalriza.sdk.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;

public class GuidelineFragment_ViewBinding implements Unbinder {
  private GuidelineFragment target;

  /**
   * Kept only so unbind can remove the click listener from it.
   */
  private View understandView;

  public GuidelineFragment_ViewBinding(final GuidelineFragment target, View source) {
    this.target = target;

    View view;
    target.mGuideStepLv = Utils.findRequiredViewAsType(source, ViewIds.GUIDE_STEP_LIST, "field 'mGuideStepLv'", RecyclerView.class);
    target.mBanksLv = Utils.findRequiredViewAsType(source, ViewIds.BANKS_LIST, "field 'mBanksLv'", RecyclerView.class);
    target.mVietNamMapImv = Utils.findRequiredViewAsType(source, ViewIds.VIETNAM_MAP, "field 'mVietNamMapImv'", ImageView.class);
    target.mLoadingLl = Utils.findRequiredViewAsType(source, ViewIds.LOADING_LAYOUT, "field 'mLoadingLl'", LinearLayout.class);
    // Looked up as a plain View, since only its clicks are used.
    view = Utils.findRequiredView(source, ViewIds.UNDERSTAND_BUTTON, "method 'understand_click'");
    understandView = view;
    // Clicks reach understand_click through the DebouncingOnClickListener's doClick, on the target
    // captured when the binding was made.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.understand_click();
      }
    });
  }

  @Override
  public void unbind() {
    GuidelineFragment target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuideStepLv = null;
    target.mBanksLv = null;
    target.mVietNamMapImv = null;
    target.mLoadingLl = null;

    understandView.setOnClickListener(null);
    understandView = null;
  }
}
