/*
 * Binds the fragment's views by id. The constructor looks up each view, casts it to its type,
 * stores it in the fragment's field, and sends the Next button's clicks to onViewClicked. unbind
 * clears the fields and the listener again. findRequiredView fails if an id is missing from the
 * inflated layout, so the layout and the ids must match.
 */
package vn.dalriza.sdk.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;

public class FragmentForgetPassword_ViewBinding implements Unbinder {
    private FragmentForgetPassword target;

    /**
     * Kept so that unbind can remove the click listener after the fragment's field is cleared.
     */
    private View btnNextView;

    public FragmentForgetPassword_ViewBinding(final FragmentForgetPassword target, View source) {
        this.target = target;

        View view;
        target.txtTitle1 = Utils.findRequiredViewAsType(source, ViewIds.txtTitle1, "field 'txtTitle1'", TextView.class);
        target.txtTitle2 = Utils.findRequiredViewAsType(source, ViewIds.txtTitle2, "field 'txtTitle2'", TextView.class);
        target.edtLast4Number = Utils.findRequiredViewAsType(source, ViewIds.edtLast4Number, "field 'edtLast4Number'", EditText.class);
        target.lnlLast4Number = Utils.findRequiredViewAsType(source, ViewIds.lnlLast4Number, "field 'lnlLast4Number'", LinearLayout.class);
        target.edtDenfineNumber = Utils.findRequiredViewAsType(source, ViewIds.edtDenfineNumber, "field 'edtDenfineNumber'", EditText.class);
        target.lnlDenfineNumber = Utils.findRequiredViewAsType(source, ViewIds.lnlDenfineNumber, "field 'lnlDenfineNumber'", LinearLayout.class);
        target.edtMoney = Utils.findRequiredViewAsType(source, ViewIds.edtMoney, "field 'edtMoney'", EditText.class);
        target.lnlMoney = Utils.findRequiredViewAsType(source, ViewIds.lnlMoney, "field 'lnlMoney'", LinearLayout.class);
        target.edtOTP = Utils.findRequiredViewAsType(source, ViewIds.edtOTP, "field 'edtOTP'", EditText.class);
        // Looked up once and used both as the btnNext field and as the click source.
        view = Utils.findRequiredView(source, ViewIds.btnNext, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, ViewIds.btnNext, "field 'btnNext'", Button.class);
        btnNextView = view;
        // DebouncingOnClickListener drops a click that comes too soon after another, so a quick
        // double tap sends only one reset.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        FragmentForgetPassword target = this.target;
        // unbind works only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitle1 = null;
        target.txtTitle2 = null;
        target.edtLast4Number = null;
        target.lnlLast4Number = null;
        target.edtDenfineNumber = null;
        target.lnlDenfineNumber = null;
        target.edtMoney = null;
        target.lnlMoney = null;
        target.edtOTP = null;
        target.btnNext = null;

        // Removing the listener stops a later click from calling into a fragment whose fields are
        // now null.
        btnNextView.setOnClickListener(null);
        btnNextView = null;

    }
}
