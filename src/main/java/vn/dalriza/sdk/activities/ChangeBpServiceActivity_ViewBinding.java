/*
 * Looks up the widgets of ChangeBpServiceActivity in a source view tree, stores them in the
 * activity's fields, and routes clicks on the send button to send() and clicks on the four tab
 * layouts to selectTab(View). The constructor does all lookups and listener wiring at once, and
 * unbind() undoes them. The private view fields exist only so that unbind() can later detach the
 * listeners it attached. unbind() may be called only once per instance.
 */
package vn.dalriza.sdk.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;

public class ChangeBpServiceActivity_ViewBinding implements Unbinder {
  private ChangeBpServiceActivity target;

  /**
   * Each of these fields holds a view that got a click listener, kept only so that unbind() can
   * remove that listener again.
   */
  private View view2;

  private View view3;

  private View view4;

  private View view5;

  private View view6;

  /**
   * Every id must be present in source with the expected widget type, or the lookup throws. The
   * quoted text names the field or method, for use in that error message.
   */
  public ChangeBpServiceActivity_ViewBinding(final ChangeBpServiceActivity target, View source) {
    this.target = target;

    View view;
    // The send button is found as a plain View and then cast, because the same instance is needed
    // both for the typed field and for the listener reference.
    view = Utils.findRequiredView(source, ViewIds.btnSendBottom, "field 'btnSendBottom' and method 'send'");
    target.btnSendBottom = Utils.castView(view, ViewIds.btnSendBottom, "field 'btnSendBottom'", Button.class);
    view2 = view;
    // A debouncing listener filters rapid repeated clicks before doClick runs, so send() is not
    // fired twice by one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    // Icon, label and underline views for the first pair of tabs; they are only stored here, and
    // selectTab decides how they look.
    target.imgStart = Utils.findRequiredViewAsType(source, ViewIds.imgStart, "field 'imgStart'", ImageView.class);
    target.imgFlex = Utils.findRequiredViewAsType(source, ViewIds.imgFlex, "field 'imgFlex'", ImageView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, ViewIds.tvStart, "field 'tvStart'", TextView.class);
    target.tvFlex = Utils.findRequiredViewAsType(source, ViewIds.tvFlex, "field 'tvFlex'", TextView.class);
    target.lineStart = Utils.findRequiredView(source, ViewIds.lineStart, "field 'lineStart'");
    target.lineFlex = Utils.findRequiredView(source, ViewIds.lineFlex, "field 'lineFlex'");
    view = Utils.findRequiredView(source, ViewIds.layoutStart, "field 'layoutStart' and method 'selectTab'");
    target.layoutStart = view;
    view3 = view;
    // The clicked view p0 is passed on, so selectTab can tell which of the four layouts was tapped
    // by its identity or id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTab(p0);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.layoutFlex, "field 'layoutFlex' and method 'selectTab'");
    target.layoutFlex = view;
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTab(p0);
      }
    });
    // Same icon, label and underline set for the second pair of tabs, wired like the first pair
    // below.
    target.imgFlexNew = Utils.findRequiredViewAsType(source, ViewIds.imgFlexNew, "field 'imgFlexNew'", ImageView.class);
    target.imgEco = Utils.findRequiredViewAsType(source, ViewIds.imgEco, "field 'imgEco'", ImageView.class);
    target.tvFlexNew = Utils.findRequiredViewAsType(source, ViewIds.tvFlexNew, "field 'tvFlexNew'", TextView.class);
    target.tvEco = Utils.findRequiredViewAsType(source, ViewIds.tvEco, "field 'tvEco'", TextView.class);
    target.lineFlexNew = Utils.findRequiredView(source, ViewIds.lineFlexNew, "field 'lineFlexNew'");
    target.lineEco = Utils.findRequiredView(source, ViewIds.lineEco, "field 'lineEco'");
    view = Utils.findRequiredView(source, ViewIds.layoutFlexNew, "field 'layoutFlexNew' and method 'selectTab'");
    target.layoutFlexNew = view;
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTab(p0);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.layoutEco, "field 'layoutEco' and method 'selectTab'");
    target.layoutEco = view;
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTab(p0);
      }
    });
    target.layoutCheck = Utils.findRequiredView(source, ViewIds.layoutCheck, "field 'layoutCheck'");
    target.layoutCheckAll = Utils.findRequiredView(source, ViewIds.layoutCheckAll, "field 'layoutCheckAll'");
    target.viewPager = Utils.findRequiredViewAsType(source, ViewIds.viewPager, "field 'viewPager'", ViewPager.class);
  }

  /**
   * Clearing this.target before anything else makes a second call fail fast with
   * IllegalStateException instead of running the cleanup again.
   */
  @Override
  public void unbind() {
    ChangeBpServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to views of a layout that may be
    // discarded.
    target.btnSendBottom = null;
    target.imgStart = null;
    target.imgFlex = null;
    target.tvStart = null;
    target.tvFlex = null;
    target.lineStart = null;
    target.lineFlex = null;
    target.layoutStart = null;
    target.layoutFlex = null;
    target.imgFlexNew = null;
    target.imgEco = null;
    target.tvFlexNew = null;
    target.tvEco = null;
    target.lineFlexNew = null;
    target.lineEco = null;
    target.layoutFlexNew = null;
    target.layoutEco = null;
    target.layoutCheck = null;
    target.layoutCheckAll = null;
    target.viewPager = null;

    // Removing the listeners cuts the anonymous listeners' references to the activity, so the
    // views no longer keep it reachable.
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
  }
}
