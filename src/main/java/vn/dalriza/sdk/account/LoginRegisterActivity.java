/*
 * Hosts login and registration in a two-page pager that the user cannot swipe, and keeps the
 * header views in step with the page shown. After onCreate binds the views, initViews reads the
 * launch mode ("Type") and a prefilled phone number ("PhoneNumber") from the intent extras, then
 * opens page 0 for mode 0 or page 1 for mode 1. The fragments call goToLogin, openChangePassword
 * and getPhoneNumber to move between pages or read the number. Back handling follows the launch
 * mode and the registration flow's static current step, not the page on screen.
 */
package vn.dalriza.sdk.account;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.adapter.TabPagerAdapter;
import vn.dalriza.sdk.AttrIds;
import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.ColorIds;
import vn.dalriza.sdk.LayoutIds;
import vn.dalriza.sdk.NativeCall;
import vn.dalriza.sdk.SdkConstants;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.payment.NotifiDetailActivity;
import vn.dalriza.sdk.view.NonSwipeableViewPager;

public class LoginRegisterActivity extends BaseActivity {
    private LoginFragment loginFragment;
    private RegisterFlowFragment otpFragment;
    private TabPagerAdapter pagerAdapter;

    @BindView(4235)
    TextView functionTitle;
    @BindView(3754)
    ImageView ivBack;
    @BindView(3764)
    ImageView ivHelp;

    @BindView(4463)
    TextView tvTitle;
    @BindView(4547)
    NonSwipeableViewPager viewPager;


    /**
     * Read once in initViews and never changed afterwards. A value other than 0 or 1 leaves the
     * pager on its first page without setting a title, and makes back do nothing but hide the
     * keyboard.
     */
    private int mode = 0;
    private String phoneNumber = "";

    private void initViews() {
        otpFragment = new RegisterFlowFragment();
        loginFragment = new LoginFragment();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("Type")) {
                mode = extras.getInt("Type", 0);
            }
            if (extras.containsKey("PhoneNumber")) {
                phoneNumber = extras.getString("PhoneNumber", "");
            }
        }


        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(loginFragment, "");
        pagerAdapter.addFragment(otpFragment, "");
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count (2) keeps both fragments alive, so switching pages does
        // not tear down the other page's views or typed input.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        switch (mode) {
            case 0:
                viewPager.setCurrentItem(0);
                functionTitle.setText("Đăng nhập");
                break;
            case 1:
                viewPager.setCurrentItem(1);
                functionTitle.setText("Đăng ký");
                break;
        }
    }

    public void goToLogin(String number) {
        selectTab(0);
        if (loginFragment != null)
            loginFragment.setPhoneText(number);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(AttrIds.closeEnter, AttrIds.closeExit);
    }

    /**
     * Shows page 1 under the change-password header and puts the registration flow on step 4 with
     * the given data. mode is left untouched, so back still follows the launch mode.
     */
    public void openChangePassword(String phoneNumber, boolean isPort, String PIN, String token) {
        selectTab(2);
        if (otpFragment != null) {
            otpFragment.showStep(4, phoneNumber);
            otpFragment.setRegistrationData(phoneNumber, isPort, PIN, token);
        }
    }

    protected String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Positions 0 and 1 show the function title and help icon. Position 2 reuses page 1, because
     * the pager holds only two pages, and swaps those views for a title in tvTitle. Any other
     * position does nothing.
     */
    public void selectTab(int position) {
        switch (position) {
            case 0:
                tvTitle.setText("");
                tvTitle.setVisibility(View.GONE);
                viewPager.setCurrentItem(0);
                ivHelp.setVisibility(View.VISIBLE);
                functionTitle.setVisibility(View.VISIBLE);
                functionTitle.setText("Đăng nhập");
                break;
            case 1:
                tvTitle.setText("");
                tvTitle.setVisibility(View.GONE);
                viewPager.setCurrentItem(1);
                ivHelp.setVisibility(View.VISIBLE);
                functionTitle.setVisibility(View.VISIBLE);
                functionTitle.setText("Đăng ký");
                break;

            case 2:
                tvTitle.setText("Đổi mật khẩu");
                tvTitle.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(1);
                ivHelp.setVisibility(View.GONE);
                functionTitle.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        hideKeyboard();
        // Example: opened with Type 1 while the flow is on step 3, back moves to step 2. Back on
        // step 2 moves to step 1, and back on step 1 closes the screen. Step 5 returns to step 4,
        // while step 4 and any unlisted step leave the screen as it is.
        switch (mode) {
            case 0:
                finish();
                break;
            case 1:
                if (otpFragment == null)
                    return;
                switch (RegisterFlowFragment.currentStep) {
                    case 1:
                        finish();
                        break;
                    case 2:
                        otpFragment.showStep(1, "");
                        break;
                    case 3:
                        otpFragment.showStep(2, "");
                        break;
                    case 5:
                        otpFragment.showStep(4, "");
                        break;
                }


                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(AttrIds.openEnter, AttrIds.openExit);
        setContentView(LayoutIds.activity_register_container);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // draw system bar backgrounds and drop the translucent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The translucent-status flag has to be cleared and system-bar drawing enabled for
            // setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.setStatusBarColor(ResourcesCompat.getColor(getResources(),
                    ColorIds.statusBarColor, null));
        }

        // Binding must come after setContentView, since it looks views up in the inflated layout.
        // It must also come before initViews, which uses the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
    }

    /**
     * Back reuses onBackPressed, so the header arrow and the system back key behave alike. Help
     * opens a fixed notification page, and a tap on the root layout only dismisses the keyboard.
     */
    @OnClick({3754, 3764, 3904})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == ViewIds.ivBack) {
            onBackPressed();
        } else if (id == ViewIds.ivHelp) {
            Intent intent = new Intent(LoginRegisterActivity.this, NotifiDetailActivity.class);
            intent.putExtra(SdkConstants.URL_DETAIL_KEY, NativeCall.getBaseNotificationUrl() + "page?nid=1349");
            startActivity(intent);
        } else if (id == ViewIds.layoutRoot) {
            hideKeyboard();
        }
    }
}
