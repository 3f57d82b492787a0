/*
 * Drives a six-character password entry screen: the user types a password, focus then moves to a
 * confirmation field, and the two are compared as soon as the confirmation reaches six characters.
 * Text watchers installed by initControl keep the dot indicators, field heights, status icon and
 * the shared firstPassword and passwordsMatch fields in step with what is typed.
 * resetPasswordViews must run before initControl because it creates the dot adapters those
 * watchers update. The Next button and the keyboard's Done action both go through submitPassword,
 * which either shows a toast for the first failed check or hands firstPassword to the registered
 * PasswordSubmitListener. The chained setters belong before the view is created, since
 * change-password mode is read only during that first setup.
 */
package vn.dalriza.sdk.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;

import app.peltarix.model.DotPassModel;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.DrawableIds;
import vn.dalriza.sdk.LayoutIds;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.adapter.DotPassAdapter;
import vn.dalriza.sdk.utils.Toolbox;

public class RegisterStep2Fragment extends BaseFragment2 {

    @BindView(3611)
    EditText edtPassword;
    @BindView(4091)
    RecyclerView rcvDot;
    @BindView(3942)
    LinearLayout loSelectPassword;
    @BindView(3758)
    ImageView ivClearPassword;
    @BindView(3591)
    EditText edtConfirmPassword;
    @BindView(4092)
    RecyclerView rcvDotConfirmPassword;
    @BindView(3941)
    LinearLayout loSelectConfirmPassword;
    @BindView(3757)
    ImageView ivClearConfirmPassword;
    @BindView(3777)
    ImageView ivStatus;
    @BindView(3452)
    Button btnNext;

    /**
     * One adapter per dot row; resetPasswordViews creates new instances and installs them on the
     * RecyclerViews, replacing any earlier ones.
     */
    private DotPassAdapter passDotAdapter;
    private DotPassAdapter confirmDotAdapter;
    private PasswordSubmitListener passwordListener;
    /**
     * Read only inside resetPasswordViews, so changing it after the first view creation does not
     * alter the current screen.
     */
    private boolean changePasswordMode = false;

    /**
     * Backing lists for the two adapters, each filled with six entries, one per password
     * character.
     */
    private ArrayList<DotPassModel> passDots = new ArrayList<>();
    private ArrayList<DotPassModel> confirmDots = new ArrayList<>();

    /**
     * Holds the password only while the first field has exactly six characters; any other length
     * sets it to an empty string. It is the value passed to the listener.
     */
    private String firstPassword;
    /**
     * Set to true only when the confirmation reaches six characters and equals firstPassword; any
     * confirmation length other than six sets it back to false.
     */
    private boolean passwordsMatch;
    @BindView(3925)
    RelativeLayout loPassword;
    @BindView(3892)
    RelativeLayout loConfirmPasword;

    /**
     * Cached across view recreation so inflation and setup happen only once per fragment instance.
     */
    private View rootView;
    Unbinder unbinder;
    @BindView(4361)
    TextView tvDescription;
    @BindView(4335)
    TextView tvCancel;

    /**
     * Returning false leaves the action unconsumed, so the editor's default handling still runs
     * after the submit.
     */
    private boolean onEditorAction(TextView v, int id, KeyEvent event) {
        if (id == EditorInfo.IME_ACTION_DONE) {
            submitPassword();
        }
        return false;
    }

    private void initControl() {

        // The original heights are captured before any watcher runs so each field can be restored
        // after being collapsed to zero height; the params objects are changed in place.
        ViewGroup.MarginLayoutParams layoutPassword = (ViewGroup.MarginLayoutParams) edtPassword.getLayoutParams();
        int yetPasswordHeight = layoutPassword.height;

        ViewGroup.MarginLayoutParams layoutConfirmPassword = (ViewGroup.MarginLayoutParams) edtConfirmPassword.getLayoutParams();
        int yetConfirmHeight = layoutConfirmPassword.height;

        // While text is entered the input is collapsed and the dot indicator is shown instead
        edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int lenght) {
                if (edtPassword.getText().toString().length() > 0) {
                    loPassword.setVisibility(View.VISIBLE);
                    passDotAdapter.setDotCount(charSequence.length());
                    passDotAdapter.notifyDataSetChanged();
                    layoutPassword.height = 0;
                } else {
                    layoutPassword.height = yetPasswordHeight;
                    loPassword.setVisibility(View.GONE);
                }
                // Reaching six characters stores the password and moves focus to the confirmation.
                // Any other length, such as deleting one character from six, clears the
                // confirmation, and that fires its watcher, which resets passwordsMatch and hides
                // the status icon.
                if (edtPassword.getText().toString().length() == 6) {
                    firstPassword = Toolbox.getTextDefault(edtPassword);
                    edtConfirmPassword.setFocusableInTouchMode(true);
                    edtConfirmPassword.requestFocus();
                    edtConfirmPassword.setSelection(edtConfirmPassword.getText().toString().length());

                } else {
                    firstPassword = "";
                    edtConfirmPassword.setFocusableInTouchMode(false);
                    edtConfirmPassword.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edtConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int lenght) {
                if (edtConfirmPassword.getText().toString().length() > 0) {
                    loConfirmPasword.setVisibility(View.VISIBLE);
                    confirmDotAdapter.setDotCount(charSequence.length());
                    // Dots are re-enabled on every change, so a mismatch state clears as soon as
                    // the confirmation is edited.
                    confirmDotAdapter.setDotsEnabled(true);
                    confirmDotAdapter.notifyDataSetChanged();
                    layoutConfirmPassword.height = 0;
                } else {
                    layoutConfirmPassword.height = yetConfirmHeight;
                    loConfirmPasword.setVisibility(View.GONE);
                }

                // The comparison happens only at exactly six characters. A match shows the match
                // icon and sets passwordsMatch, and a mismatch shows the mismatch icon and
                // disables the confirmation dots. When firstPassword is empty the icon is shown,
                // but its image and the flag are left as they were.
                if (charSequence.length() == 6) {
                    ivStatus.setVisibility(View.VISIBLE);
                    ivClearConfirmPassword.setVisibility(View.GONE);
                    if (!Toolbox.isEmpty(firstPassword)) {
                        if (firstPassword.equals(charSequence.toString())) {
                            ivStatus.setImageResource(DrawableIds.icPasswordMatch);
                            passwordsMatch = true;
                        } else {
                            passwordsMatch = false;
                            ivStatus.setImageResource(DrawableIds.icPasswordMismatch);
                            confirmDotAdapter.setDotsEnabled(false);
                            confirmDotAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    passwordsMatch = false;
                    ivStatus.setVisibility(View.GONE);
                    ivClearConfirmPassword.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edtConfirmPassword.setOnEditorActionListener((v, id, event) ->
                onEditorAction(v, id, event));
    }

    /**
     * Empties both fields, rebuilds both dot lists with fresh adapters, locks the confirmation
     * against touch focus and focuses the password field. In change-password mode it also shows
     * the description and cancel views and replaces the description, hint, text size and button
     * label.
     */
    private void resetPasswordViews() {
        confirmDots.clear();
        passDots.clear();
        edtPassword.setText("");
        edtConfirmPassword.setText("");

        LinearLayoutManager passLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rcvDot.setLayoutManager(passLayoutManager);
        LinearLayoutManager confirmLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rcvDotConfirmPassword.setLayoutManager(confirmLayoutManager);
        for (int i = 0; i < 6; ++i) {
            passDots.add(new DotPassModel(2));
            confirmDots.add(new DotPassModel(2));
        }

        // The confirmation stays unfocusable by touch until the password watcher sees six
        // characters.
        edtConfirmPassword.setFocusableInTouchMode(false);
        passDotAdapter = new DotPassAdapter(getContext(), passDots);
        passDotAdapter.setDotCount(0);
        passDotAdapter.setDotsEnabled(true);
        confirmDotAdapter = new DotPassAdapter(getContext(), confirmDots);
        confirmDotAdapter.setDotsEnabled(false);
        confirmDotAdapter.setDotCount(0);
        rcvDot.setAdapter(passDotAdapter);
        rcvDotConfirmPassword.setAdapter(confirmDotAdapter);
        edtPassword.setFocusableInTouchMode(true);
        edtPassword.requestFocus();
        edtPassword.setSelection(edtPassword.getText().toString().length());

        if (changePasswordMode) {
            tvDescription.setVisibility(changePasswordMode ? View.VISIBLE : View.GONE);
            tvCancel.setVisibility(changePasswordMode ? View.VISIBLE : View.GONE);
            tvDescription.setText("Quý khách vui lòng đổi mật khẩu mặc định để tiếp tục sử dụng dịch vụ");
            edtPassword.setHint("Nhập mật khẩu mới");
            edtPassword.setTextSize(18);
            btnNext.setText("Đổi mật khẩu");
        }
    }


    /**
     * The arguments bundle is empty; configuration is applied through the chained setters instead.
     */
    public static RegisterStep2Fragment newInstance() {

        Bundle args = new Bundle();

        RegisterStep2Fragment fragment = new RegisterStep2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public RegisterStep2Fragment setPasswordListener(PasswordSubmitListener passwordSubmitListener) {
        this.passwordListener = passwordSubmitListener;
        return this;
    }

    public RegisterStep2Fragment setChangePasswordMode(boolean changePasswordMode) {
        this.changePasswordMode = changePasswordMode;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The first creation inflates, binds and runs setup. Later calls reuse the cached view and
        // only rebind, so the adapters and watchers from the first creation stay in place.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.fragmentRegisterStep2, container, false);
            ButterKnife.bind(this, rootView);
            resetPasswordViews();
            initControl();
        } else {
            ButterKnife.bind(this, rootView);
        }
        // This binding is the one released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clearing runs while the fields are still bound, because unbind nulls them afterwards.
        // Clearing the text also fires the watchers, which reset firstPassword and passwordsMatch.
        clearInputs();
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Dispatches by view id. The select rows focus a field and open the keyboard, the clear icons
     * empty a field, Next submits and Cancel acts as a back press.
     */
    @OnClick({3942, 3758, 3941, 3757, 3452, 4335})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == ViewIds.loSelectPassword) {
            edtPassword.setFocusableInTouchMode(true);
            edtPassword.requestFocus();
            edtPassword.setSelection(edtPassword.getText().toString().length());
            Toolbox.showSoftKeyboard(getActivity(), edtPassword);
        } else if (id == ViewIds.ivClearPassword) {
            // Clearing the password also clears the confirmation through the password watcher.
            edtPassword.setText("");
            edtPassword.setFocusableInTouchMode(true);
            edtPassword.requestFocus();
            edtPassword.setSelection(edtPassword.getText().toString().length());
        } else if (id == ViewIds.loSelectConfirmPassword) {
            edtConfirmPassword.setFocusableInTouchMode(true);
            edtConfirmPassword.requestFocus();
            edtConfirmPassword.setSelection(edtConfirmPassword.getText().toString().length());
            Toolbox.showSoftKeyboard(getActivity(), edtConfirmPassword);
        } else if (id == ViewIds.ivClearConfirmPassword) {
            // Only the text is cleared here; the confirmation watcher then resets the match flag
            // and swaps the status icon back to the clear icon.
            edtConfirmPassword.setText("");
        } else if (id == ViewIds.btnNext) {
            submitPassword();
        } else if (id == ViewIds.tvCancel) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Checks run in order and stop at the first failure, each showing one toast: empty password,
     * password under six characters, empty confirmation, confirmation under six, then a mismatch
     * when both are exactly six. The listener receives firstPassword only when passwordsMatch is
     * true and a listener has been set.
     */
    public void submitPassword() {
        if (Toolbox.isEmpty(edtPassword)) {
            Toast.makeText(getContext(), getResources().getString(StringIds2.passwordEmpty), Toast.LENGTH_SHORT).show();
        } else {
            if (edtPassword.getText().toString().length() < 6) {
                Toast.makeText(getContext(), getResources().getString(StringIds2.passwordTooShort), Toast.LENGTH_SHORT).show();
            } else {
                if (Toolbox.isEmpty(edtConfirmPassword)) {
                    Toast.makeText(getContext(), getResources().getString(StringIds2.confirmPasswordEmpty), Toast.LENGTH_SHORT).show();
                } else {
                    if (edtConfirmPassword.getText().toString().length() < 6) {
                        Toast.makeText(getContext(), getResources().getString(StringIds2.passwordTooShort), Toast.LENGTH_SHORT).show();
                    } else {
                        if (edtConfirmPassword.getText().toString().length() == 6 && (edtPassword.getText().toString().length() == 6) && !passwordsMatch) {
                            Toast.makeText(getContext(), getResources().getString(StringIds2.passwordMismatch), Toast.LENGTH_SHORT).show();
                        } else if (passwordsMatch) {
                            if (passwordListener != null) {
                                passwordListener.onPasswordSubmit(firstPassword);
                            }
                        }
                    }
                }
            }
        }
    }

    public void clearInputs() {
        edtPassword.setText("");
        edtConfirmPassword.setText("");
    }

    /**
     * Receives the confirmed six-character password from submitPassword.
     */
    interface PasswordSubmitListener {
        void onPasswordSubmit(String password);
    }

}
