/*
 * Binds the fragment's view fields and wires its click handlers with ButterKnife's runtime
 * helpers. The constructor looks up each view in the inflated layout by its ViewIds constant and
 * assigns it directly to the fragment's package-visible fields. For the six clickable views it
 * installs a debouncing listener that forwards to onViewClicked. References to those six views are
 * kept so that unbind can detach their listeners and then null every bound field and the target,
 * which it allows only once per instance.
 */
package vn.dalriza.sdk.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterStep2Fragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private RegisterStep2Fragment target;

    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View view3942;
    private View view3758;
    private View view3941;
    private View view3757;
    private View view3452;
    private View view4335;

    /**
     * Each required lookup throws an exception naming the field description when the layout lacks
     * the view, and castView checks the view's type before it is stored.
     */
    public RegisterStep2Fragment_ViewBinding(final RegisterStep2Fragment target, View source) {
        this.target = target;

        View view;
        target.edtPassword = Utils.findRequiredViewAsType(source, ViewIds.edtPassword, "field 'edtPassword'", EditText.class);
        target.rcvDot =Utils.findRequiredViewAsType(source, ViewIds.rcvDot, "field 'rcvDot'", RecyclerView.class);
        view = Utils.findRequiredView(source, ViewIds.loSelectPassword, "field 'loSelectPassword' and method 'onViewClicked'");
        target.loSelectPassword =Utils.castView(view, ViewIds.loSelectPassword, "field 'loSelectPassword'", LinearLayout.class);
        view3942 = view;
        // DebouncingOnClickListener ignores clicks that arrive right after one it has just
        // handled, so a quick double tap yields a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.ivClearPassword, "field 'ivClearPassword' and method 'onViewClicked'");
        target.ivClearPassword =Utils.castView(view, ViewIds.ivClearPassword, "field 'ivClearPassword'", ImageView.class);
        view3758 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.edtConfirmPassword =Utils.findRequiredViewAsType(source, ViewIds.edtConfirmPassword, "field 'edtConfirmPassword'", EditText.class);
        target.rcvDotConfirmPassword =Utils.findRequiredViewAsType(source, ViewIds.rcvDotConfirmPassword, "field 'rcvDotConfirmPassword'", RecyclerView.class);
        view = Utils.findRequiredView(source, ViewIds.loSelectConfirmPassword, "field 'loSelectConfirmPassword' and method 'onViewClicked'");
        target.loSelectConfirmPassword =Utils.castView(view, ViewIds.loSelectConfirmPassword, "field 'loSelectConfirmPassword'", LinearLayout.class);
        view3941 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view =Utils.findRequiredView(source, ViewIds.ivClearConfirmPassword, "field 'ivClearConfirmPassword' and method 'onViewClicked'");
        target.ivClearConfirmPassword =Utils.castView(view, ViewIds.ivClearConfirmPassword, "field 'ivClearConfirmPassword'", ImageView.class);
        view3757 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivStatus =Utils.findRequiredViewAsType(source, ViewIds.ivStatus, "field 'ivStatus'", ImageView.class);
        view =Utils.findRequiredView(source, ViewIds.btnNext, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext =Utils.castView(view, ViewIds.btnNext, "field 'btnNext'", Button.class);
        view3452 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.loPassword =Utils.findRequiredViewAsType(source, ViewIds.loPassword, "field 'loPassword'", RelativeLayout.class);
        target.loConfirmPasword =Utils.findRequiredViewAsType(source, ViewIds.loConfirmPasword, "field 'loConfirmPasword'", RelativeLayout.class);
        target.tvDescription =Utils.findRequiredViewAsType(source, ViewIds.tvDescription, "field 'tvDescription'", TextView.class);
        view =Utils.findRequiredView(source, ViewIds.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel =Utils.castView(view, ViewIds.tvCancel, "field 'tvCancel'", TextView.class);
        view4335 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    /**
     * Throws if the bindings were already cleared; otherwise it drops the fragment's view
     * references so the fragment no longer holds the destroyed views.
     */
    @Override
    public void unbind() {
        RegisterStep2Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.edtPassword = null;
        target.rcvDot = null;
        target.loSelectPassword = null;
        target.ivClearPassword = null;
        target.edtConfirmPassword = null;
        target.rcvDotConfirmPassword = null;
        target.loSelectConfirmPassword = null;
        target.ivClearConfirmPassword = null;
        target.ivStatus = null;
        target.btnNext = null;
        target.loPassword = null;
        target.loConfirmPasword = null;
        target.tvDescription = null;
        target.tvCancel = null;

        // Listeners are removed before the references are dropped, so these views stop calling
        // into the fragment.
        view3942.setOnClickListener(null);
        view3942 = null;
        view3758.setOnClickListener(null);
        view3758 = null;
        view3941.setOnClickListener(null);
        view3941 = null;
        view3757.setOnClickListener(null);
        view3757 = null;
        view3452.setOnClickListener(null);
        view3452 = null;
        view4335.setOnClickListener(null);
        view4335 = null;
    }
}
