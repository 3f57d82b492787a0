/*
 * Connects a ChangeBpMBServiceActivity to its inflated layout. The constructor looks up each
 * required view by its ViewIds id under the given root, casts the typed ones and stores them in
 * the activity's fields. It also attaches click listeners, which unbind later removes. The send
 * button routes clicks to send(), and the seven layout views (Eco, Pro, Agent, Online, Eco1, Pro1
 * and Agent1) all route to selectTab(v), which receives the clicked view so the activity can tell
 * them apart by id. Click targets are also kept in this object's own fields, because unbind needs
 * them to detach listeners after the activity's references are cleared.
 */
package vn.dalriza.sdk.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChangeBpMBServiceActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It is set to null by unbind, and a second unbind call detects that
     * null.
     */
    private ChangeBpMBServiceActivity target;
    /**
     * Views that carry a click listener are kept here so unbind can call setOnClickListener(null)
     * on each one. Views bound only as fields need no such handle.
     */
    private View viewBtnSendBottom;
    private View viewLayoutEco;
    private View viewLayoutPro;
    private View viewLayoutAgent;
    private View viewLayoutOnline;
    private View viewLayoutEco1;
    private View viewLayoutPro1;
    private View viewLayoutAgent1;

    /**
     * The root view is searched for each id. findRequiredView and its typed variants throw
     * IllegalStateException naming the quoted field when an id is absent or the view has the wrong
     * type. A layout missing any of these views therefore fails here rather than on first use.
     */
    public ChangeBpMBServiceActivity_ViewBinding(final ChangeBpMBServiceActivity changeBpMBServiceActivity, View view) {
        this.target = changeBpMBServiceActivity;
        // The description names both the field and the click method, so an error message points at
        // both bindings made from this one view.
        View btnSendBottomView = Utils.findRequiredView(view, ViewIds.btnSendBottom, "field 'btnSendBottom' and method 'send'");
        changeBpMBServiceActivity.btnSendBottom = Utils.castView(btnSendBottomView, ViewIds.btnSendBottom, "field 'btnSendBottom'", Button.class);
        this.viewBtnSendBottom = btnSendBottomView;
        // ButterKnife's debouncing listener ignores a tap that arrives before the main thread has
        // re-enabled it after the previous tap, so a fast double tap does not call send() twice.
        btnSendBottomView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                changeBpMBServiceActivity.send();
            }
        });
        changeBpMBServiceActivity.imgEco = Utils.findRequiredViewAsType(view, ViewIds.imgEco, "field 'imgEco'", ImageView.class);
        changeBpMBServiceActivity.imgPro = Utils.findRequiredViewAsType(view, ViewIds.imgPro, "field 'imgPro'", ImageView.class);
        changeBpMBServiceActivity.imgAgent = Utils.findRequiredViewAsType(view, ViewIds.imgAgent, "field 'imgAgent'", ImageView.class);
        changeBpMBServiceActivity.tvEco = Utils.findRequiredViewAsType(view, ViewIds.tvEco, "field 'tvEco'", TextView.class);
        changeBpMBServiceActivity.tvPro = Utils.findRequiredViewAsType(view, ViewIds.tvPro, "field 'tvPro'", TextView.class);
        changeBpMBServiceActivity.tvAgent = Utils.findRequiredViewAsType(view, ViewIds.tvAgent, "field 'tvAgent'", TextView.class);
        // Line views are bound as plain View, so no cast or type check applies to them.
        changeBpMBServiceActivity.lineEco = Utils.findRequiredView(view, ViewIds.lineEco, "field 'lineEco'");
        changeBpMBServiceActivity.linePro = Utils.findRequiredView(view, ViewIds.linePro, "field 'linePro'");
        changeBpMBServiceActivity.lineAgent = Utils.findRequiredView(view, ViewIds.lineAgent, "field 'lineAgent'");
        // Each layout view is stored both on the activity and here. Its listener passes the
        // clicked view itself, so tapping layoutEco calls selectTab with layoutEco as the
        // argument.
        View layoutEcoView = Utils.findRequiredView(view, ViewIds.layoutEco, "field 'layoutEco' and method 'selectTab'");
        changeBpMBServiceActivity.layoutEco = layoutEcoView;
        this.viewLayoutEco = layoutEcoView;
        layoutEcoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                changeBpMBServiceActivity.selectTab(v);
            }
        });
        View layoutProView = Utils.findRequiredView(view, ViewIds.layoutPro, "field 'layoutPro' and method 'selectTab'");
        changeBpMBServiceActivity.layoutPro = layoutProView;
        this.viewLayoutPro = layoutProView;
        layoutProView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                changeBpMBServiceActivity.selectTab(v);
            }
        });
        View layoutAgentView = Utils.findRequiredView(view, ViewIds.layoutAgent, "field 'layoutAgent' and method 'selectTab'");
        changeBpMBServiceActivity.layoutAgent = layoutAgentView;
        this.viewLayoutAgent = layoutAgentView;
        layoutAgentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                changeBpMBServiceActivity.selectTab(v);
            }
        });
        // The second group repeats the first group's image, text, line and layout pattern for the
        // Online, Eco1, Pro1 and Agent1 entries.
        changeBpMBServiceActivity.imgOnline = Utils.findRequiredViewAsType(view, ViewIds.imgOnline, "field 'imgOnline'", ImageView.class);
        changeBpMBServiceActivity.imgEco1 = Utils.findRequiredViewAsType(view, ViewIds.imgEco1, "field 'imgEco1'", ImageView.class);
        changeBpMBServiceActivity.imgPro1 = Utils.findRequiredViewAsType(view, ViewIds.imgPro1, "field 'imgPro1'", ImageView.class);
        changeBpMBServiceActivity.imgAgent1 = Utils.findRequiredViewAsType(view, ViewIds.imgAgent1, "field 'imgAgent1'", ImageView.class);
        changeBpMBServiceActivity.tvOnline = Utils.findRequiredViewAsType(view, ViewIds.tvOnline, "field 'tvOnline'", TextView.class);
        changeBpMBServiceActivity.tvEco1 = Utils.findRequiredViewAsType(view, ViewIds.tvEco1, "field 'tvEco1'", TextView.class);
        changeBpMBServiceActivity.tvPro1 = Utils.findRequiredViewAsType(view, ViewIds.tvPro1, "field 'tvPro1'", TextView.class);
        changeBpMBServiceActivity.tvAgent1 = Utils.findRequiredViewAsType(view, ViewIds.tvAgent1, "field 'tvAgent1'", TextView.class);
        changeBpMBServiceActivity.lineOnline = Utils.findRequiredView(view, ViewIds.lineOnline, "field 'lineOnline'");
        changeBpMBServiceActivity.lineEco1 = Utils.findRequiredView(view, ViewIds.lineEco1, "field 'lineEco1'");
        changeBpMBServiceActivity.linePro1 = Utils.findRequiredView(view, ViewIds.linePro1, "field 'linePro1'");
        changeBpMBServiceActivity.lineAgent1 = Utils.findRequiredView(view, ViewIds.lineAgent1, "field 'lineAgent1'");
        View layoutOnlineView = Utils.findRequiredView(view, ViewIds.layoutOnline, "field 'layoutOnline' and method 'selectTab'");
        changeBpMBServiceActivity.layoutOnline = layoutOnlineView;
        this.viewLayoutOnline = layoutOnlineView;
        layoutOnlineView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                changeBpMBServiceActivity.selectTab(v);
            }
        });
        View layoutEco1View = Utils.findRequiredView(view, ViewIds.layoutEco1, "field 'layoutEco1' and method 'selectTab'");
        changeBpMBServiceActivity.layoutEco1 = layoutEco1View;
        this.viewLayoutEco1 = layoutEco1View;
        layoutEco1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                changeBpMBServiceActivity.selectTab(v);
            }
        });
        View layoutPro1View = Utils.findRequiredView(view, ViewIds.layoutPro1, "field 'layoutPro1' and method 'selectTab'");
        changeBpMBServiceActivity.layoutPro1 = layoutPro1View;
        this.viewLayoutPro1 = layoutPro1View;
        layoutPro1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                changeBpMBServiceActivity.selectTab(v);
            }
        });
        View layoutAgent1View = Utils.findRequiredView(view, ViewIds.layoutAgent1, "field 'layoutAgent1' and method 'selectTab'");
        changeBpMBServiceActivity.layoutAgent1 = layoutAgent1View;
        this.viewLayoutAgent1 = layoutAgent1View;
        layoutAgent1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                changeBpMBServiceActivity.selectTab(v);
            }
        });
        // layoutCheck and layoutCheckOnline get no listener, so unbind only nulls their fields.
        changeBpMBServiceActivity.layoutCheck = Utils.findRequiredView(view, ViewIds.layoutCheck, "field 'layoutCheck'");
        changeBpMBServiceActivity.layoutCheckOnline = Utils.findRequiredView(view, ViewIds.layoutCheckOnline, "field 'layoutCheckOnline'");
        // Bindings run in order, so the first missing id throws and leaves every later field
        // unset.
        changeBpMBServiceActivity.viewPager = Utils.findRequiredViewAsType(view, ViewIds.viewPager, "field 'viewPager'", ViewPager.class);
    }

    /**
     * Clears the activity's view references first, then removes each stored click listener and
     * drops the handle.
     */
    @Override
    public void unbind() {
        ChangeBpMBServiceActivity changeBpMBServiceActivity = this.target;
        // A null target means unbind already ran. A second call throws here instead of reaching
        // the already-null listener fields.
        if (changeBpMBServiceActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before any field, so even a failure partway through marks the binding
        // as used.
        this.target = null;
        changeBpMBServiceActivity.btnSendBottom = null;
        changeBpMBServiceActivity.imgEco = null;
        changeBpMBServiceActivity.imgPro = null;
        changeBpMBServiceActivity.imgAgent = null;
        changeBpMBServiceActivity.tvEco = null;
        changeBpMBServiceActivity.tvPro = null;
        changeBpMBServiceActivity.tvAgent = null;
        changeBpMBServiceActivity.lineEco = null;
        changeBpMBServiceActivity.linePro = null;
        changeBpMBServiceActivity.lineAgent = null;
        changeBpMBServiceActivity.layoutEco = null;
        changeBpMBServiceActivity.layoutPro = null;
        changeBpMBServiceActivity.layoutAgent = null;
        changeBpMBServiceActivity.imgOnline = null;
        changeBpMBServiceActivity.imgEco1 = null;
        changeBpMBServiceActivity.imgPro1 = null;
        changeBpMBServiceActivity.imgAgent1 = null;
        changeBpMBServiceActivity.tvOnline = null;
        changeBpMBServiceActivity.tvEco1 = null;
        changeBpMBServiceActivity.tvPro1 = null;
        changeBpMBServiceActivity.tvAgent1 = null;
        changeBpMBServiceActivity.lineOnline = null;
        changeBpMBServiceActivity.lineEco1 = null;
        changeBpMBServiceActivity.linePro1 = null;
        changeBpMBServiceActivity.lineAgent1 = null;
        changeBpMBServiceActivity.layoutOnline = null;
        changeBpMBServiceActivity.layoutEco1 = null;
        changeBpMBServiceActivity.layoutPro1 = null;
        changeBpMBServiceActivity.layoutAgent1 = null;
        changeBpMBServiceActivity.layoutCheck = null;
        changeBpMBServiceActivity.layoutCheckOnline = null;
        changeBpMBServiceActivity.viewPager = null;
        // Removing the listeners drops the anonymous listeners' captured reference to the
        // activity, which the views would otherwise keep.
        this.viewBtnSendBottom.setOnClickListener(null);
        this.viewBtnSendBottom = null;
        this.viewLayoutEco.setOnClickListener(null);
        this.viewLayoutEco = null;
        this.viewLayoutPro.setOnClickListener(null);
        this.viewLayoutPro = null;
        this.viewLayoutAgent.setOnClickListener(null);
        this.viewLayoutAgent = null;
        this.viewLayoutOnline.setOnClickListener(null);
        this.viewLayoutOnline = null;
        this.viewLayoutEco1.setOnClickListener(null);
        this.viewLayoutEco1 = null;
        this.viewLayoutPro1.setOnClickListener(null);
        this.viewLayoutPro1 = null;
        this.viewLayoutAgent1.setOnClickListener(null);
        this.viewLayoutAgent1 = null;
    }
}
