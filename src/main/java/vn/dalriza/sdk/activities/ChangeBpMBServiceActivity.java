/*
 * Shows the package options for one bank account in a pager, lets the user pick one and asks the
 * server to switch the account to it. onCreate reads the current package from Toolbox and
 * registers a page listener. It then fills the pager with four web pages if the current package is
 * the online one, or three pages otherwise, and jumps to the page of the current package. Each
 * page change calls one of the show*Package methods, which set selectedPackage and restyle the
 * tabs and the bottom button. The button opens a PIN dialog and then calls requestPackageChange.
 * Its PackageChangeCallback may send a second, OTP-confirmed request through the same method.
 */
package vn.dalriza.sdk.activities;

import com.afollestad.materialdialogs.MaterialDialog;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import app.adapter.StringPagerAdapter;
import app.peltarix.model.Bank;

import vn.dalriza.sdk.AttrIds;
import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.DrawableIds;
import vn.dalriza.sdk.SdkStrings;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.payment.InputPinFragment;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.ws.API;

/**
 * The tab views come in two sets, one named with a "1" suffix and one without. The show*Package
 * methods restyle both sets on each selection, so the styling is right whichever set is on screen.
 */
public class ChangeBpMBServiceActivity extends BaseActivity {

    @BindView(3814)
    View layoutOnline;

    @BindView(3803)
    View layoutEco;

    @BindView(3818)
    View layoutPro;

    @BindView(3791)
    View layoutAgent;

    @BindView(3804)
    View layoutEco1;

    @BindView(3819)
    View layoutPro1;

    @BindView(3792)
    View layoutAgent1;

    @BindView(4415)
    TextView tvOnline;

    @BindView(4365)
    TextView tvEco;

    @BindView(4424)
    TextView tvPro;

    @BindView(4315)
    TextView tvAgent;


    @BindView(4366)
    TextView tvEco1;

    @BindView(4425)
    TextView tvPro1;

    @BindView(4316)
    TextView tvAgent1;

    @BindView(4546)
    ViewPager viewPager;

    @BindView(3467)
    Button btnSendBottom;

    @BindView(3721)
    ImageView imgOnline;

    @BindView(3713)
    ImageView imgEco;

    @BindView(3722)
    ImageView imgPro;

    @BindView(3707)
    ImageView imgAgent;

    @BindView(3708)
    ImageView imgAgent1;

    @BindView(3714)
    ImageView imgEco1;

    @BindView(3723)
    ImageView imgPro1;

    @BindView(3800)
    View layoutCheckOnline;

    @BindView(3796)
    View layoutCheck;
    /**
     * Package the account holds now. initPackage reads it from Toolbox, and PackageChangeCallback
     * replaces it after a successful change. It decides the pager layout, the listener mapping and
     * which option's button shows as in use.
     */
    String currentPackage;
    /**
     * Package of the page on screen, set only by the show*Package methods. It stays null until the
     * first page-change event, which is why sendRequest checks it.
     */
    String selectedPackage;
    /**
     * Order id of the last unconfirmed request. It is kept so the OTP dialog and the confirming
     * request can name it, and it is cleared when a confirmation is sent.
     */
    String pendingOrderId;

    @BindView(3838)
    View lineOnline;

    @BindView(3833)
    View lineEco;

    @BindView(3839)
    View linePro;

    @BindView(3830)
    View lineAgent;

    @BindView(3834)
    View lineEco1;

    @BindView(3840)
    View linePro1;

    @BindView(3831)
    View lineAgent1;
    /**
     * Display name of the selected package, shown in the success dialog by PackageChangeCallback.
     */
    String packageTitle = "";

    @Override
    public void onBackPressed() {
        // Result 101 is also what PackageChangeCallback sets after a successful change, so the
        // caller receives this code whether or not a change happened.
        setResult(101);
        finish();
        overridePendingTransition(AttrIds.BACK_ENTER, AttrIds.BACK_EXIT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception thrown during setup is only printed, and the activity stays open with
        // whatever steps finished before it.
        try {
            super.onCreate(savedInstanceState);
            setContentView(ViewIds2.LAYOUT_CHANGE_BP_MB_SERVICE);
            overridePendingTransition(AttrIds.OPEN_ENTER, AttrIds.OPEN_EXIT);
            // Binding must follow setContentView so the annotated fields find their views, and
            // every later step here uses those fields.
            ButterKnife.bind(this);

            // Must run before setupPageListener and the branch below, since both read
            // currentPackage.
            initPackage();

            // The listener is registered before the adapter and the setCurrentItem calls, so those
            // calls already trigger the show*Package restyling.
            setupPageListener();
            // Four-page layout: the online page is added in front, so the page order is online,
            // eco, pro, agent, matching the online listener in setupPageListener.
            if ("BANKPLUS_ONLINE".equals(currentPackage)) {
                layoutCheck.setVisibility(View.INVISIBLE);
                layoutCheckOnline.setVisibility(View.VISIBLE);

                ArrayList<String> data = new ArrayList<String>();
                data.add(vn.dalriza.sdk.NativeCall.getBaseNotificationUrl() + "page?nid=61");
                data.add(vn.dalriza.sdk.NativeCall.getBaseNotificationUrl() + "page?nid=50");
                data.add(vn.dalriza.sdk.NativeCall.getBaseNotificationUrl() + "page?nid=51");
                data.add(vn.dalriza.sdk.NativeCall.getBaseNotificationUrl() + "page?nid=52");
                StringPagerAdapter mAdapter = new StringPagerAdapter(getSupportFragmentManager(), data);

                viewPager.setAdapter(mAdapter);

                // Moving to page 1 first makes a later move to page 0 a real page change.
                // ViewPager reports page selection only when the page changes, so the listener
                // runs for every target page, including 0.
                viewPager.setCurrentItem(1);
                if (currentPackage == null || "".equals(currentPackage)) {
                    viewPager.setCurrentItem(0);
                } else {
                    // For example, a current eco package lands on page 1, and the listener turns
                    // that into showEcoPackage.
                    switch (currentPackage) {
                        case "BANKPLUS_ONLINE":
                            viewPager.setCurrentItem(0);
                            break;
                        case "BANKPLUS_ECO":
                            viewPager.setCurrentItem(1);
                            break;
                        case "BANKPLUS_PRO":
                            viewPager.setCurrentItem(2);
                            break;
                        case "BANKPLUS_AGENT":
                            viewPager.setCurrentItem(3);
                            break;
                        default:
                            viewPager.setCurrentItem(0);
                    }
                }
            } else {
                // Three-page layout without the online page, so each option moves down one index:
                // eco 0, pro 1, agent 2.
                layoutCheck.setVisibility(View.VISIBLE);
                layoutCheckOnline.setVisibility(View.GONE);

                ArrayList<String> data = new ArrayList<String>();
                data.add(vn.dalriza.sdk.NativeCall.getBaseNotificationUrl() + "page?nid=50");
                data.add(vn.dalriza.sdk.NativeCall.getBaseNotificationUrl() + "page?nid=51");
                data.add(vn.dalriza.sdk.NativeCall.getBaseNotificationUrl() + "page?nid=52");
                StringPagerAdapter mAdapter = new StringPagerAdapter(getSupportFragmentManager(), data);

                viewPager.setAdapter(mAdapter);

                viewPager.setCurrentItem(1);
                // A missing or empty package opens page 0, which the listener styles as the eco
                // option.
                if (currentPackage == null || "".equals(currentPackage)) {
                    viewPager.setCurrentItem(0);
                } else {
                    // An unknown package code falls back to page 0, the eco option.
                    switch (currentPackage) {
                        case "BANKPLUS_ECO":
                            viewPager.setCurrentItem(0);
                            break;
                        case "BANKPLUS_PRO":
                            viewPager.setCurrentItem(1);
                            break;
                        case "BANKPLUS_AGENT":
                            viewPager.setCurrentItem(2);
                            break;
                        default:
                            viewPager.setCurrentItem(0);
                    }
                }
            }

            // One title is used for eco, online or no package, and another for pro or agent.
            if (currentPackage != null && !"".equals(currentPackage)) {
                if ("BANKPLUS_ECO".equals(currentPackage) || "BANKPLUS_ONLINE".equals(currentPackage)) {
                    setTitle("Nâng cấp gói DalriZa");
                } else {
                    setTitle("Thay đổi gói DalriZa");
                }
            } else {
                setTitle("Nâng cấp gói DalriZa");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each tab click only moves the pager, and the page listener then does the restyling. The
     * plain eco, pro and agent ids map to pages 0 to 2 of the three-page layout. The online id and
     * the alternate ids map to pages 0 to 3 of the four-page layout. Clicking the tab of the page
     * already shown changes nothing.
     */
    @OnClick({3803, 3818, 3791, 3814, 3804, 3819, 3792})
    void selectTab(View view) {
        int id = view.getId();
        if (id == ViewIds.LAYOUT_TAB_ECO) {
            viewPager.setCurrentItem(0);
            return;
        }
        if (id == ViewIds.LAYOUT_TAB_PRO) {
            viewPager.setCurrentItem(1);
            return;
        }
        if (id == ViewIds.LAYOUT_TAB_AGENT) {
            viewPager.setCurrentItem(2);
            return;
        }
        if (id == ViewIds.LAYOUT_TAB_ONLINE) {
            viewPager.setCurrentItem(0);
            return;
        }
        if (id == ViewIds.LAYOUT_TAB_ECO_ALT) {
            viewPager.setCurrentItem(1);
            return;
        }
        if (id == ViewIds.LAYOUT_TAB_PRO_ALT) {
            viewPager.setCurrentItem(2);
            return;
        }
        if (id == ViewIds.LAYOUT_TAB_AGENT_ALT) {
            viewPager.setCurrentItem(3);
        }
    }

    /**
     * Picks the page-to-package mapping once, from currentPackage at creation, and it must match
     * the page list built in onCreate. The mapping is never rebuilt, which is why
     * PackageChangeCallback uses the package held before a change to choose page numbers.
     */
    private void setupPageListener() {
        if ("BANKPLUS_ONLINE".equals(currentPackage)) {
            this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    // Page 0 and any index outside 1 to 3 show the online option.
                    switch (i) {
                        case 1:
                            showEcoPackage();
                            return;
                        case 2:
                            showProPackage();
                            return;
                        case 3:
                            showAgentPackage();
                            return;
                        default:
                            showOnlinePackage();
                            return;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
            return;
        }
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 and any index other than 1 or 2 show the eco option.
                switch (i) {
                    case 1:
                        showProPackage();
                        return;
                    case 2:
                        showAgentPackage();
                        return;
                    default:
                        showEcoPackage();
                        return;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void initPackage() {
        // The toolbar field is cleared of any logo before the screen is filled.
        toolbar.setLogo(null);
        // The result may be null or empty, and onCreate treats both as no package: page 0 and the
        // upgrade title.
        currentPackage = Toolbox.getMBPackage();
    }

    private void onPinEntered(String pin) {
        // Starts the first, unconfirmed request. SMS is chosen as the OTP channel only when
        // BaseActivity.otpType equals that text.
        requestPackageChange("SMS".equals(BaseActivity.otpType), false, pin, "");
    }

    @OnClick(3467)
    void send() {
        // While the current package is the online one, the request is refused whichever page is
        // shown; in every other case the PIN dialog opens.
        if (this.currentPackage != null && "BANKPLUS_ONLINE".equals(this.currentPackage)) {
            new MaterialDialog.Builder(this).title("Thông báo").content("Thuê bao không được phép nâng cấp gói DalriZa").positiveText("ĐÓNG").show();
        } else {
            sendRequest();
        }
    }

    // A confirmed request carries the order id that triggered the OTP; a new one stores it for that step.
    final void requestPackageChange(boolean sms, boolean confirm, String pin, String otpCode) {
        // A fresh order id is taken on every call. For example, the first call sets pendingOrderId
        // to id A and sends an empty otpOrderId. After the OTP is entered, the confirming call
        // sends a new id B with otpOrderId A and clears pendingOrderId.
        String oid = Toolbox.getOrderId();
        String otpOrderId;
        if (confirm) {
            otpOrderId = this.pendingOrderId;
            this.pendingOrderId = "";
        } else {
            this.pendingOrderId = oid;
            otpOrderId = "";
        }
        // The callback keeps the channel and the PIN, so a confirmation or resend can repeat them
        // without asking again.
        API.changeBpPackage(sms, "MB", this.selectedPackage, oid, otpOrderId, otpCode, pin, new PackageChangeCallback(this, this, sms, pin));
    }

    private void sendRequest() {
        // Guards against a tap before any page-change event has set a selection.
        if (this.selectedPackage == null) {
            showToastMsg(getString(SdkStrings.NO_PACKAGE_SELECTED));
            return;
        }
        Bank bank = Bank.fromCode("MB");
        ChangeBpMBServiceActivity mActivity = this;
        // The dialog title names the bank looked up by its code, and the PIN entered there goes to
        // onPinEntered.
        InputPinFragment.newInstance(getString(SdkStrings.INPUT_PIN_TITLE, bank.getName()), pin -> mActivity.onPinEntered(pin)).show(getSupportFragmentManager(), "");
    }

     /**
      * Marks the eco option in both view sets with the selected icon, bold text and the highlight
      * line color, and resets the other tabs. The online tab is reset too, so leaving page 0 of
      * the four-page layout clears it.
      */
     final void showEcoPackage() {
        this.selectedPackage = "BANKPLUS_ECO";
        this.packageTitle = "Bankplus Eco";
        this.imgOnline.setImageResource(DrawableIds.ICON_UNSELECTED);
        this.imgEco.setImageResource(DrawableIds.ICON_SELECTED);
        this.imgPro.setImageResource(DrawableIds.ICON_UNSELECTED);
        this.imgAgent.setImageResource(DrawableIds.ICON_UNSELECTED);
        this.imgEco1.setImageResource(DrawableIds.ICON_SELECTED);
        this.imgPro1.setImageResource(DrawableIds.ICON_UNSELECTED);
        this.imgAgent1.setImageResource(DrawableIds.ICON_UNSELECTED);
        this.tvOnline.setTypeface(null, Typeface.NORMAL);
        this.tvEco.setTypeface(null, Typeface.BOLD);
        this.tvPro.setTypeface(null, Typeface.NORMAL);
        this.tvAgent.setTypeface(null, Typeface.NORMAL);
        this.tvEco1.setTypeface(null, Typeface.BOLD);
        this.tvPro1.setTypeface(null, Typeface.NORMAL);
        this.tvAgent1.setTypeface(null, Typeface.NORMAL);
        this.lineOnline.setBackgroundColor(Color.parseColor("#009688"));
        this.lineEco.setBackgroundColor(Color.parseColor("#FFAB40"));
        this.linePro.setBackgroundColor(Color.parseColor("#009688"));
        this.lineAgent.setBackgroundColor(Color.parseColor("#009688"));
        this.lineEco1.setBackgroundColor(Color.parseColor("#FFAB40"));
        this.linePro1.setBackgroundColor(Color.parseColor("#009688"));
        this.lineAgent1.setBackgroundColor(Color.parseColor("#009688"));
        // The button is enabled with a register label only when the chosen package differs from
        // the current one. Otherwise it shows as in use, with the disabled background and dark
        // text, and it cannot be tapped.
        if (!"BANKPLUS_ECO".equals(this.currentPackage)) {
            this.btnSendBottom.setText("ĐĂNG KÝ GÓI DALRIZA ECO");
            this.btnSendBottom.setBackgroundResource(DrawableIds.BUTTON_ENABLED);
            this.btnSendBottom.setTextColor(Color.parseColor("#ffffff"));
            this.btnSendBottom.setEnabled(true);
            return;
        }
        this.btnSendBottom.setText("ĐANG SỬ DỤNG");
        this.btnSendBottom.setBackgroundResource(DrawableIds.BUTTON_DISABLED);
        this.btnSendBottom.setTextColor(Color.parseColor("#212121"));
        this.btnSendBottom.setEnabled(false);
    }

     /**
      * Same pattern as showEcoPackage for the pro option, including both view sets and the online
      * tab.
      */
     final void showProPackage() {
        this.selectedPackage = "BANKPLUS_PRO";
        this.packageTitle = "Bankplus Pro";
        this.imgOnline.setImageResource(DrawableIds.ICON_UNSELECTED);
        this.imgEco.setImageResource(DrawableIds.ICON_UNSELECTED);
        this.imgPro.setImageResource(DrawableIds.ICON_SELECTED);
        this.imgAgent.setImageResource(DrawableIds.ICON_UNSELECTED);
        this.imgEco1.setImageResource(DrawableIds.ICON_UNSELECTED);
        this.imgPro1.setImageResource(DrawableIds.ICON_SELECTED);
        this.imgAgent1.setImageResource(DrawableIds.ICON_UNSELECTED);
        this.tvOnline.setTypeface(null, Typeface.NORMAL);
        this.tvEco.setTypeface(null, Typeface.NORMAL);
        this.tvPro.setTypeface(null, Typeface.BOLD);
        this.tvAgent.setTypeface(null, Typeface.NORMAL);
        this.tvEco1.setTypeface(null, Typeface.NORMAL);
        this.tvPro1.setTypeface(null, Typeface.BOLD);
        this.tvAgent1.setTypeface(null, Typeface.NORMAL);
        this.lineOnline.setBackgroundColor(Color.parseColor("#009688"));
        this.lineEco.setBackgroundColor(Color.parseColor("#009688"));
        this.linePro.setBackgroundColor(Color.parseColor("#FFAB40"));
        this.lineAgent.setBackgroundColor(Color.parseColor("#009688"));
        this.lineEco1.setBackgroundColor(Color.parseColor("#009688"));
        this.linePro1.setBackgroundColor(Color.parseColor("#FFAB40"));
        this.lineAgent1.setBackgroundColor(Color.parseColor("#009688"));
        // The button is disabled when pro is already the current package.
        if (!"BANKPLUS_PRO".equals(this.currentPackage)) {
            this.btnSendBottom.setText("ĐĂNG KÝ GÓI DALRIZA PRO");
            this.btnSendBottom.setBackgroundResource(DrawableIds.BUTTON_ENABLED);
            this.btnSendBottom.setTextColor(Color.parseColor("#ffffff"));
            this.btnSendBottom.setEnabled(true);
            return;
        }
        this.btnSendBottom.setText("ĐANG SỬ DỤNG");
        this.btnSendBottom.setBackgroundResource(DrawableIds.BUTTON_DISABLED);
        this.btnSendBottom.setTextColor(Color.parseColor("#212121"));
        this.btnSendBottom.setEnabled(false);
    }

    /**
     * Restyles only the online tab and the suffixed set, the views of the four-page layout, so the
     * plain set keeps its earlier styling.
     */
    private void showOnlinePackage() {
        this.selectedPackage = "BANKPLUS_ONLINE";
        this.packageTitle = "Bankplus Online";
        this.imgOnline.setImageResource(DrawableIds.ICON_SELECTED);
        this.imgEco1.setImageResource(DrawableIds.ICON_UNSELECTED);
        this.imgPro1.setImageResource(DrawableIds.ICON_UNSELECTED);
        this.imgAgent1.setImageResource(DrawableIds.ICON_UNSELECTED);
        this.tvOnline.setTypeface(null, Typeface.BOLD);
        this.tvEco1.setTypeface(null, Typeface.NORMAL);
        this.tvPro1.setTypeface(null, Typeface.NORMAL);
        this.tvAgent1.setTypeface(null, Typeface.NORMAL);
        this.lineOnline.setBackgroundColor(Color.parseColor("#FFAB40"));
        this.lineEco1.setBackgroundColor(Color.parseColor("#009688"));
        this.linePro1.setBackgroundColor(Color.parseColor("#009688"));
        this.lineAgent1.setBackgroundColor(Color.parseColor("#009688"));
        // This method is reached only when the account started on the online package. The button
        // therefore shows as in use here until a successful change replaces currentPackage.
        if (!"BANKPLUS_ONLINE".equals(this.currentPackage)) {
            this.btnSendBottom.setText("ĐĂNG KÝ GÓI VIETTEALPAY ONLINE");
            this.btnSendBottom.setBackgroundResource(DrawableIds.BUTTON_ENABLED);
            this.btnSendBottom.setTextColor(Color.parseColor("#ffffff"));
            this.btnSendBottom.setEnabled(true);
            return;
        }
        this.btnSendBottom.setText("ĐANG SỬ DỤNG");
        this.btnSendBottom.setBackgroundResource(DrawableIds.BUTTON_DISABLED);
        this.btnSendBottom.setTextColor(Color.parseColor("#212121"));
        this.btnSendBottom.setEnabled(false);
    }

     /**
      * Same pattern as showEcoPackage for the agent option, updating both view sets and the online
      * tab.
      */
     final void showAgentPackage() {
        this.selectedPackage = "BANKPLUS_AGENT";
        this.packageTitle = "Bankplus Agent";
        this.imgOnline.setImageResource(DrawableIds.ICON_UNSELECTED);
        this.imgEco.setImageResource(DrawableIds.ICON_UNSELECTED);
        this.imgPro.setImageResource(DrawableIds.ICON_UNSELECTED);
        this.imgAgent.setImageResource(DrawableIds.ICON_SELECTED);
        this.imgEco1.setImageResource(DrawableIds.ICON_UNSELECTED);
        this.imgPro1.setImageResource(DrawableIds.ICON_UNSELECTED);
        this.imgAgent1.setImageResource(DrawableIds.ICON_SELECTED);
        this.tvOnline.setTypeface(null, Typeface.NORMAL);
        this.tvEco.setTypeface(null, Typeface.NORMAL);
        this.tvPro.setTypeface(null, Typeface.NORMAL);
        this.tvAgent.setTypeface(null, Typeface.BOLD);
        this.tvEco1.setTypeface(null, Typeface.NORMAL);
        this.tvPro1.setTypeface(null, Typeface.NORMAL);
        this.tvAgent1.setTypeface(null, Typeface.BOLD);
        this.lineOnline.setBackgroundColor(Color.parseColor("#009688"));
        this.lineEco.setBackgroundColor(Color.parseColor("#009688"));
        this.linePro.setBackgroundColor(Color.parseColor("#009688"));
        this.lineAgent.setBackgroundColor(Color.parseColor("#FFAB40"));
        this.lineEco1.setBackgroundColor(Color.parseColor("#009688"));
        this.linePro1.setBackgroundColor(Color.parseColor("#009688"));
        this.lineAgent1.setBackgroundColor(Color.parseColor("#FFAB40"));
        // The button is disabled when agent is already the current package.
        if (!"BANKPLUS_AGENT".equals(this.currentPackage)) {
            this.btnSendBottom.setText("ĐĂNG KÝ GÓI DALRIZA AGENT");
            this.btnSendBottom.setBackgroundResource(DrawableIds.BUTTON_ENABLED);
            this.btnSendBottom.setTextColor(Color.parseColor("#ffffff"));
            this.btnSendBottom.setEnabled(true);
            return;
        }
        this.btnSendBottom.setText("ĐANG SỬ DỤNG");
        this.btnSendBottom.setBackgroundResource(DrawableIds.BUTTON_DISABLED);
        this.btnSendBottom.setTextColor(Color.parseColor("#212121"));
        this.btnSendBottom.setEnabled(false);
    }
}
