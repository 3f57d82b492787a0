/*
 * Collects the phone number and full name for the first registration step, checks them, and hands
 * a valid pair to an OnStep1Listener. The root view is inflated once and kept, so later
 * onCreateView calls only rebind it, and listeners are set only on the first pass. onDestroyView
 * releases each binding. On every view creation the phone field is refilled from the hosting
 * LoginRegisterActivity, so that activity must be the host. Submission runs from the continue
 * button or from the keyboard's Done action on the name field.
 */
package vn.dalriza.sdk.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.LayoutIds;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.utils.Toolbox;

public class RegisterStep1Fragment extends BaseFragment2 {

    @BindView(3600)
    EditText edtFullName;

    @BindView(3673)
    ImageView icClearName;

    @BindView(3614)
    EditText edtPhoneNumber;

    @BindView(3678)
    ImageView icClearPhoneNumber;

    /**
     * Overwritten in onCreateView by the activity's number and again in submit by the field's
     * text, so a value stored by setPhoneNumber does not survive view creation.
     */
    private String phoneNumber;
    private String fullName;

    /**
     * Replaced on each onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private View rootView;
    private OnStep1Listener listener;
    /**
     * Done submits the form. Returning false leaves the event to the editor's default handling.
     */
    private boolean onFullNameEditorAction(TextView textView, int id, KeyEvent k)
    {
        if (id == EditorInfo.IME_ACTION_DONE) {
            submit();
        }
        return false;
    }

    private void initControl()
    {
        Toolbox.autoFormatEditTextPhone(edtPhoneNumber);

        edtFullName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon shows only while the field has text. The error is set whenever
                // validateSpecialName returns true, so bad names are flagged as they are typed
                // rather than only at submit.
                icClearName.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
                if(Toolbox.validateSpecialName(charSequence.toString())){
                    Toolbox.setViewError(edtFullName, "Họ tên không được bao gồm số và ký tự đặc biệt");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edtPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtFullName.setOnEditorActionListener((t, id, k) -> this.onFullNameEditorAction(t, id,k));
        // Upper-cases each typed or pasted letter. setFilters replaces any filters already on the
        // field.
        edtFullName.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
    }

    private void setupViews() {

    }

    public static RegisterStep1Fragment newInstance() {
        Bundle args = new Bundle();
        RegisterStep1Fragment fragment = new RegisterStep1Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    public RegisterStep1Fragment setListener(OnStep1Listener listener) {
        this.listener = listener;
        return this;
    }

    public RegisterStep1Fragment setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.phoneNumber = ((LoginRegisterActivity)getActivity()).getPhoneNumber();

        // The first creation inflates and wires the view. Later calls only rebind the kept view,
        // because its listeners and filters are still in place.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.fragment_sdk_register_step1, container, false);
            unbinder = ButterKnife.bind(this, rootView);

            setupViews();
            initControl();
            if (phoneNumber != null && !Toolbox.isEmpty(phoneNumber)) {
                edtPhoneNumber.setText(phoneNumber);

                edtFullName.requestFocus();
                // Puts the cursor at the end of the name, so the user can keep typing after the
                // phone has been prefilled.
                edtFullName.setSelection(edtFullName.getText().length());
            }
        } else {
            unbinder = ButterKnife.bind(this, rootView);

            if (phoneNumber != null && !Toolbox.isEmpty(phoneNumber)) {
                edtPhoneNumber.setText(phoneNumber);

                edtFullName.requestFocus();
                edtFullName.setSelection(edtFullName.getText().length());
            }

        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }


    @OnClick({3678, 3673, 3452})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == ViewIds.icClearPhoneNumber) {
            edtPhoneNumber.setText("");
            edtPhoneNumber.requestFocus();
        } else if (id == ViewIds.icClearName) {
            edtFullName.setText("");
            edtFullName.requestFocus();
        } else if (id == ViewIds.btnContinue) {
            submit();
        }
    }

    public void submit() {

        phoneNumber = Toolbox.getTextDefault(edtPhoneNumber);

        EditText errorView = null;
        String errorMessage = null;
        // The checks run in a fixed order and stop at the first failure, so only one error shows.
        // For example, an empty phone reports errorPhoneEmpty, the name is never read, and
        // fullName keeps its earlier value.
        if (Toolbox.isEmpty(phoneNumber)) {
            errorView = edtPhoneNumber;
            errorMessage = getString(StringIds2.errorPhoneEmpty);
        }
        else if(!Toolbox.validatePhoneNew(phoneNumber)){
            errorView = edtPhoneNumber;
            errorMessage = getString(StringIds2.errorPhoneInvalid);
        }
        else {
            // The name is trimmed, so a name made only of spaces counts as empty.
            fullName = edtFullName.getText().toString().trim();
            if (Toolbox.isEmpty(fullName)) {
                errorView = edtFullName;
                errorMessage = getString(StringIds2.errorNameEmpty);
            }
            else if(Toolbox.validateSpecialName(fullName)){
                errorView = edtFullName;
                errorMessage = "Họ tên không được bao gồm số và ký tự đặc biệt";
            }

        }

        if (errorView != null) {
            Toolbox.setViewError(errorView, errorMessage);
            return;
        }

        // Without a listener, a valid form is silently dropped.
        if (listener != null) {
            listener.onStep1Submit(phoneNumber, fullName);
        }
    }


    public interface OnStep1Listener {

        void onStep1Submit(String phoneNumber, String fullName);
    }

}
