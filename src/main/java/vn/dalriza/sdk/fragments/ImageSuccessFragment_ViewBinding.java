/*
 * Binds ImageSuccessFragment's four view fields and its two click handlers to the inflated layout.
 * tv_back_home and btn_send are each looked up once, cast to their field types, and given a
 * DebouncingOnClickListener that calls backHome or send on the target. unbind nulls the fields and
 * detaches both listeners, and it throws if it is called twice.
 */
package vn.dalriza.sdk.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ImageSuccessFragment_ViewBinding implements Unbinder {
    private ImageSuccessFragment target;

    /**
     * Hold the clickable views so unbind can remove their listeners after the target fields are
     * cleared.
     */
    private View view2;
    private View view3;

    public ImageSuccessFragment_ViewBinding(final ImageSuccessFragment target, View source) {
        this.target = target;

        View view;
        target.imgStatus = Utils.findRequiredViewAsType(source, ViewIds.img_status, "field 'imgStatus'", ImageView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, ViewIds.tv_status, "field 'tvStatus'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, ViewIds.tv_detail, "field 'tvDetail'", TextView.class);
        // The description names both the field and the method, so a missing view reports both
        // bindings.
        view = Utils.findRequiredView(source, ViewIds.tv_back_home, "field 'tvBackHome' and method 'backHome'");
        target.tvBackHome = Utils.castView(view, ViewIds.tv_back_home, "field 'tvBackHome'", TextView.class);
        view2 = view;
        // ButterKnife's debouncing listener ignores a second click that follows too quickly, which
        // keeps a double tap from calling the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.backHome();
            }
        });
        view = Utils.findRequiredView(source, ViewIds.btn_send, "field 'btnsend' and method 'send'");
        target.btnsend = Utils.castView(view, ViewIds.btn_send, "field 'btnsend'", Button.class);
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.send();
            }
        });
    }

    @Override
    public void unbind() {
        ImageSuccessFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgStatus = null;
        target.tvStatus = null;
        target.tvDetail = null;
        target.tvBackHome = null;
        target.btnsend = null;

        // Removing the listeners drops the anonymous classes' reference to the fragment, so the
        // views no longer hold it.
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
    }
}
