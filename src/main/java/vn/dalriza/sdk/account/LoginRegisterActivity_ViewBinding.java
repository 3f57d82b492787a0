/*
 * Wires LoginRegisterActivity's bound fields and its click handling to views that are looked up by
 * ViewIds constants in the given root view. The constructor fills the target's fields and routes
 * clicks on the back icon, the help icon and the root layout to onViewClicked. unbind reverses all
 * of this and may run only once.
 */
package vn.dalriza.sdk.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.view.NonSwipeableViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginRegisterActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already released.
     */
    private LoginRegisterActivity target;

    /**
     * Kept only so that unbind can detach the click listeners. The root layout has no matching
     * field on the activity.
     */
    private View ivBackView;
    private View ivHelpView;
    private View layoutRootView;

    public LoginRegisterActivity_ViewBinding(final LoginRegisterActivity target, View source) {
        this.target = target;

        // Each required lookup throws when the view is missing, and its message quotes the field
        // or method description passed in.
        View view;
        target.functionTitle = Utils.findRequiredViewAsType(source, ViewIds.functionTitle, "field 'functionTitle'", TextView.class);
        view = Utils.findRequiredView(source, ViewIds.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, ViewIds.ivBack, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener ignores a click that follows too closely on an earlier one, so a
        // double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.ivHelp, "field 'ivHelp' and method 'onViewClicked'");
        target.ivHelp = Utils.castView(view, ViewIds.ivHelp, "field 'ivHelp'", ImageView.class);
        ivHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, ViewIds.tvTitle, "field 'tvTitle'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, ViewIds.viewPager, "field 'viewPager'", NonSwipeableViewPager.class);
        view = Utils.findRequiredView(source, ViewIds.layoutRoot, "method 'onViewClicked'");
        layoutRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginRegisterActivity target = this.target;
        // A second call fails here instead of touching listeners that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.functionTitle = null;
        target.ivBack = null;
        target.ivHelp = null;
        target.tvTitle = null;
        target.viewPager = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivHelpView.setOnClickListener(null);
        ivHelpView = null;
        layoutRootView.setOnClickListener(null);
        layoutRootView = null;
    }
}
