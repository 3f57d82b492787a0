/*
 * Drives a form that asks for cash to be collected at home; it creates a new request, or edits an
 * existing one when deposit is set. The address is picked in three linked levels: the city comes
 * from a local list, and the district and village come from the server as "payCode|name" entries.
 * Each pick clears the levels below it. Sending checks the amount and address, fetches the fee for
 * a confirm dialog and asks for the PIN. It then calls the create request, which may need an OTP
 * through DepositCallback and OtpListener and shares orderId with them, or the update request in
 * edit mode.
 */
package vn.dalriza.sdk.recharge.homedeposit;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;

import app.peltarix.model.BranchLocation;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.model.response.DepositResponse;
import vn.dalriza.sdk.model.response.TextResponse;
import vn.dalriza.sdk.payment.InputPinFragment;
import vn.dalriza.sdk.recharge.VttChargeContainer;
import vn.dalriza.sdk.utils.MoneyWords;
import vn.dalriza.sdk.utils.SimpleSpanBuilder;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.CurrencyTextWatcher;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

import cymevan.ClickBinder;

public class HomeDepositFragment extends BaseFragment2 {
    private Unbinder unbinder;
    @BindView(3468)
    TextView btnSend;
    @BindView(3584)
    MaterialEditText edtAmount;
    @BindView(3590)
    MaterialEditText edtCity;
    @BindView(3596)
    MaterialEditText edtDistrict;
    @BindView(3605)
    MaterialEditText edtMessage;
    @BindView(3622)
    MaterialEditText edtStreet;
    @BindView(3623)
    MaterialEditText edtVillage;
    @BindView(3662)
    TextView hint;
    /**
     * When non-null, the form edits this deposit: fields are prefilled, the button is relabelled,
     * the history item stays hidden and sending goes through updateDepositAtHome.
     */
    public DepositResponse.DepositDetail deposit;
    private List<BranchLocation> cityList = new ArrayList<>();
    private List<BranchLocation> villageList = new ArrayList<>();
    private List<BranchLocation> districtList = new ArrayList<>();
    /**
     * Order id of the latest create attempt; callDepositAtHome sets it, the OTP dialog reads it,
     * and callDepositAtHomeOtp clears it once sent.
     */
    String orderId;
    /**
     * Refreshed at each validation, then handed to the confirm dialog and the success screen.
     */
    private String amountText;
    private BranchLocation selectedCity;
    private BranchLocation selectedDistrict;
    private BranchLocation selectedVillage;
    /**
     * Both codes come from the edited deposit's payCode and serve as area keys only while no city
     * or district has been picked.
     */
    private String provinceCode;
    private String districtCode;
    private HomeDepositFragment.AddressListener addressListener;
    /**
     * Names from the edited deposit, shown by refreshAddressFields until a pick replaces them;
     * picking a city or district clears the names below it.
     */
    private String cityName;
    private String districtName;
    private String villageName;
    public HomeDepositFragment.OnFinishListener onFinishListener;
    /**
     * Street, village, district and city joined by ", "; built when the fee arrives and passed to
     * the success screen.
     */
    private String fullAddress = "";

    /**
     * Edit-mode PIN handler; a blank PIN sends nothing.
     */
    private void confirmPinAndSubmit(String pin) {
        if (!Toolbox.isEmpty(pin)) {
            this.submitDeposit(pin);
        }
    }

    /**
     * Replaces the district list with the parsed server text; when it has entries, selectDistrict
     * runs again, finds the list filled and opens the dialog instead of loading.
     */
    private void loadDistricts(String provinceCode) {
        if (this.districtList != null) {
            this.districtList.clear();
        }

        this.districtList = this.parseAddressList(provinceCode);
        if (this.districtList != null && this.districtList.size() > 0) {
            this.selectDistrict();
        }

    }

    /**
     * Same flow as loadDistricts, one level down, ending in the village dialog.
     */
    private void loadVillages(String districtCode) {
        if (this.villageList != null) {
            this.villageList.clear();
        }

        this.villageList = this.parseAddressList(districtCode);
        if (this.villageList != null && this.villageList.size() > 0) {
            this.selectVillage();
        }

    }

    /**
     * Edit-mode submit: sends the deposit id with the current field texts. The village pay code
     * comes from the picked village, or from the deposit's own payCode when none was picked.
     */
    private void submitDeposit(String pin) {
        this.amountText = Toolbox.getTextDefault(this.edtAmount);
        String id = String.valueOf(this.deposit.id);
        String province = this.edtCity.getText().toString();
        String district = this.edtDistrict.getText().toString();
        String village = this.edtVillage.getText().toString();
        String villageCode = this.selectedVillage == null ? this.deposit.payCode : this.selectedVillage.payCode;
        String street = this.edtStreet.getText().toString();
        String message = this.edtMessage.getText().toString();
        API.updateDepositAtHome(id, province, district, village, villageCode, street, this.amountText, pin, message, new RequestCallback<DepositResponse>((BaseActivity)this.getActivity()) {
            public void onSuccess(DepositResponse responseData) {
                // The reply can arrive after the fragment has left its activity; no dialog is
                // shown then.
                if (HomeDepositFragment.this.getActivity() != null) {
                    (new MaterialDialog.Builder(HomeDepositFragment.this.getActivity())).title("Nạp tiền tại nhà").content("Yêu cầu nạp tiền của quý khách đã được cập nhật").positiveText("Đóng").cancelable(true).dismissListener(dialog -> {
                        // The dismiss listener runs however the dialog closes, so onFinishListener
                        // is notified on any close.
                        this.notifyFinished(dialog);
                    }).show();
                }

            }

            private void notifyFinished(DialogInterface dialog) {
                if (HomeDepositFragment.this.onFinishListener != null) {
                    HomeDepositFragment.this.onFinishListener.onFinished();
                }

            }
        });
    }

    /**
     * Stops at the first failing field and sets its error. The amount must pass validateAmount
     * both alone and with bounds 50000 and 5000000; then city, district, village and street must
     * be non-empty. Only the amount and street fields also take focus.
     */
    private boolean validateInput() {
        this.amountText = Toolbox.getTextDefault(this.edtAmount);
        if (Toolbox.isEmpty(this.amountText)) {
            Toolbox.setViewError(this.edtAmount, StringIds2.errorAmountEmpty);
            this.edtAmount.requestFocus();
            return false;
        } else if (Toolbox.validateAmount(this.amountText) && Toolbox.validateAmount(this.amountText, 50000, 5000000)) {
            if (Toolbox.isEmpty(this.edtCity.getText().toString())) {
                Toolbox.setViewError(this.edtCity, StringIds2.errorCityEmpty);
                return false;
            } else if (Toolbox.isEmpty(this.edtDistrict.getText().toString())) {
                Toolbox.setViewError(this.edtDistrict, StringIds2.errorDistrictEmpty);
                return false;
            } else if (Toolbox.isEmpty(this.edtVillage.getText().toString())) {
                Toolbox.setViewError(this.edtVillage, StringIds2.errorVillageEmpty);
                return false;
            } else if (Toolbox.isEmpty(Toolbox.getTextDefault(this.edtStreet))) {
                Toolbox.setViewError(this.edtStreet, StringIds2.errorStreetEmpty);
                this.edtStreet.requestFocus();
                return false;
            } else {
                return true;
            }
        } else {
            Toolbox.setViewError(this.edtAmount, StringIds2.errorAmountInvalid);
            this.edtAmount.requestFocus();
            return false;
        }
    }

    /**
     * Runs after the fee dialog is accepted. In edit mode the PIN leads to submitDeposit;
     * otherwise street and message are read before the PIN dialog opens, and the PIN leads to
     * submitWithOtp.
     */
    private void confirmDeposit() {
        if (this.deposit != null) {
            this.requestPinThenSubmit();
        } else {
            this.hideKeyboard();
            String street = this.edtStreet.getText().toString();
            String message = this.edtMessage.getText().toString();
            if (this.validateInput()) {
                InputPinFragment.newInstanceWithOptions(false, this.getString(StringIds2.inputPinTitle), (pin) -> {
                    this.submitWithOtp(street, message, pin);
                }).show(this.getFragmentManager(), "");
            }
        }

    }

    /**
     * Validates again, because the fields could have changed while the fee dialog was open.
     */
    private void requestPinThenSubmit() {
        this.hideKeyboard();
        if (this.validateInput()) {
            InputPinFragment.newInstanceWithOptions(false, this.getString(StringIds2.inputPinTitle), (pin) -> {
                this.confirmPinAndSubmit(pin);
            }).show(this.getFragmentManager(), "");
        }
    }

    /**
     * With no pick, a new request shows an empty field, while edit mode falls back to the names
     * saved from the deposit.
     */
    private void refreshAddressFields() {
        if (this.deposit == null) {
            this.edtCity.setText(this.selectedCity == null ? "" : this.selectedCity.getName());
            this.edtDistrict.setText(this.selectedDistrict == null ? "" : this.selectedDistrict.getName());
            this.edtVillage.setText(this.selectedVillage == null ? "" : this.selectedVillage.getName());
        } else {
            this.edtCity.setText(this.selectedCity == null ? this.cityName : this.selectedCity.getName());
            this.edtDistrict.setText(this.selectedDistrict == null ? this.districtName : this.selectedDistrict.getName());
            this.edtVillage.setText(this.selectedVillage == null ? this.villageName : this.selectedVillage.getName());
        }

    }

    /**
     * Wires the send button, builds the tappable support hint, attaches amount formatting and
     * amount-in-words, then prefills the fields. For a new request the amount comes from the host
     * activity's getTitleText.
     */
    private void initView() {
        this.setHasOptionsMenu(true);
        ClickBinder.bind(this.btnSend).onClick((v) -> {
            this.onSendClicked(v);
        });
        SimpleSpanBuilder builder = new SimpleSpanBuilder();
        builder.appendWithLineBreak("Khi yêu cầu của bạn được gửi đi thành công, nhân viên của DemoWallet sẽ đến đúng địa chỉ của bạn đã đăng ký để nhận tiền mặt bạn nạp vào tài khoản DemoWallet của mình, nhân viên của chúng tôi sẽ liên hệ với bạn trước khi di chuyển.");
        builder.appendWithLineBreak("");
        builder.appendWithSpace("Để biết thông tin chi tiết, xin liên hệ");
        builder.appendWithSpace("18000000", new ClickableSpan() {
            public void onClick(View widget) {
                Toolbox.callSupport(HomeDepositFragment.this.getActivity());
                HomeDepositFragment.this.hint.invalidate();
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link text free of the default underline; its colour comes from the
                // ForegroundColorSpan.
                ds.setUnderlineText(false);
            }
        }, new ForegroundColorSpan(Color.parseColor("#17adb0")));
        builder.append("(miễn phí)");
        // Without LinkMovementMethod, the ClickableSpan would never receive taps.
        this.hint.setMovementMethod(LinkMovementMethod.getInstance());
        this.hint.setText(builder.build());
        CurrencyTextWatcher currencyTextWatcher = (new CurrencyTextWatcher(this.edtAmount)).enableSuffix();
        this.edtAmount.addTextChangedListener(currencyTextWatcher);
        this.edtAmount.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The text passed through Toolbox.getTextDefault must parse as a long. If it does not,
            // the exception is only logged and the helper text keeps its last value.
            public void afterTextChanged(Editable s) {
                try {
                    String vol = s.toString();
                    String words = Toolbox.isEmpty(vol) ? "" : "Bằng chữ: " + MoneyWords.toWords(Long.parseLong(Toolbox.getTextDefault(vol)));
                    HomeDepositFragment.this.edtAmount.setHelperText(words);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        if (this.deposit == null) {
            // The host activity must be a VttChargeContainer, or this cast throws.
            this.edtAmount.setText(((VttChargeContainer)this.getActivity()).getTitleText());
        } else {
            this.edtAmount.setText(String.valueOf(this.deposit.amount));
            this.edtCity.setText(this.deposit.province);
            this.edtDistrict.setText(this.deposit.district);
            this.edtVillage.setText(this.deposit.ward);
            this.edtStreet.setText(this.deposit.street);
            this.edtMessage.setText(this.deposit.message);
            this.btnSend.setText("Lưu");
            this.hint.setVisibility(View.GONE);
            String payCode = this.deposit.payCode;
            if (!Toolbox.isEmpty(payCode)) {
                // The pay code starts with the province code; the district code is one prefix longer
                this.provinceCode = payCode.substring(0, 4);
                int index;
                // The district prefix is six characters for province T008 and seven otherwise; for
                // example, payCode "T0081234" gives province "T008" and district "T00812". payCode
                // must be at least that long, or substring throws.
                if ("T008".equals(this.provinceCode)) {
                    index = 6;
                } else {
                    index = 7;
                }

                this.districtCode = payCode.substring(0, index);
            }

            // Kept so that refreshAddressFields can show the saved names until a new pick replaces
            // them.
            this.cityName = this.deposit.province;
            this.districtName = this.deposit.district;
            this.villageName = this.deposit.ward;
        }

    }

    /**
     * Bound through ClickBinder in initView, not through ButterKnife.
     */
    private void onSendClicked(View v) {
        this.checkFeeAndConfirm();
    }

    /**
     * New-request path: a blank PIN sends nothing. selectedCity, selectedDistrict and
     * selectedVillage are read directly, so all three must have been picked through the address
     * dialogs.
     */
    private void submitWithOtp(String street, String message, String pin) {
        if (!Toolbox.isEmpty(pin)) {
            String provinceCode = this.selectedCity.provinceCode;
            String districtName = this.selectedDistrict.name;
            String villageName = this.selectedVillage.name;
            String payCode = this.selectedVillage.payCode;
            this.callDepositAtHome(provinceCode, districtName, villageName, payCode, street, this.amountText, pin, message);
        }
    }

    /**
     * Each call draws a fresh order id before the request, so the OTP dialog and a later
     * callDepositAtHomeOtp use this attempt's id; a resend from the OTP dialog comes back here and
     * replaces it.
     */
    final void callDepositAtHome(String provinceCode, String districtName, String villageName, String villageCode, String street, String amount, String pin, String message) {
        this.orderId = Toolbox.getOrderId();
        API.depositAtHome(this.orderId, provinceCode, districtName, villageName, villageCode, street, amount, pin, message, new DepositCallback(this, (BaseActivity)this.getActivity(), provinceCode, districtName, villageName, villageCode, street, amount, pin, message));
    }

    final void callDepositAtHomeOtp(String provinceCode, String districtName, String villageName, String villageCode, String street, String amount, String pin, String message, String otp) {
        // The id is taken and the field cleared before the call, so the OTP request carries the id
        // of the attempt that asked for it and that id is not sent again.
        String oderID = this.orderId;
        this.orderId = "";
        API.depositAtHomeOtp(provinceCode, districtName, villageName, villageCode, street, amount, pin, message, otp, oderID, new RequestCallback<DepositResponse>((BaseActivity)this.getActivity()) {
            public void onSuccess(DepositResponse responseData) {
                HomeDepositFragment.this.showSuccess(responseData);
            }
        });
    }

    /**
     * Asks the server for the sub-areas of areaKey under a fresh order id. isDistrict sends a
     * non-empty reply to the district or village loader; an empty reply changes nothing.
     */
    private void loadArea(String areaKey, final boolean isDistrict) {
        API.getArea(Toolbox.getOrderId(), areaKey, new RequestCallback<TextResponse>((BaseActivity)this.getActivity()) {
            public void onSuccess(TextResponse responseData) {
                String results = responseData.text;
                if (results != null && !"".equals(results)) {
                    if (isDistrict) {
                        HomeDepositFragment.this.loadDistricts(results);
                    } else {
                        HomeDepositFragment.this.loadVillages(results);
                    }
                }

            }
        });
    }

    /**
     * fullAddress is set in checkFeeAndConfirm, so that step must run before this screen shows a
     * real address.
     */
    final void showSuccess(DepositResponse responseData) {
        HomeDepositSuccessFragment successFragment = new HomeDepositSuccessFragment();
        successFragment.setDepositResponse(responseData);
        successFragment.setAmountValue(this.amountText);
        successFragment.setAddress(this.fullAddress);
        ((VttChargeContainer)this.getActivity()).addFragment("", successFragment);
    }

    /**
     * The level's name is also the fragment tag; the shared addressListener feeds the matching
     * list to the dialog through onViewReady.
     */
    private void showAddressDialog(HomeDepositAddressDialog.AddressLevel type) {
        HomeDepositAddressDialog dialog = new HomeDepositAddressDialog();
        dialog.level = type;
        dialog.setSelectionListener(this.addressListener);
        dialog.show(this.getFragmentManager(), type.name());
    }

    // Entries are separated by "#", each entry is "payCode|name"
    public List<BranchLocation> parseAddressList(String results) {
        // Returns null for null or empty text. Every entry must contain a bar, or fields[1]
        // throws; for example, "A1|North#A2|South" yields two locations with pay codes A1 and A2.
        if (results != null && !"".equals(results)) {
            List<BranchLocation> addresses = new ArrayList<>();
            String[] list = results.split("#");

            for (String item : list) {
                // The bar is escaped because split takes a regular expression, in which a bare |
                // would split between every character.
                String[] fields = item.split("\\|");
                BranchLocation branch = new BranchLocation();
                branch.setPayCode(fields[0]);
                branch.setName(fields[1]);
                addresses.add(branch);
            }

            return addresses;
        } else {
            return null;
        }
    }

    /**
     * Send-button entry, run only when checkClick returns true. The amount is checked here for its
     * own error, then again by validateInput along with the address. Only after that is the fee
     * requested, and accepting the confirm dialog leads to confirmDeposit.
     */
    void checkFeeAndConfirm() {
        if (this.checkClick()) {
            this.amountText = Toolbox.getTextDefault(this.edtAmount);
            if (Toolbox.isEmpty(this.amountText)) {
                Toolbox.setViewError(this.edtAmount, StringIds2.errorAmountEmpty);
                this.edtAmount.requestFocus();
            } else if (Toolbox.validateAmount(this.amountText) && Toolbox.validateAmount(this.amountText, 50000, 5000000)) {
                if (this.validateInput()) {
                    API.getFeeDepositAtHome(this.amountText, new RequestCallback<DepositResponse>((BaseActivity)this.getActivity()) {
                        public void onSuccess(DepositResponse responseData) {
                            // Skips the dialog if the fragment lost its activity or fragment
                            // manager while the fee request ran.
                            if (HomeDepositFragment.this.getActivity() != null && HomeDepositFragment.this.getFragmentManager() != null) {
                                HomeDepositConfirmDialog dialog = new HomeDepositConfirmDialog();
                                dialog.setFee(responseData.fee);
                                dialog.setAmount(HomeDepositFragment.this.amountText);
                                // Built here so that the confirm dialog and, later, the success
                                // screen show the same address.
                                HomeDepositFragment.this.fullAddress = HomeDepositFragment.this.edtStreet.getText().toString() + ", " + HomeDepositFragment.this.edtVillage.getText().toString() + ", " + HomeDepositFragment.this.edtDistrict.getText().toString() + ", " + HomeDepositFragment.this.edtCity.getText().toString();
                                dialog.setDepositInfo(HomeDepositFragment.this.fullAddress);
                                dialog.setListener(() -> {
                                    this.proceedToPin();
                                });
                                dialog.show(HomeDepositFragment.this.getFragmentManager(), "");
                            }

                        }

                        private void proceedToPin() {
                            HomeDepositFragment.this.confirmDeposit();
                        }
                    });
                }

            } else {
                Toolbox.setViewError(this.edtAmount, StringIds2.errorAmountInvalid);
                this.edtAmount.requestFocus();
            }
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ViewIds2.fragmentHomeDeposit, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void onDestroyView() {
        // Releases the ButterKnife bindings; the view fields must not be used after this.
        this.unbinder.unbind();
        super.onDestroyView();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (this.getActivity() != null && item.getItemId() == ViewIds.menuHistory) {
            ((VttChargeContainer)this.getActivity()).addFragment("", new HomeDepositHistoryFragment());
        }

        // Returns true for every item, so no item goes on to other handlers.
        return true;
    }

    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem menuItem = menu.findItem(ViewIds.menuHistory);
        // The history item is made visible only for a new request; in edit mode it keeps the
        // visibility the menu gave it.
        if (menuItem != null && this.deposit == null) {
            menuItem.setVisible(true);
        }

        this.setTitle(this.deposit == null ? "Nạp tiền mặt tại nhà" : "Chỉnh sửa thông tin");
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener must exist before any address dialog opens, since showAddressDialog hands
        // it over.
        this.addressListener = new AddressListener();
        this.initView();
    }

    @OnClick({3462})
    void selectCity() {
        // The city list is read locally once, then reused.
        if (this.cityList.size() == 0) {
            this.cityList = Toolbox.getListCity(this.getActivity());
        }

        this.showAddressDialog(HomeDepositAddressDialog.AddressLevel.CITY);
    }

    @OnClick({3463})
    void selectDistrict() {
        // A district needs a known province, from the edited deposit or a picked city. The first
        // call only starts loading; the dialog opens when loadDistricts receives a non-empty list.
        if (Toolbox.isEmpty(this.provinceCode) && this.selectedCity == null) {
            Toolbox.setViewError(this.edtCity, StringIds2.errorCityEmpty);
        } else if (this.districtList.size() == 0) {
            String areaKey = this.selectedCity == null ? this.provinceCode : this.selectedCity.getPayCode();
            this.loadArea(areaKey, true);
        } else {
            this.showAddressDialog(HomeDepositAddressDialog.AddressLevel.DISTRICT);
        }

    }

    @OnClick({3465})
    void selectVillage() {
        // A village needs a known district, from the edited deposit's code or a picked district;
        // as with districts, the first call only loads the list.
        if (Toolbox.isEmpty(this.districtCode) && this.selectedDistrict == null) {
            Toolbox.setViewError(this.edtDistrict, StringIds2.errorDistrictEmpty);
        } else if (this.villageList.size() == 0) {
            String areaKey = this.selectedDistrict == null ? this.districtCode : this.selectedDistrict.getPayCode();
            this.loadArea(areaKey, false);
        } else {
            this.showAddressDialog(HomeDepositAddressDialog.AddressLevel.VILLAGE);
        }

    }

    /**
     * Receives events from the address dialogs at every level and keeps the three levels
     * consistent.
     */
    private class AddressListener implements HomeDepositAddressDialog.SelectionListener {
        /**
         * Going back from districts reopens the city dialog, and going back from villages reopens
         * the district dialog.
         */
        public void onBack(HomeDepositAddressDialog.AddressLevel level) {
            switch(level) {
                case DISTRICT:
                    HomeDepositFragment.this.selectCity();
                    break;
                case VILLAGE:
                    HomeDepositFragment.this.selectDistrict();
                    break;
                default:
                    break;
            }

        }

        public void onSelected(BranchLocation picked, HomeDepositAddressDialog.AddressLevel level) {
            switch(level) {
                case CITY:
                    // A new city invalidates every lower level: codes, saved names, picks and
                    // lists are cleared, so selectDistrict loads the new city's districts.
                    HomeDepositFragment.this.selectedCity = picked;
                    HomeDepositFragment.this.districtCode = "";
                    HomeDepositFragment.this.districtName = "";
                    HomeDepositFragment.this.villageName = "";
                    HomeDepositFragment.this.selectedDistrict = null;
                    HomeDepositFragment.this.selectedVillage = null;
                    HomeDepositFragment.this.districtList.clear();
                    HomeDepositFragment.this.villageList.clear();
                    HomeDepositFragment.this.selectDistrict();
                    break;
                case DISTRICT:
                    // A new district clears only the village level, then moves on to loading
                    // villages.
                    HomeDepositFragment.this.villageName = "";
                    HomeDepositFragment.this.selectedDistrict = picked;
                    HomeDepositFragment.this.selectedVillage = null;
                    HomeDepositFragment.this.villageList.clear();
                    HomeDepositFragment.this.selectVillage();
                    break;
                case VILLAGE:
                    HomeDepositFragment.this.selectedVillage = picked;
                    break;
                default:
                    break;
            }

            // Runs after every pick, so the fields show the cleared lower levels even while the
            // next list is still loading.
            HomeDepositFragment.this.refreshAddressFields();
        }

        /**
         * Gives the dialog the list for its level; an unknown level leaves it without suggestions.
         */
        public void onViewReady(HomeDepositAddressDialog dialog, HomeDepositAddressDialog.AddressLevel level) {
            List srcData;
            switch(level) {
                case CITY:
                    srcData = HomeDepositFragment.this.cityList;
                    break;
                case DISTRICT:
                    srcData = HomeDepositFragment.this.districtList;
                    break;
                case VILLAGE:
                    srcData = HomeDepositFragment.this.villageList;
                    break;
                default:
                    return;
            }

            dialog.setSuggestions(srcData);
        }
    }

    /**
     * Called when the dialog after an edit-mode update closes.
     */
    public interface OnFinishListener {
        void onFinished();
    }
}
