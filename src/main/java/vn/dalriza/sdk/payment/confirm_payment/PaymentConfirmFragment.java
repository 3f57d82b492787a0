package vn.dalriza.sdk.payment.confirm_payment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.adapter.InfoListAdapter;
import app.peltarix.model.Bank;
import app.peltarix.model.BankInfo;
import app.peltarix.model.CardPaymentRequest;
import app.peltarix.model.FeeRequest;
import app.peltarix.model.ItemCatalog;
import app.peltarix.model.KeyLabel;
import app.peltarix.model.PaymentSourceItem;
import events.ActionEvent;
import app.event.DataEvent;
import events.RefreshEvent;

import org.greenrobot.eventbus.ThreadMode;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.ColorIds;
import vn.dalriza.sdk.DrawableIds;
import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.activities.WebviewNapasPaymentActivity;
import vn.dalriza.sdk.dialog.DialogBase;
import vn.dalriza.sdk.dialog.DialogFilterAccount;
import vn.dalriza.sdk.dialog.DialogMobileMoneyError;
import vn.dalriza.sdk.dialog.DialogShowFeeNapas;
import vn.dalriza.sdk.dialog.DialogShowListVoucher;
import vn.dalriza.sdk.fragments.peltarix.dialog.DialogPeltarixInfo;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.ArrayResponse;
import vn.dalriza.sdk.model.response.BalanceResponse;
import vn.dalriza.sdk.model.response.EVoucherResponse;
import vn.dalriza.sdk.model.response.ListCodexResponse;
import vn.dalriza.sdk.model.response.PairResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.SixStringResponse;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.payment.InputPinFragment;
import vn.dalriza.sdk.retrofit.response.VoucherResponse;
import vn.dalriza.sdk.utils.InfraSourceManager;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;
import vn.dalriza.sdk.ws.WebServiceClient;

import cymevan.ApiServiceProvider;
import cymevan.RealmManager;
import cymevan.ServiceEndpoint;
import cymevan.TransferRecord;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The only constructor takes the item list, so the lint check that expects a no-argument fragment
 * constructor is suppressed. Without one, the framework cannot re-create this fragment on its own
 * from saved state.
 */
@SuppressLint("ValidFragment")
public class PaymentConfirmFragment extends BaseFragment2 {
    /**
     * Static, so it is shared by every instance. bindViews sets it, and onDestroyView clears it
     * only while it still points at this instance's view.
     */
    public static TextView sourceNameView;
    /**
     * Per-instance copy of the source-name view that rendering writes to. A newer instance
     * overwriting the static field therefore does not redirect this instance's updates.
     */
    private TextView boundSourceNameView;
    protected EVoucherResponse.EVoucherModel selectedEVoucher;
    protected SourceSelectListener listener;
    /**
     * Only its voucher code is read, as the voucher argument of the NAPAS fee request in
     * fetchNapasFee. When it is null that argument is "".
     */
    protected EVoucherResponse.EVoucherModel pendingEVoucher;
    /**
     * Voucher currently applied. updateVoucherSummary sets it on every voucher change, and
     * setSelectedVoucher can preset it. It decides which listener callback carries a voucher and
     * how the discount is shown.
     */
    protected ListCodexResponse.Data.Codex selectedCodex;
    /**
     * Candidate voucher. With exactly one applicable voucher and none applied,
     * updateVoucherSummary stores that voucher here so a tap on the voucher button can apply it. A
     * non-null value also helps hide the discount row in applySelectedSource.
     */
    protected ListCodexResponse.Data.Codex pendingCodex;
    /**
     * Kept so showMobileMoneyError can skip opening a second dialog while this one is still
     * showing.
     */
    private DialogMobileMoneyError mobileMoneyErrorDialog;
    private InfoListAdapter sourceAdapter;
    private TextView sourceStatusView;
    private RelativeLayout sourceContainer;
    private TextView chooseSourceButtonView;
    private ImageView sourceLogoView;
    private ImageView promoIconView;
    protected String titleText;
    private TextView discountValueView;
    /**
     * Bank list used by flow 20 in configure. It is also handed to the source chooser as its card
     * number field.
     */
    protected String defaultCode;
    private TextView feeValueView;
    private TextView feeLabelView;
    /**
     * Transaction amount as a string, used in fee requests and the limit check. For QR and WEBVIEW
     * services, updateTransactionItems may replace it with a value taken from the displayed rows.
     */
    protected String amountInput;
    private TextView confirmButtonView;
    protected String serviceCode;
    private TextView voucherTitleView;
    protected String bankCode;
    private TextView voucherAmountView;
    protected String productCode;
    private ImageView promoImageView;
    protected String channelCode;
    private Button voucherButton;
    protected String terminalCode;
    private LinearLayout voucherRow;
    protected String noteText;
    private LinearLayout voucherSummaryContainer;
    /**
     * Request data for the NAPAS fee call. The source chooser receives it only when the NAPAS
     * token preference is "1".
     */
    protected CardPaymentRequest bankInfo;
    private RecyclerView sourceRecyclerView;
    /**
     * The source on screen. applySource copies fields into this object in place, while
     * applySelectedSource and updateVoucherSummary can replace the reference. Many methods
     * dereference it without a null check, so it has to be set by setupView first.
     */
    protected MoneySource selectedSource;
    private LinearLayout discountContainer;
    /**
     * NAPAS token source chosen in the source chooser. It is parked here until the PIN step or the
     * PAYMENT_NAPAS event completes the payment; openNapasWebview and onMessageEvent dereference
     * it without a null check.
     */
    protected MoneySource pendingNapasSource;
    private LinearLayout totalAmountLayout;
    private TextView totalAmountView;
    protected String extraInfo;
    private TextView balanceView;
    protected String requestId;
    private TextView unlinkedLabelView;
    protected String displayAmount;
    private LinearLayout feeContainer;
    /**
     * Layout selector handed to DialogFilterAccount.setLayoutRes. showLimitDialog sets it to 0–4
     * depending on the upgrade case.
     */
    protected int limitLevel;
    private String supportedBanks;
    protected String transactionType;
    /**
     * Whether the selected source may be used for this transaction. refreshSourceView recomputes
     * it, and onConfirmClick does nothing beyond the fee-error check while it is false.
     */
    protected boolean mobileLinked;
    /**
     * Compared against each voucher's app service code in applyVoucherList. If it stays empty, no
     * voucher ever matches.
     */
    private String primaryId = "";
    /**
     * Service code for fee requests when serviceType is QR, QR_VNPAY or WEBVIEW.
     */
    private String codeValue = "";
    private String billCode = "";
    /**
     * Service code for fee requests in the NUOC case, and in the default case whenever it is
     * non-empty.
     */
    private String serviceCodeOverride = "";
    private String serviceType = "";
    /**
     * Amount used for the MM fee entry in buildServiceFeeRequest when it is numeric.
     * updateTransactionItems fills it from the transaction-amount row.
     */
    private String amountText = "";
    /**
     * Mirrors whether the selected source has a non-empty campaign description.
     * applySelectedSource sets it, and it changes the voucher labels and how a voucher-button tap
     * behaves.
     */
    private boolean hasCampaign = false;
    private String campaignText = "";
    /**
     * Voucher last picked in the list dialog. It is passed back to the dialog as the preselection,
     * and onPromoClick uses its id to fetch voucher details.
     */
    private ListCodexResponse.Data.Codex selectedVoucher = null;
    /**
     * List the chooser shows. reloadSources clears and rebuilds it, and setSourceList can replace
     * the list object.
     */
    protected List<MoneySource> allSources = new ArrayList<>();
    /**
     * Sources fee-requested under bank code VTT, keyed by their own code as sourceBankCode.
     * configure rebuilds this list.
     */
    protected List<MoneySource> vttSources = new ArrayList<>();
    protected List<MoneySource> bankSources = new ArrayList<>();
    protected List<MoneySource> napasSources = new ArrayList<>();
    /**
     * Rows shown in the recycler view. Their highlight flags are changed in place by
     * updateTransactionItems and applySelectedSource.
     */
    protected ArrayList<PaymentSourceItem> paymentItems = new ArrayList<>();
    protected List<ListCodexResponse.Data.Codex> availableCodices = new ArrayList<>();
    protected ArrayList<ListCodexResponse.Data.Codex> applicableCodices = new ArrayList<>();
    /**
     * Sent as transType in several fee builders. configure falls back to "3" when the given mode
     * is empty, and some flows override it.
     */
    protected String paymentMode = "3";
    protected String actionBarTitle = "";
    protected boolean isTransferFlow = false;
    /**
     * -100 matches no case in configure or refreshFeeByType, so an unconfigured fragment takes
     * both default branches.
     */
    protected int flowType = -100;
    /**
     * Set from the applied argument of updateVoucherButton. When true, the listener receives
     * onSourceSelectedWithVoucher instead of onSourceSelected.
     */
    protected boolean sourceSelected = false;
    protected boolean showVoucherButton = true;
    /**
     * Makes sendBankPlusRequest fetch vouchers only after the first fee response that arrives
     * while VTT is selected. Passing true to configure skips that fetch.
     */
    protected boolean vttFeeLoaded = false;
    protected boolean useAccentButton = false;
    /**
     * Only matters when serviceCode is MM0000. When true, reloadSources keeps only VTT and
     * isBankSupported rejects MM; when false, MM is kept next to VTT.
     */
    protected boolean excludeMobileMoney = false;

    /**
     * Callbacks through which the chosen source leaves this screen. The fragment also implements
     * this interface for the source chooser it opens, and forwards to the listener from configure.
     */
    public interface SourceSelectListener {
        void onSourceSelected(MoneySource source);

        void onSourceSelectedWithVoucher(MoneySource source, ListCodexResponse.Data.Codex codex);

        void onSourceCleared(MoneySource source);
    }

    public PaymentConfirmFragment(ArrayList<PaymentSourceItem> paymentItems) {
        this.paymentItems = paymentItems;
    }

    /**
     * Recomputes mobileLinked for the selected source and styles the confirm button to match. In
     * the new flow, an MM or VTT source that is linked but not ready shows the warning container
     * and disables the button. In every other case the button stays enabled even with the disabled
     * background, and onConfirmClick rejects the tap when mobileLinked is false.
     */
    private void refreshSourceView() {
        if (selectedSource == null) {
            return;
        }
        // Money-source entries are judged as VTT whatever their own bank code is. Example: an
        // entry with isMoneySource true and code MB is checked with isBankSupported("VTT").
        mobileLinked = selectedSource.isMoneySource ? isBankSupported("VTT") : isBankSupported(selectedSource.bankCode);
        if (unlinkedLabelView != null) {
            unlinkedLabelView.setVisibility(mobileLinked ? View.GONE : View.VISIBLE);
        }
        if (useAccentButton) {
            confirmButtonView.setBackgroundResource(mobileLinked ? DrawableIds.bgConfirmAccent : DrawableIds.bgConfirmDisabled);
        } else {
            confirmButtonView.setBackgroundResource(mobileLinked ? DrawableIds.bgConfirmEnabled : DrawableIds.bgConfirmDisabled);
        }

        // Example: new flow, selected code MM, linked, but the primary source is not active.
        // sourceReady becomes false, the not-linked message appears, and the button is disabled.
        if (Toolbox.isNewFlow() && mobileLinked && ("MM".equals(selectedSource.bankCode) || "VTT".equals(selectedSource.bankCode))) {
            boolean sourceReady = true;
            if (selectedSource.bankCode.equals("MM") && !InfraSourceManager.INSTANCE.isPrimarySourceActive()) {
                sourceReady = false;
            }
            // For VTT, readiness comes from shouldPromptLink with the transfer flag. A false
            // result here blocks confirmation.
            if (selectedSource.bankCode.equals("VTT") && !InfraSourceManager.INSTANCE.shouldPromptLink(isTransferFlow)) {
                sourceReady = false;
            }

            if (sourceReady) {
                enableConfirmButton();
                sourceContainer.setVisibility(View.GONE);
            } else {
                sourceContainer.setVisibility(View.VISIBLE);
                sourceStatusView.setText(getString(StringIds2.sourceNotLinkedMessage));
                disableConfirmButton();
            }
        } else {
            confirmButtonView.setEnabled(true);
        }
    }

    /**
     * Resolves the icon through the Bank entry for the source's code, using "" when the code is
     * empty. An empty icon name is passed on to getImageId unchanged.
     */
    private void loadSourceLogo(MoneySource moneySource) {
        String bankKey = Toolbox.isEmpty(moneySource.bankCode) ? "" : moneySource.bankCode;
        String drawableName = "";
        if (!Toolbox.isEmpty(Bank.fromCode(bankKey).getIconName())) {
            drawableName = Bank.fromCode(bankKey).getIconName();
        }
        Glide.with(sourceLogoView).load(Toolbox.getImageId(getActivity(), drawableName)).into(sourceLogoView);
    }

    /**
     * Gives supported sources before unsupported ones. Example: a supported and b unsupported
     * gives 0 - 1 = -1, so a sorts first; two sources with the same flag give 0. Collections.sort
     * is stable, so within each group the earlier priority order is kept.
     */
    private static int compareBySupport(MoneySource a, MoneySource b) {
        boolean aUnsupported = !a.isSupport;
        boolean bUnsupported = !b.isSupport;
        return (aUnsupported ? 1 : 0) - (bUnsupported ? 1 : 0);
    }

    /**
     * Leaves this screen after the session-timeout dialog is acknowledged.
     */
    private void onDialogOk(MaterialDialog dialog, DialogAction action) {
        getFragmentManager().popBackStack();
    }

    private void bindViews(View view) {
        this.totalAmountLayout = (LinearLayout) view.findViewById(ViewIds.layoutTotalAmount);
        int totalAmountId = ViewIds.tvTotalAmount;
        this.totalAmountView = (TextView) view.findViewById(totalAmountId);
        this.sourceContainer = (RelativeLayout) view.findViewById(ViewIds.layoutSourceWarning);
        this.sourceStatusView = (TextView) view.findViewById(ViewIds.tvSourceWarning);
        this.chooseSourceButtonView = (TextView) view.findViewById(ViewIds.tvChooseSource);
        // The found view is also kept in the instance field, so rendering does not depend on the
        // static field.
        sourceNameView = (TextView) view.findViewById(ViewIds.tvSourceName);
        boundSourceNameView = sourceNameView;
        this.sourceLogoView = (ImageView) view.findViewById(ViewIds.ivSourceLogo);
        this.discountValueView = (TextView) view.findViewById(ViewIds.tvDiscountValue);
        this.feeValueView = (TextView) view.findViewById(ViewIds.tvFeeValue);
        this.feeLabelView = (TextView) view.findViewById(ViewIds.tvFeeLabel);
        view.findViewById(totalAmountId);
        this.confirmButtonView = (TextView) view.findViewById(ViewIds.btnConfirm);
        this.sourceRecyclerView = (RecyclerView) view.findViewById(ViewIds.rvPaymentInfo);
        this.discountContainer = (LinearLayout) view.findViewById(ViewIds.layoutDiscount);
        this.balanceView = (TextView) view.findViewById(ViewIds.tvBalance);
        this.promoImageView = (ImageView) view.findViewById(ViewIds.ivVoucherInfo);
        this.unlinkedLabelView = (TextView) view.findViewById(ViewIds.tvSourceUnlinked);
        this.feeContainer = (LinearLayout) view.findViewById(ViewIds.layoutFee);
        this.voucherTitleView = (TextView) view.findViewById(ViewIds.tvVoucherTitle);
        this.voucherAmountView = (TextView) view.findViewById(ViewIds.tvVoucherAmount);
        this.voucherButton = (Button) view.findViewById(ViewIds.btnVoucher);
        this.voucherRow = (LinearLayout) view.findViewById(ViewIds.layoutVoucher);
        view.findViewById(ViewIds.layoutVoucherContent);
        this.voucherSummaryContainer = (LinearLayout) view.findViewById(ViewIds.layoutVoucherSummary);
        this.promoIconView = (ImageView) view.findViewById(ViewIds.ivPromoInfo);
    }

    private void doNothing(String s, String s1, String s2) {}

    /**
     * Posts the fee request JSON and merges the answer into the source lists. The response's first
     * field holds a JSON array of FeeRequest. Each entry's discount strings are normalised per
     * flow, and its fee fields are copied onto every source in bankSources and vttSources with the
     * same bank code. reloadSources then pushes the values into selectedSource and re-renders.
     */
    private void sendBankPlusRequest(String requestJson, String amount, String requestId, String displayAmount, String voucherCode) {
        API.getFeePayment(requestJson, amount, requestId, displayAmount, voucherCode, new RequestCallback<SixStringResponse>() {
            @Override
            public void onSuccess(SixStringResponse response) {
                // The callback can arrive after the fragment has left the screen; the later UI and
                // field work is skipped then.
                if (!PaymentConfirmFragment.this.isValid()) {
                    return;
                }
                FeeRequest[] feeRequests = new Gson().fromJson(response.first, FeeRequest[].class);
                if (feeRequests != null && feeRequests.length > 0) {

                    for (FeeRequest fr : feeRequests) {
                        // Discount values may come as a range "a-b"; the part used depends on the flow
                        if (flowType == 29) {
                            fr.discount = null;
                        } else if (flowType == 3 && fr.discount != null && fr.discount.contains("-")) {
                            // Example for flow 3 with discount "1-3": the fee becomes "0" and the
                            // part after the dash, "3", is kept. Flows 27 and 4 keep the part
                            // before it, "1".
                            fr.fee = "0";
                            fr.discount = fr.discount.substring(fr.discount.indexOf("-") + 1);
                        } else if (flowType == 27 && fr.discount != null && fr.discount.contains("-")) {
                            fr.fee = "0";
                            fr.discount = fr.discount.substring(0, fr.discount.indexOf("-"));
                        } else if (fr.discount != null && (fr.discount.equals("0") || fr.discount.equals("0.0"))) {
                            if (!Toolbox.checkBankDiscount0(fr.bankCode, serviceCode)) {
                                fr.discount = null;
                            }
                        } else if (flowType == 4 && fr.discount != null && fr.discount.contains("-")) {
                            fr.fee = "0";
                            fr.discount = fr.discount.substring(0, fr.discount.indexOf("-"));
                        }

                        // Same range and zero rules for discountDefault, except that the fee is
                        // left unchanged here.
                        if (flowType == 29) {
                            fr.discountDefault = null;
                        } else if (flowType == 3 && fr.discountDefault != null && fr.discountDefault.contains("-")) {
                            fr.discountDefault = fr.discountDefault.substring(fr.discountDefault.indexOf("-") + 1);
                        } else if (flowType == 27 && fr.discountDefault != null && fr.discountDefault.contains("-")) {
                            fr.discountDefault = fr.discountDefault.substring(0, fr.discountDefault.indexOf("-"));
                        } else if (fr.discountDefault != null && (fr.discountDefault.equals("0") || fr.discountDefault.equals("0.0"))) {
                            if (!Toolbox.checkBankDiscount0(fr.bankCode, serviceCode)) {
                                fr.discountDefault = null;
                            }
                        } else if (flowType == 4 && fr.discountDefault != null && fr.discountDefault.contains("-")) {
                            fr.discountDefault = fr.discountDefault.substring(0, fr.discountDefault.indexOf("-"));
                        }

                        // Entries with a null bank code are skipped. A source list can hold the
                        // same code more than once, and each such source gets the same values.
                        for (MoneySource source : bankSources) {
                            if (fr.bankCode != null && source.bankCode.equals(fr.bankCode)) {
                                source.fee = fr.fee;
                                source.discount = fr.discount;
                                source.discountDefault = fr.discountDefault;
                                source.discountAmount = fr.discountAmount;
                                source.limitPerRequest = fr.limitPerRequest;
                                source.campainDesc = fr.campaignDesc != null ? fr.campaignDesc : "";
                                source.finalAmount = fr.finalAmount;
                                source.feeErrorCode = fr.feeErrorCode;
                                source.feeErrorDesc = fr.feeErrorDesc;
                            }
                        }

                        for (MoneySource source : vttSources) {
                            if (fr.bankCode != null && source.bankCode.equals(fr.bankCode)) {
                                source.fee = fr.fee;
                                source.discount = fr.discount;
                                source.discountDefault = fr.discountDefault;
                                source.discountAmount = fr.discountAmount;
                                source.limitPerRequest = fr.limitPerRequest;
                                source.campainDesc = fr.campaignDesc != null ? fr.campaignDesc : "";
                                source.finalAmount = fr.finalAmount;
                                source.feeErrorCode = fr.feeErrorCode;
                                source.feeErrorDesc = fr.feeErrorDesc;
                            }
                        }
                    }
                }
                // Runs even when the response held no entries, so the screen is redrawn after
                // every fee answer.
                reloadSources();

                // selectedSource has to be set by now, which setupView does before any fee request
                // is sent.
                if (!vttFeeLoaded && selectedSource.bankCode.equals("VTT")) {
                    vttFeeLoaded = true;
                    fetchVouchers();
                }
            }
        });
    }

    /**
     * Keeps the PIN on the pending NAPAS source and starts the payment web view with the encoded
     * PIN, the URL, the encoded token id and the save flag. When a listener exists, the pending
     * source is reported as cleared and this screen is closed.
     */
    private void openNapasWebview(String url, String tokenId, boolean saveToken, String pin) {
        pendingNapasSource.pin = pin;
        String encodedPin = Toolbox.encodeStr(pin);
        Intent intent = new Intent(getActivity(), WebviewNapasPaymentActivity.class);
        intent.putExtra("pin_payment_by_napas_token", encodedPin);
        intent.putExtra("url_payment_by_napas_token", url);
        intent.putExtra("token_id_payment_by_napas_token", Toolbox.encodeStr(tokenId));
        intent.putExtra("save_token_payment_by_napas_token", saveToken);
        getActivity().startActivity(intent);
        if (listener != null) {
            listener.onSourceCleared(pendingNapasSource);
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Sets the voucher label, the info icon and the button look, and records whether a voucher
     * counts as applied. Button text: selectable gives "Chọn lại" if applied and "Chọn sử dụng" if
     * not; not selectable and applied gives "HỦY"; otherwise "Áp dụng". Color.parseColor throws on
     * a malformed colour string.
     */
    private void updateVoucherButton(String label, boolean showInfo, boolean applied, boolean selectable, String color) {
        if (!this.isSafe()) {
            return;
        }
        // This flag is what onConfirmClick and the chooser callbacks later read to decide whether
        // a voucher goes to the listener.
        sourceSelected = applied;
        if (voucherTitleView != null) {
            voucherTitleView.setText(label);
            voucherTitleView.setSelected(true);
        }
        if (promoImageView != null) {
            promoImageView.setVisibility(showInfo ? View.VISIBLE : View.GONE);
        }
        if (voucherTitleView != null) {
            voucherTitleView.setTextColor(Color.parseColor(color));
        }
        if (voucherButton != null) {
            if (selectable) {
                voucherButton.setBackgroundResource(DrawableIds.bgVoucherButton);
                voucherButton.setText(applied ? "Chọn lại" : "Chọn sử dụng");
                voucherButton.setTextColor(getResources().getColor(ColorIds.voucherButtonText));
            } else if (applied) {
                voucherButton.setBackgroundResource(DrawableIds.bgVoucherCancel);
                voucherButton.setText("HỦY");
                voucherButton.setTextColor(getResources().getColor(ColorIds.voucherCancelText));
            } else {
                voucherButton.setBackgroundResource(DrawableIds.bgVoucherButton);
                voucherButton.setText("Áp dụng");
                voucherButton.setTextColor(getResources().getColor(ColorIds.voucherButtonText));
            }
        }
    }

    /**
     * Parses the session's money-source JSON on every call and reports whether any entry has the
     * given bank code. An empty code or empty JSON gives false.
     */
    private boolean hasVttSource(String bankCode) {
        if (Toolbox.isEmpty(bankCode)) {
            return false;
        }

        String moneySourcesJson = UserSession.getInstance().moneySources;
        if (Toolbox.isEmpty(moneySourcesJson)) {
            return false;
        }

        if (!Toolbox.isEmpty(moneySourcesJson)) {
            List<MoneySource> sourceList = Arrays.asList(new Gson().fromJson(moneySourcesJson, MoneySource[].class));
            if (sourceList.size() > 0) {
                for (MoneySource source : sourceList) {
                    if (source != null && bankCode.equals(source.bankCode)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Usually true when bankSources holds an entry with the given code. In the TRANSMOBILE-to-MM
     * case with MM supported by the service, it instead returns whether selectedSource is MM,
     * whatever code was asked for, so selectedSource has to be set on that path.
     */
    private boolean isSourceAvailable(String sourceBankCode) {
        if (Toolbox.isEmpty(sourceBankCode)) {
            return false;
        }
        if (isTransMobileMm() && Toolbox.getListBankSpService(serviceCode).contains("MM")) {
            return "MM".equals(selectedSource.bankCode);
        }
        if (bankSources == null) {
            return false;
        }
        if (bankSources.size() > 0) {
            for (MoneySource source : bankSources) {
                if (source != null && sourceBankCode.equals(source.bankCode)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Decides whether a source code may pay in this context. Example: serviceType TRANSMOBILE with
     * bankCode MB and source MM gives false. MM0000 with excludeMobileMoney and source MM gives
     * false. Otherwise the code has to be present in bankSources. An empty code is never
     * supported.
     */
    private boolean isBankSupported(String sourceBankCode) {
        if (Toolbox.isEmpty(sourceBankCode)) {
            return false;
        }
        if (isTransMobileMm() && Toolbox.getListBankSpService(serviceCode).contains("MM")) {
            return "MM".equals(sourceBankCode);
        }
        if (serviceType.equals("TRANSMOBILE") && !Toolbox.isEmpty(bankCode) && !bankCode.equals("MM")
                && "MM".equals(sourceBankCode)) {
            return false;
        }
        if ("MM0000".equals(serviceCode) && excludeMobileMoney && "MM".equals(sourceBankCode)) {
            return false;
        }
        if (bankSources == null) {
            return false;
        }
        if (bankSources.size() > 0) {
            for (MoneySource source : bankSources) {
                if (source != null && sourceBankCode.equals(source.bankCode)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the NAPAS page URL from the session id, a fresh UUID and the response's third field,
     * joined by "__". For the add-new-card button the flag PAY or PAY_WITH_RETURNED_TOKEN is
     * inserted, e.g. saveToken true gives "…__PAY_WITH_RETURNED_TOKEN__third". A stored token uses
     * payWithToken.jsp and forces saveToken to false. Both paths then ask for the PIN.
     */
    private void startNapasPayment(SixStringResponse response, MoneySource moneySource, boolean saveToken) {
        String url;
        String tokenId;
        if (pendingNapasSource != null && pendingNapasSource.isBtnAddNapas) {
            url = WebServiceClient.baseUrl + "napas/napasPayment.jsp?userInfo=";
            String info = UserSession.getInstance().sessionId + "__" + Toolbox.getUUID();
            String flag = (saveToken ? "PAY_WITH_RETURNED_TOKEN" : "PAY");
            String userInfo = info + "__" + flag + "__" + response.third;
            url = url + userInfo;
            tokenId = moneySource.tokenId;
        } else {
            url = WebServiceClient.baseUrl + "napas/payWithToken.jsp?userInfo=";
            String info = UserSession.getInstance().sessionId + "__" + Toolbox.getUUID();
            String userInfo = info + "__" + response.third;
            url = url + userInfo;
            tokenId = moneySource.tokenId;
            saveToken = false;
        }
        showPinInput(url, tokenId, saveToken);
    }

    /**
     * Reads the balances cached in BaseActivity's static fields: userBalance for VTT and MMBalance
     * for MM. Any other code clears the text, as does an empty balance. bankCode must not be null.
     */
    private void updateBalanceText(String bankCode) {
        if (balanceView == null) {
            return;
        }
        String balance = "";
        if (bankCode.equals("VTT")) {
            balance = BaseActivity.userBalance;
        } else if (bankCode.equals("MM")) {
            balance = BaseActivity.MMBalance;
        }
        if (!Toolbox.isEmpty(balance)) {
            balanceView.setText(Toolbox.formatMoneyWithD(balance) + " đ");
        } else {
            balanceView.setText("");
        }
    }

    /**
     * A null or empty service code never matches, so vouchers are filtered out when primaryId was
     * not set.
     */
    private boolean matchesServiceCode(String serviceCode, ListCodexResponse.Data.Codex codex) {
        if (serviceCode == null || "".equals(serviceCode)) {
            return false;
        }
        return serviceCode.equals(codex.getAppServiceCode());
    }

    /**
     * Stores the MM balance in the shared static field and redraws for whatever source is selected
     * now. That is MM's balance only if MM is still selected.
     */
    private void fetchMmBalance() {
        API.getMMBalanceInquiry("MM", new RequestCallback<BalanceResponse>() {
            @Override
            public void onSuccess(BalanceResponse response) {
                if (!PaymentConfirmFragment.this.isValid() || response == null) {
                    return;
                }
                BaseActivity.MMBalance = response.balance;
                updateBalanceText(selectedSource.bankCode);
            }
        });
    }

    private void onErrorDialogOk(MaterialDialog dialog, DialogAction action) {
        getFragmentManager().popBackStack();
    }

    /**
     * Takes the account number from the secondary source in the new flow and from the selected
     * source otherwise, using "" when empty. refreshBalances calls this in the new flow only when
     * a secondary source exists, which the getAccNo calls rely on.
     */
    private void fetchVttBalance() {
        String orderId = Toolbox.getOrderId();
        String accountNumber = "";
        if (Toolbox.isNewFlow()) {
            InfraSourceManager manager = InfraSourceManager.INSTANCE;
            if (!Toolbox.isEmpty(manager.getSecondarySource().getAccNo())) {
                accountNumber = manager.getSecondarySource().getAccNo();
            }
        } else {
            if (!Toolbox.isEmpty(selectedSource.accountNumber)) {
                accountNumber = selectedSource.accountNumber;
            }
        }
        API.getBalanceInquiry(accountNumber, "VTT", orderId, UserSession.getInstance().accountId, UserSession.getInstance().sessionId, new RequestCallback<BalanceResponse>() {
            @Override
            public void onSuccess(BalanceResponse response) {
                if (!PaymentConfirmFragment.this.isValid() || response == null) {
                    return;
                }
                BaseActivity.userBalance = response.balance;
                updateBalanceText(selectedSource.bankCode);
            }
        });
    }

    /**
     * After the PIN is entered, it is forwarded with the URL and token data to open the payment
     * web view.
     */
    private void showPinInput(String url, String tokenId, boolean saveToken) {
        InputPinFragment.newInstanceWithOptions(false, getString(StringIds2.inputPinTitle),
                pin -> openNapasWebview(url, tokenId, saveToken, pin)).show(getFragmentManager(), "");
    }

    private void onChooseSourceClick(View view) {
        openSourceChooser();
    }

    /**
     * Fee request builder for flows without a dedicated builder. With paymentMode "3", serviceType
     * picks the service code and order type: e.g. QR uses codeValue with orderType QR, NUOC uses
     * serviceCodeOverride plus the bill fields, and others use the override or productCode. Any
     * other mode sends an empty order type. A non-numeric amount is sent as "".
     */
    private void buildServiceFeeRequest() {
        String feeServiceCode = this.productCode;
        String orderKind = "SERVICE";
        if (paymentMode.equals("3")) {
            switch (serviceType) {
                case "QR":
                case "QR_VNPAY":
                    feeServiceCode = codeValue;
                    orderKind = "QR";
                    break;
                case "NUOC":
                    feeServiceCode = serviceCodeOverride;
                    break;
                case "WEBVIEW":
                    feeServiceCode = codeValue;
                    orderKind = "WEBVIEW";
                    break;
                default:
                    if (Toolbox.isEmpty(serviceCodeOverride)) {
                        feeServiceCode = this.productCode;
                    } else {
                        feeServiceCode = serviceCodeOverride;
                    }
                    break;
            }
        } else {
            orderKind = "";
        }
        List<FeeRequest> requests = new ArrayList<>();
        String amount = Toolbox.checkNumber(Toolbox.getTextDefault(amountInput)) ? Toolbox.getTextDefault(amountInput) : "";

        for (MoneySource source : vttSources) {
            FeeRequest request = new FeeRequest();
            request.bankCode = "VTT";
            request.transType = paymentMode;
            // CDQD transactions always use the fixed service code TELCO_VIETTEL_QD instead of the
            // one chosen above.
            if ("CDQD".equals(transactionType)) {
                request.serviceCode = "TELCO_VIETTEL_QD";
            } else {
                request.serviceCode = feeServiceCode;
            }
            if (serviceType.equals("NUOC")) {
                request.billCode = billCode;
                request.billType = "NUOC";
            }
            request.amount = amount;
            request.sourceBankCode = source.bankCode;
            request.bankPlusPackage = PrefsStore.getPackageVtt();
            request.channelCode = channelCode;
            request.terminalCode = terminalCode;
            request.note = Toolbox.isEmpty(noteText) ? "" : noteText;
            request.orderType = orderKind;
            // VTT entries are dropped when no package preference is stored, so without one no fee
            // comes back for them.
            if (!Toolbox.isEmpty(request.bankPlusPackage)) {
                requests.add(request);
            }
        }
        for (MoneySource source : bankSources) {
            // VTT in bankSources is skipped because the vttSources loop already covers it.
            if (source.bankCode.equals("VTT")) {
                continue;
            }
            FeeRequest request = new FeeRequest();
            request.bankCode = source.bankCode;
            request.transType = paymentMode;
            if ("CDQD".equals(transactionType)) {
                request.serviceCode = "TELCO_VIETTEL_QD";
            } else {
                request.serviceCode = feeServiceCode;
            }
            if (serviceType.equals("NUOC")) {
                request.billCode = billCode;
                request.billType = "NUOC";
            }
            if (source.bankCode.equals("MM")) {
                // MM's amount comes from amountText when that is numeric, and falls back to the
                // validated transaction amount.
                request.amount = Toolbox.checkNumber(Toolbox.getTextDefault(amountText)) ? Toolbox.getTextDefault(amountText) : amount;
            } else {
                request.amount = amount;
            }

            request.bankPlusPackage = source.bankPlusPackage;
            request.channelCode = channelCode;
            request.terminalCode = terminalCode;
            request.note = Toolbox.isEmpty(noteText) ? "" : noteText;
            request.orderType = orderKind;
            requests.add(request);
        }
        String requestJson = new Gson().toJson(requests);
        sendBankPlusRequest(requestJson, amount, requestId, displayAmount, "");
    }

    /**
     * Keeps only vouchers whose app service code equals primaryId and shows the voucher row for
     * them, unless flow 29 or showVoucherButton is false. An empty or null list hides the row and
     * clears the label. With matches, a voucher that was already applied is re-applied if it is
     * still among them, a campaign shows its description as the applied label, and otherwise the
     * voucher count is shown.
     */
    private void applyVoucherList(List<ListCodexResponse.Data.Codex> voucherList) {
        // Cleared first, so the list never carries vouchers from an earlier fetch.
        applicableCodices.clear();
        if (voucherList == null || voucherList.size() <= 0) {
            if (voucherRow != null) {
                voucherRow.setVisibility(View.GONE);
                updateVoucherSummary(null);
            }
            if (voucherTitleView != null) {
                voucherTitleView.setText("");
            }
            return;
        }

        for (ListCodexResponse.Data.Codex voucher : voucherList) {
            if (matchesServiceCode(primaryId, voucher)) {
                applicableCodices.add(voucher);

                if (voucherRow != null && flowType != 29) {
                    if (showVoucherButton) {
                        voucherRow.setVisibility(View.VISIBLE);
                    } else {
                        voucherRow.setVisibility(View.GONE);
                    }
                }
            }
        }

        if (applicableCodices.size() > 0) {
            if (selectedCodex != null) {
                // selectVoucher re-applies the voucher only if its id is still among the matches;
                // otherwise the screen falls back to no voucher.
                selectVoucher(selectedCodex);
            } else if (hasCampaign) {
                selectVoucher(null);
                // The campaign label overrides the one selectVoucher just drew and marks it
                // applied, so sourceSelected becomes true even though selectedCodex stays null.
                updateVoucherButton(selectedSource.campainDesc, true, true, true, "#d68530");
            } else {
                selectVoucher(null);
            }
        } else if (applicableCodices.size() == 0) {
            selectVoucher(null);
            if (voucherRow != null) {
                voucherRow.setVisibility(View.GONE);
            }
        } else if (hasCampaign) {
            selectVoucher(null);
            updateVoucherButton(selectedSource.campainDesc, true, true, true, "#d68530");
        } else {
            selectVoucher(null);
        }
    }

    /**
     * The fee-error check comes first and works even for unlinked sources. After that, a linked
     * source passes the package check for VTT transfers and the per-request limit before being
     * handed to the listener. Example: with limitPerRequest "20", checkTransferLimit fails for a
     * larger amount, and the dialog shows formatAmount("20"), i.e. 20,000,000 formatted.
     */
    private void onConfirmClick(View view) {
        if (selectedSource != null && Toolbox.isFeeError(selectedSource.feeErrorCode)) {
            showMobileMoneyError(selectedSource.feeErrorDesc);
            return;
        }
        if (mobileLinked) {
            if ("1".equals(UserSession.getInstance().vtpPackageFlag) && Toolbox.isContainBankPlus()
                    && "VTT".equals(selectedSource.bankCode) && isTransferFlow) {
                showPackageUpgradeDialog();
            } else if (!Toolbox.checkTransferLimit(amountInput, selectedSource.limitPerRequest)) {
                showLimitDialog(formatAmount(selectedSource.limitPerRequest), "VTT".equals(selectedSource.bankCode));
            } else if (listener != null) {
                // A campaign can make sourceSelected true while selectedCodex is null, so the
                // voucher callback can receive null.
                if (sourceSelected) {
                    listener.onSourceSelectedWithVoucher(selectedSource, selectedCodex);
                } else {
                    listener.onSourceSelected(selectedSource);
                }
            }
        }
    }

    /**
     * Only the fee of vttSources entries is updated from the response items, matched by bank code,
     * before the list is rebuilt.
     */
    private void fetchWithdrawalFee(String amount, String bankCodeList) {
        API.getFeeWithdrawal(amount, bankCodeList, new RequestCallback<ArrayResponse>() {
            @Override
            public void onSuccess(ArrayResponse response) {
                for (MoneySource source : vttSources) {
                    for (FeeRequest fr : response.items) {
                        if (source.bankCode.equals(fr.bankCode)) {
                            source.fee = fr.fee;
                        }
                    }
                }
                reloadSources();
            }
        });
    }

    /**
     * With exactly one voucher and no campaign, the button toggles. If a voucher is applied,
     * pendingCodex is cleared and nothing is selected; if not, the pending voucher set by
     * updateVoucherSummary is applied. In all other cases the list dialog opens, and its three
     * outcomes set pendingCodex and selectedVoucher before re-selecting.
     */
    private void onVoucherClick(View view) {
        if (applicableCodices.size() == 1 && !hasCampaign) {
            ListCodexResponse.Data.Codex codex = null;
            if (selectedCodex != null) {
                pendingCodex = null;
            } else {
                codex = pendingCodex;
            }
            selectVoucher(codex);
        } else {
            DialogShowListVoucher.newInstance(applicableCodices, new DialogShowListVoucher.EmptyVoucherListener() {
                @Override
                public void onUnapply() {
                    pendingCodex = null;
                    selectedVoucher = null;
                    selectVoucher(pendingCodex);
                }

                @Override
                public void onSelect(ListCodexResponse.Data.Codex codex) {
                    pendingCodex = codex;
                    selectedVoucher = codex;
                    selectVoucher(pendingCodex);
                }

                @Override
                public void onCampaignSelect() {
                    pendingCodex = null;
                    selectedVoucher = null;
                    selectVoucher(pendingCodex);
                    // Choosing the campaign clears any voucher, then shows the campaign
                    // description as an applied label.
                    updateVoucherButton(selectedSource.campainDesc, true, true, true, "#d68530");
                }
            }, hasCampaign, campaignText, selectedVoucher).show(getFragmentManager(), "");
        }
    }

    /**
     * Applies the voucher only if one in applicableCodices has the same voucher id (compared with
     * equals). Anything else, including null, renders the no-voucher state.
     */
    private void selectVoucher(ListCodexResponse.Data.Codex codex) {
        if (codex != null) {
            for (ListCodexResponse.Data.Codex candidate : applicableCodices) {
                if (codex.getVoucher().getId().equals(candidate.getVoucher().getId())) {
                    updateVoucherSummary(codex);
                    return;
                }
            }
        }
        updateVoucherSummary(null);
    }

    /**
     * A voucher picked in the dialog has its details fetched by id and shown. Without one, the
     * campaign description of the selected source is shown in a plain dialog.
     */
    private void onPromoClick(View view) {
        if (selectedVoucher != null) {
            ApiServiceProvider.getService().getVoucher(String.valueOf(selectedVoucher.getVoucher().getId()))
                    .enqueue(new RequestCallback<VoucherResponse>(this) {
                        @Override
                        public void onSuccess(VoucherResponse response) {
                            DialogPeltarixInfo.newInstance(response.getData()).show(PaymentConfirmFragment.this.getFragmentManager(), "");
                        }
                    });
        } else {
            DialogBase dialogBase = new DialogBase(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialogBase.setTitle("Khuyến mại");
            dialogBase.setContent(selectedSource.campainDesc);
            dialogBase.setTextConfirm("ĐÓNG");
            dialogBase.setIsShowHotLine(false);
            dialogBase.setOnResult(new DialogBase.OnResultListener() {
                @Override
                public void confirm() {
                }

                @Override
                public void onCancel() {
                }
            });
            dialogBase.show();
        }
    }

    /**
     * Records the voucher as applied and redraws its label, button, amount row and fee. Discount
     * type 1 is shown as money with "đ", type 2 as an integer percent; other types leave the label
     * unchanged. With a single voucher, the applied state is selectable only when a campaign
     * exists; with none applied, that voucher becomes pendingCodex. Example with nothing applied,
     * two vouchers and a campaign: "Bạn có 3 mã giảm giá", counting the campaign.
     */
    private void updateVoucherSummary(ListCodexResponse.Data.Codex codex) {
        if (!this.isSafe()) {
            return;
        }
        selectedCodex = codex;
        if (applicableCodices.size() == 1) {
            if (codex != null) {
                if (hasCampaign) {
                    if (codex.getVoucher().getDiscountType().intValue() == 1) {
                        updateVoucherButton("Đã áp dụng mã giảm giá " + Toolbox.formatMoney(codex.getVoucher().getDiscountValue().doubleValue()) + "đ", true, true, true, "#263d60");
                    } else if (codex.getVoucher().getDiscountType().intValue() == 2) {
                        updateVoucherButton("Đã áp dụng mã giảm giá " + codex.getVoucher().getDiscountValue().intValue() + "%", true, true, true, "#263d60");
                    }
                } else if (codex.getVoucher().getDiscountType().intValue() == 1) {
                    updateVoucherButton("Đã áp dụng mã giảm giá " + Toolbox.formatMoney(codex.getVoucher().getDiscountValue().doubleValue()) + "đ", true, true, false, "#263d60");
                } else if (codex.getVoucher().getDiscountType().intValue() == 2) {
                    updateVoucherButton("Đã áp dụng mã giảm giá " + codex.getVoucher().getDiscountValue().intValue() + "%", true, true, false, "#263d60");
                }
            } else if ((pendingCodex = applicableCodices.get(0)).getVoucher().getDiscountType().intValue() == 1) {
                updateVoucherButton("Bạn đang có mã giảm giá " + Toolbox.formatMoney(pendingCodex.getVoucher().getDiscountValue().doubleValue()) + "đ", true, false, false, "#263d60");
            } else if (pendingCodex.getVoucher().getDiscountType().intValue() == 2) {
                updateVoucherButton("Bạn đang có mã giảm giá " + pendingCodex.getVoucher().getDiscountValue().intValue() + "%", true, false, false, "#263d60");
            }
        } else if (codex != null) {
            if (codex.getVoucher().getDiscountType().intValue() == 1) {
                updateVoucherButton("Đã áp dụng mã giảm giá " + Toolbox.formatMoney(codex.getVoucher().getDiscountValue().doubleValue()) + "đ", true, true, true, "#263d60");
            } else if (codex.getVoucher().getDiscountType().intValue() == 2) {
                updateVoucherButton("Đã áp dụng mã giảm giá " + codex.getVoucher().getDiscountValue().intValue() + "%", true, true, true, "#263d60");
            }
        } else {
            String text;
            if (hasCampaign) {
                text = String.format(Locale.US, "Bạn có %d mã giảm giá", Integer.valueOf(applicableCodices.size() + 1));
            } else {
                text = "Bạn có " + applicableCodices.size() + " mã giảm giá";
            }
            updateVoucherButton(text, false, false, true, "#263d60");
        }

        if (voucherSummaryContainer != null && voucherAmountView != null) {
            // The amount row is hidden when nothing is applied and always on flow 29. Example:
            // type 2 with value 10 shows "-10%".
            voucherSummaryContainer.setVisibility(selectedCodex == null || flowType == 29 ? View.GONE : View.VISIBLE);
            if (selectedCodex != null) {
                if (selectedCodex.getVoucher().getDiscountType().intValue() == 1) {
                    voucherAmountView.setText("-" + Toolbox.formatMoney(selectedCodex.getVoucher().getDiscountValue().doubleValue()) + "đ");
                } else if (selectedCodex.getVoucher().getDiscountType().intValue() == 2) {
                    voucherAmountView.setText("-" + selectedCodex.getVoucher().getDiscountValue().intValue() + "%");
                }
            } else {
                voucherAmountView.setText("");
            }
        }

        // A voucher requires the main VTT money source, so any other selection is switched to the
        // main source and redrawn.
        if (selectedCodex != null && !isMainVttSource(selectedSource)) {
            selectedSource = Toolbox.getMainSource();
            applySource(selectedSource);
        }
        // Every voucher change triggers a new fee request; its response goes through
        // sendBankPlusRequest and reloadSources.
        refreshFeeByType();
    }

    /**
     * Shows the selected source's campaign description; both dialog callbacks are empty, so
     * closing it changes nothing else.
     */
    private void onPromoInfoClick(View view) {
        DialogBase dialog = new DialogBase(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setTitle("Khuyến mại");
        dialog.setContent(selectedSource.campainDesc);
        dialog.setTextConfirm("ĐÓNG");
        dialog.setIsShowHotLine(false);
        dialog.setOnResult(new DialogBase.OnResultListener() {
            @Override
            public void confirm() {
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    private void disableConfirmButton() {
        if (confirmButtonView != null) {
            confirmButtonView.setBackgroundResource(DrawableIds.bgConfirmDisabled);
            confirmButtonView.setEnabled(false);
        }
    }

    /**
     * For QR and WEBVIEW only, takes the amounts from the displayed rows and sets row highlighting
     * per source. Non-VTT sources use the row "Số tiền giao dịch" for both amountInput and
     * amountText and highlight the promotion and total rows. VTT uses the "Tổng tiền thanh toán"
     * row for amountInput and removes the highlights. Example: a row of 100000 and a total of
     * 90000 give VTT amountInput 90000.
     */
    private void updateTransactionItems(MoneySource moneySource) {
        if (moneySource == null || Toolbox.isEmpty(moneySource.bankCode)) {
            return;
        }

        if (!Toolbox.isEmpty(serviceType) && (serviceType.equals("QR") || serviceType.equals("WEBVIEW"))) {
            if (!moneySource.bankCode.equals("VTT")) {
                for (PaymentSourceItem info : paymentItems) {
                    if (info.getLabel().equals("Số tiền giao dịch") && !Toolbox.isEmpty(info.getValue())) {
                        amountInput = info.getValue();
                        amountText = info.getValue();
                    }
                    if (info.getLabel().equals("Khuyến mãi")) {
                        info.setHighlighted(true);
                    }
                    if (info.getLabel().equals("Tổng tiền thanh toán")) {
                        info.setHighlighted(true);
                    }
                }
            } else {
                for (PaymentSourceItem info : paymentItems) {
                    if (info.getLabel().equals("Số tiền giao dịch") && !Toolbox.isEmpty(info.getValue())) {
                        amountText = info.getValue();
                    }
                    if (info.getLabel().equals("Tổng tiền thanh toán") && !Toolbox.isEmpty(info.getValue())) {
                        amountInput = info.getValue();
                    }
                    if (info.getLabel().equals("Khuyến mãi")) {
                        info.setHighlighted(false);
                    }
                    if (info.getLabel().equals("Tổng tiền thanh toán")) {
                        info.setHighlighted(false);
                    }
                }
            }
        }

        // The adapter is still null on the first call from setupView, and the adapter created
        // there reads the updated rows.
        if (sourceAdapter != null) {
            sourceAdapter.setItems(paymentItems);
            sourceAdapter.notifyDataSetChanged();
        }
    }

    private void enableConfirmButton() {
        confirmButtonView.setEnabled(true);
        if (useAccentButton) {
            confirmButtonView.setBackgroundResource(DrawableIds.bgConfirmAccent);
        } else {
            confirmButtonView.setBackgroundResource(DrawableIds.bgConfirmEnabled);
        }
    }

    /**
     * The VTT balance is always requested in the old flow; in the new flow, only when a secondary
     * source exists. The MM balance is requested whenever a primary source exists.
     */
    private void refreshBalances() {
        if (!Toolbox.isNewFlow() || InfraSourceManager.INSTANCE.getSecondarySource() != null) {
            fetchVttBalance();
        }
        if (InfraSourceManager.INSTANCE.getPrimarySource() != null) {
            fetchMmBalance();
        }
    }

    /**
     * Stores the available vouchers and filters them. A response without data passes null, which
     * hides the voucher row.
     */
    private void fetchVouchers() {
        ApiServiceProvider.getService().getCodexVouchers().enqueue(new RequestCallback<ListCodexResponse>() {
            @Override
            public void onSuccess(ListCodexResponse response) {
                List<ListCodexResponse.Data.Codex> vouchers = null;
                if (response.getData() != null) {
                    availableCodices = response.getData().getAvailable();
                    vouchers = availableCodices;
                }
                applyVoucherList(vouchers);
            }
        });
    }

    /**
     * VTT and MM show their cached balance; any other source hides the balance view. An empty bank
     * code counts as other.
     */
    private void updateBalanceVisibility(MoneySource moneySource) {
        if (!Toolbox.isEmpty(moneySource.bankCode) && (moneySource.bankCode.equals("VTT") || moneySource.bankCode.equals("MM"))) {
            updateBalanceText(moneySource.bankCode);
            if (balanceView != null) {
                balanceView.setVisibility(View.VISIBLE);
            }
        } else {
            if (balanceView != null) {
                balanceView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True for the TRANSMOBILE service when bankCode is MM. It switches isSourceAvailable and
     * isBankSupported to their MM-only rule and guides the main-source choice in setupView.
     */
    private boolean isTransMobileMm() {
        return serviceType.equals("TRANSMOBILE") && !Toolbox.isEmpty(bankCode) && bankCode.equals("MM");
    }

    private static void doNothingStatic() {}

    public void sendBankPlusFeeRequest() {
        List<KeyLabel> request = new ArrayList<>();
        // VTT entries are collected only when a package preference exists, and every bank source
        // is added with its own package.
        for (MoneySource source : vttSources) {
            KeyLabel item = new KeyLabel();
            item.bankCode = "VTT";
            item.sourceBankCode = source.bankCode;
            item.bankPlusPackage = PrefsStore.getPackageVtt();
            if (!Toolbox.isEmpty(item.bankPlusPackage)) {
                request.add(item);
            }
        }

        for (MoneySource source : bankSources) {
            KeyLabel item = new KeyLabel();
            item.bankCode = source.bankCode;
            item.bankPlusPackage = source.bankPlusPackage;
            request.add(item);
        }
        doNothing(new Gson().toJson(request), extraInfo, amountInput);
    }

    public void setNote(String note) {
        noteText = note;
    }

    /**
     * Stores the transaction fields and rebuilds the three source lists for the flow. An empty
     * displayAmount falls back to the amount, an empty mode to "3", and a null listener keeps the
     * current one. vttSources starts from the service's supported list, and the switch then adds
     * bank sources, sets the title and marks transfer flows. Example: flow 1 with bankCode VTT
     * sets mode "1" and loads banks "MB,VTT".
     */
    public void configure(int flowType, String paymentMode, String amountInput, String serviceCode, String bankCode,
            String receiverName, String productCode, String channelCode, String terminalCode, String extraInfo,
            String receiverAccount, String transactionType, boolean vttFeeLoaded, String requestId,
            String displayAmount, String supportedBanks, boolean excludeMobileMoney, SourceSelectListener listener) {
        this.transactionType = transactionType;
        this.flowType = flowType;
        this.serviceCode = serviceCode;
        this.bankCode = bankCode;
        this.productCode = productCode;
        this.amountInput = amountInput;
        this.extraInfo = extraInfo;
        this.channelCode = channelCode;
        this.terminalCode = terminalCode;
        this.requestId = requestId;
        this.supportedBanks = supportedBanks;
        this.displayAmount = !Toolbox.isEmpty(displayAmount) ? displayAmount : amountInput;
        this.vttFeeLoaded = vttFeeLoaded;
        this.paymentMode = Toolbox.isEmpty(paymentMode) ? "3" : paymentMode;
        if (listener != null) {
            this.listener = listener;
        }
        // The lists are cleared so that calling configure again never stacks sources from an
        // earlier setup.
        vttSources.clear();
        napasSources.clear();
        bankSources.clear();
        this.excludeMobileMoney = excludeMobileMoney;
        vttSources.addAll(Toolbox.getListMoneySourceServiceSp(Toolbox.getListBankSpService(serviceCode)));

        switch (flowType) {
            case 0:
            case 12:
            case 15:
                titleText = "Xác nhận chuyển tiền";
                bankSources.addAll(Toolbox.getListBanks(Toolbox.getListBankSpService(serviceCode)));
                isTransferFlow = true;
                break;
            case 1:
                titleText = "Xác nhận chuyển tiền";
                this.paymentMode = "1";
                if ("VTT".equals(bankCode)) {
                    bankSources.addAll(Toolbox.getListBanks("MB,VTT"));
                } else {
                    bankSources.addAll(Toolbox.getListBanks(bankCode));
                }
                isTransferFlow = true;
                break;
            case 2:
            case 14:
                titleText = "Xác nhận chuyển tiền";
                bankSources.addAll(Toolbox.getListBanks(getTransferBankList()));
                isTransferFlow = true;
                break;
            case 5:
                this.paymentMode = "3";
                titleText = "Xác nhận thanh toán";
                // Flows 5 and 29 take their sources from supportedBanks instead of the service
                // list. Flow 5 rebuilds vttSources from it, and flow 29 uses the VTT money source.
                bankSources.addAll(Toolbox.getListBanks(supportedBanks));
                vttSources.clear();
                vttSources.addAll(Toolbox.getListMoneySourceServiceSp(supportedBanks));
                break;
            case 6:
                titleText = "Xác nhận rút tiền";
                bankSources.addAll(Toolbox.getListBanks("VTT"));
                break;
            case 7:
                titleText = "Xác nhận nạp tiền";
                bankSources.addAll(Toolbox.getListBanks(PrefsStore.getTopUpBanks()));
                break;
            case 11:
                titleText = "Xác nhận thanh toán";
                bankSources.addAll(Toolbox.getListBanks(PrefsStore.getPaymentBanks()));
                break;
            // The two bank lists can overlap. The LinkedHashSet keeps the first of each duplicate,
            // as judged by MoneySource's equals and hashCode, and keeps insertion order.
            case 13: {
                titleText = "Xác nhận chuyển tiền";
                bankSources.addAll(Toolbox.getListBanks("MB,VTT"));
                bankSources.addAll(Toolbox.getListBanks(Toolbox.getListBankSpService("TRANSCARD")));
                Set<MoneySource> uniqueSources = new LinkedHashSet<>();
                uniqueSources.addAll(bankSources);
                bankSources.clear();
                bankSources.addAll(uniqueSources);
                isTransferFlow = true;
                break;
            }
            case 16:
                titleText = "Xác nhận chuyển tiền";
                bankSources.addAll(Toolbox.getListBanks("MB,VTT"));
                bankSources.addAll(Toolbox.getListBanks(getNapasTransferBankList()));
                isTransferFlow = true;
                break;
            case 17: {
                titleText = "Xác nhận chuyển tiền";
                String transferBanks = getNapasTransferBankList();
                bankSources.addAll(Toolbox.getListBanks(transferBanks));
                // contains is a substring test on the comma-joined codes; without VTT in the list,
                // VTT sources are dropped for this flow.
                if (!transferBanks.contains("VTT")) {
                    vttSources.clear();
                }
                isTransferFlow = true;
                break;
            }
            case 19:
                titleText = "Xác nhận thanh toán";
                this.paymentMode = "9";
                bankSources.addAll(Toolbox.getListBanks("VTT"));
                break;
            case 20:
                titleText = "Xác nhận thanh toán";
                this.paymentMode = "3";
                bankSources.addAll(Toolbox.getListBanks(defaultCode));
                break;
            case 21:
                titleText = "Xác nhận chuyển tiền";
                bankSources.addAll(Toolbox.getListBanks(PrefsStore.getLstBankSupportTransferMbs()));
                this.paymentMode = "3";
                this.productCode = "MBS";
                isTransferFlow = true;
                break;
            case 29:
                this.paymentMode = "3";
                titleText = "Xác nhận thanh toán";
                bankSources.addAll(Toolbox.getListBanks(supportedBanks));
                vttSources.clear();
                vttSources.addAll(Toolbox.getListMoneySource("VTT"));
                break;
            case 30:
                titleText = "Xác nhận thanh toán";
                bankSources.addAll(Toolbox.getListBanks(Toolbox.getListBankSpService(serviceCode)));
                break;
            case 31:
                titleText = "Xác nhận thông tin Ủng hộ";
                this.paymentMode = "3";
                bankSources.addAll(Toolbox.getListBanks(Toolbox.getListBankSpService(serviceCode)));
                // NAPAS token sources are added when the token preference is "1", VTT is among the
                // bank sources filled just above, and the service list mentions NAPAS or ALL.
                // isSourceAvailable reads bankSources, so it must come after the addAll.
                if ("1".equals(PrefsStore.getSupportNapasToken()) && isSourceAvailable("VTT")
                        && (Toolbox.getListBankSpService(serviceCode).contains("NAPAS")
                        || Toolbox.getListBankSpService(serviceCode).contains("ALL"))) {
                    napasSources.addAll(Toolbox.getListNapas());
                }
                isTransferFlow = true;
                break;
            default:
                titleText = "Xác nhận thanh toán";
                this.paymentMode = "3";
                bankSources.addAll(Toolbox.getListBanks(Toolbox.getListBankSpService(serviceCode)));
                if ("1".equals(PrefsStore.getSupportNapasToken()) && isSourceAvailable("VTT")
                        && (Toolbox.getListBankSpService(serviceCode).contains("NAPAS")
                        || Toolbox.getListBankSpService(serviceCode).contains("ALL"))) {
                    napasSources.addAll(Toolbox.getListNapas());
                }
                break;
        }
    }

    /**
     * Fee builder for flow 7. VTT entries use transType "8", are always added here, and carry
     * their source code. Bank entries other than VTT use "1" when the bank equals bankCode or is
     * MB or BMC, and "2" otherwise. Example: bankCode MM with source CBS gives "2". bankCode must
     * not be null.
     */
    public void requestPlusFee() {
        List<FeeRequest> requestList = new ArrayList<>();
        String amount = Toolbox.checkNumber(amountInput) ? amountInput : "";

        for (MoneySource source : vttSources) {
            FeeRequest feeRequest = new FeeRequest();
            feeRequest.bankCode = "VTT";
            feeRequest.serviceCode = null;
            feeRequest.amount = amount;
            feeRequest.bankPlusPackage = PrefsStore.getPackageVtt();
            feeRequest.transType = "8";
            feeRequest.sourceBankCode = source.bankCode;
            requestList.add(feeRequest);
        }
        for (MoneySource source : bankSources) {
            if ("VTT".equals(source.bankCode)) continue;
            FeeRequest fr = new FeeRequest();
            fr.bankCode = source.bankCode;
            fr.transType = !bankCode.equals(fr.bankCode) && !"MB".equals(source.bankCode) && !"BMC".equals(source.bankCode) ? "2" : "1";
            fr.serviceCode = null;
            fr.amount = amount;
            fr.bankPlusPackage = source.bankPlusPackage;
            fr.sourceBankCode = null;
            requestList.add(fr);
        }

        String json = new Gson().toJson(requestList);
        sendBankPlusRequest(json, amountInput, requestId, displayAmount, "");
    }

    public void setDefaultCode(String code) {
        defaultCode = code;
    }

    /**
     * Fee builder for flows 2, 14 and 17. Every entry carries bankCode as the receiver, and a bank
     * source matching the receiver gets transType "1", others "2". Unlike the other builders, the
     * amount is not checked to be numeric here.
     */
    public void requestTransferFee() {
        List<FeeRequest> requestList = new ArrayList<>();
        String amount = Toolbox.getTextDefault(amountInput);

        for (MoneySource source : vttSources) {
            FeeRequest feeRequest = new FeeRequest();
            feeRequest.bankCode = "VTT";
            feeRequest.transType = "2";
            feeRequest.serviceCode = null;
            feeRequest.amount = amount;
            feeRequest.bankPlusPackage = PrefsStore.getPackageVtt();
            feeRequest.sourceBankCode = source.bankCode;
            feeRequest.receiverBankCode = bankCode;
            requestList.add(feeRequest);
        }
        for (MoneySource source : bankSources) {
            if ("VTT".equals(source.bankCode)) continue;
            FeeRequest fr = new FeeRequest();
            fr.bankCode = source.bankCode;
            if (bankCode.equals(fr.bankCode)) {
                fr.transType = "1";
            } else {
                fr.transType = "2";
            }
            fr.serviceCode = null;
            fr.amount = amount;
            fr.bankPlusPackage = source.bankPlusPackage;
            fr.sourceBankCode = null;
            fr.receiverBankCode = bankCode;
            requestList.add(fr);
        }

        String json = new Gson().toJson(requestList);
        sendBankPlusRequest(json, amountInput, requestId, displayAmount, "");
    }

    public void setCode(String code) {
        codeValue = code;
    }

    /**
     * Fee builder for flows 12 and 15. MB bank entries use the current paymentMode as transType,
     * while VTT entries and other banks use "2".
     */
    public void requestBankFee() {
        List<FeeRequest> requestList = new ArrayList<>();
        String amount = Toolbox.checkNumber(amountInput) ? amountInput : "";

        for (MoneySource source : vttSources) {
            FeeRequest feeRequest = new FeeRequest();
            feeRequest.bankCode = "VTT";
            feeRequest.transType = "2";
            feeRequest.serviceCode = null;
            feeRequest.amount = amount;
            feeRequest.bankPlusPackage = PrefsStore.getPackageVtt();
            feeRequest.sourceBankCode = source.bankCode;
            requestList.add(feeRequest);
        }
        for (MoneySource source : bankSources) {
            if ("VTT".equals(source.bankCode)) continue;
            FeeRequest fr = new FeeRequest();
            fr.bankCode = source.bankCode;
            if ("MB".equals(fr.bankCode)) {
                fr.transType = paymentMode;
            } else {
                fr.transType = "2";
            }
            fr.serviceCode = null;
            fr.amount = amount;
            fr.bankPlusPackage = source.bankPlusPackage;
            fr.sourceBankCode = null;
            requestList.add(fr);
        }

        String json = new Gson().toJson(requestList);
        sendBankPlusRequest(json, amountInput, requestId, displayAmount, "");
    }

    /**
     * Returns early while a previous error dialog is still showing, so repeated taps do not stack
     * dialogs.
     */
    void showMobileMoneyError(String errorMessage) {
        Dialog dialog = mobileMoneyErrorDialog;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        mobileMoneyErrorDialog = new DialogMobileMoneyError(
                getMainActivity(),
                android.R.style.Theme_Translucent_NoTitleBar,
                errorMessage,
                getMainActivity().getString(StringIds2.errorDialogButton));
        mobileMoneyErrorDialog.setListener(() -> doNothingStatic());
        mobileMoneyErrorDialog.show();
    }

    /**
     * Builds the over-limit message and layout level. Without an upgrade path the level is 0. With
     * the package flag "1" it is 4. Otherwise the package name gives FLEX 2 and START 1, both with
     * the upgrade hint, or ECO 3 without it. The limit is inserted into the HTML template and the
     * dialog cannot be cancelled.
     */
    protected void showLimitDialog(String limit, boolean needUpgrade) {
        String message;
        String template = "Số tiền quý khách giao dịch vượt quá hạn mức <font color=#e51c23>%s</font> VNĐ cho một giao dịch.";
        String upgradeHint = " Để có thể giao dịch nhiều hơn. Quý khách vui lòng mang CMND/thẻ căn cước/hộ chiếu ra quầy giao dịch Viettel để nâng cấp gói cước";

        if (needUpgrade) {
            if ("1".equals(UserSession.getInstance().vtpPackageFlag)) {
                limitLevel = 4;
                message = String.format("Số tiền quý khách giao dịch vượt quá hạn mức <font color=#e51c23>%s</font> VNĐ cho một lần giao dịch." + upgradeHint, limit);
            } else {
                switch (Toolbox.getVTPackage()) {
                    case "VTT_BANKPLUS_FLEX":
                        message = String.format(template + upgradeHint, limit);
                        limitLevel = 2;
                        break;
                    case "VTT_BANKPLUS_START":
                        limitLevel = 1;
                        message = String.format(template + upgradeHint, limit);
                        break;
                    case "VTT_BANKPLUS_ECO":
                        message = String.format(template, limit);
                        limitLevel = 3;
                        break;
                    default:
                        message = "";
                        break;
                }
            }
        } else {
            message = String.format(template, limit);
            limitLevel = 0;
        }

        Dialog dialog = new DialogFilterAccount(getActivity(), android.R.style.Theme_Translucent_NoTitleBar).setAccountInfo(message)
                .setUseHtml(true).setLayoutRes(limitLevel).setListener(new DialogFilterAccount.OnFilterActionListener() {
                    @Override
                    public void onUpdateInfo() {
                        if (getActivity() != null) {
                            ((MainFragmentActivity) getActivity()).setFragmentAnimations(StringIds2.upgradePackageTitle);
                        }
                    }

                    @Override
                    public void onChangeMoneySource() {
                    }
                });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Fee builder for flow 1. Every entry is transType "1" with bankCode as receiver. VTT entries
     * send the validated amount, while bank entries, VTT included, send amountInput unchanged.
     */
    public void requestPaymentFee() {
        List<FeeRequest> requestList = new ArrayList<>();
        String amount = Toolbox.checkNumber(amountInput) ? amountInput : "";

        for (MoneySource source : vttSources) {
            FeeRequest feeRequest = new FeeRequest();
            feeRequest.bankCode = "VTT";
            feeRequest.receiverBankCode = bankCode;
            feeRequest.transType = "1";
            feeRequest.amount = amount;
            feeRequest.bankPlusPackage = PrefsStore.getPackageVtt();
            feeRequest.sourceBankCode = source.bankCode;
            requestList.add(feeRequest);
        }
        for (MoneySource source : bankSources) {
            FeeRequest fr = new FeeRequest();
            fr.bankCode = source.bankCode;
            fr.receiverBankCode = bankCode;
            fr.transType = "1";
            fr.amount = amountInput;
            fr.bankPlusPackage = source.bankPlusPackage;
            requestList.add(fr);
        }

        String json = new Gson().toJson(requestList);
        sendBankPlusRequest(json, amountInput, requestId, displayAmount, "");
    }

    /**
     * Marks every bank source supported and a bank, then puts it in the map by bank code,
     * replacing a service source with the same code. Empty, CBS and VTT codes stay out, and MM is
     * added only when the primary source is whitelisted.
     */
    public void collectSources(HashMap<String, MoneySource> sourceMap) {
        if (bankSources != null && bankSources.size() > 0) {
            for (MoneySource source : bankSources) {
                source.isSupport = true;
                source.isBank = true;
                if (!"".equals(source.bankCode) && !"CBS".equals(source.bankCode) && !"VTT".equals(source.bankCode)
                        && (InfraSourceManager.INSTANCE.isPrimaryWhiteListed() || !"MM".equals(source.bankCode))) {
                    sourceMap.put(source.bankCode, source);
                }
            }
        }
    }

    /**
     * Fee builder for flow 13. Entries are built only when bankCode is VTT or MM; otherwise an
     * empty JSON array "[]" is still sent. MB and VTT bank entries use transType "1", other banks
     * "2".
     */
    public void requestReceiveFee() {
        List<FeeRequest> requestList = new ArrayList<>();
        String amount = Toolbox.checkNumber(amountInput) ? amountInput : "";

        if ("VTT".equals(bankCode) || "MM".equals(bankCode)) {
            for (MoneySource source : vttSources) {
                FeeRequest feeRequest = new FeeRequest();
                feeRequest.bankCode = "VTT";
                feeRequest.transType = "1";
                feeRequest.amount = amount;
                feeRequest.bankPlusPackage = PrefsStore.getPackageVtt();
                feeRequest.sourceBankCode = source.bankCode;
                requestList.add(feeRequest);
            }
            for (MoneySource source : bankSources) {
                FeeRequest fr = new FeeRequest();
                fr.bankCode = source.bankCode;
                if (!"MB".equals(fr.bankCode) && !"VTT".equals(source.bankCode)) {
                    fr.transType = "2";
                } else {
                    fr.transType = "1";
                }
                fr.amount = amount;
                fr.bankPlusPackage = source.bankPlusPackage;
                requestList.add(fr);
            }
        }

        String json = new Gson().toJson(requestList);
        sendBankPlusRequest(json, amountInput, requestId, displayAmount, "");
    }

    public void setSourceList(List<MoneySource> sources) {
        allSources = sources;
    }

    public void setBankInfo(CardPaymentRequest info) {
        bankInfo = info;
    }

    /**
     * Fee builder for flow 16. Entries are built only when bankCode is MB or MM. The bank matching
     * bankCode gets transType "1", every other bank "2".
     */
    public void requestMobileFee() {
        List<FeeRequest> requestList = new ArrayList<>();
        String amount = Toolbox.checkNumber(amountInput) ? amountInput : "";

        if ("MB".equals(bankCode) || "MM".equals(bankCode)) {
            for (MoneySource source : vttSources) {
                FeeRequest feeRequest = new FeeRequest();
                feeRequest.bankCode = "VTT";
                feeRequest.transType = "2";
                feeRequest.amount = amount;
                feeRequest.bankPlusPackage = PrefsStore.getPackageVtt();
                feeRequest.sourceBankCode = source.bankCode;
                requestList.add(feeRequest);
            }
            for (MoneySource source : bankSources) {
                FeeRequest fr = new FeeRequest();
                fr.bankCode = source.bankCode;
                if (bankCode.equals(fr.bankCode)) {
                    fr.transType = "1";
                } else {
                    fr.transType = "2";
                }
                fr.amount = amount;
                fr.bankPlusPackage = source.bankPlusPackage;
                requestList.add(fr);
            }
        }

        String json = new Gson().toJson(requestList);
        sendBankPlusRequest(json, amountInput, requestId, displayAmount, "");
    }

    /**
     * Parses the response's second field as BankInfo and returns silently when it is null. The
     * save option is offered only for the add-new-card button and starts checked; the user's
     * choice goes to startNapasPayment.
     */
    public void showNapasFee(MoneySource moneySource, SixStringResponse response) {
        String infoJson = response.second;
        BankInfo info = Toolbox.gson().fromJson(infoJson, BankInfo.class);
        if (info == null) {
            return;
        }
        DialogShowFeeNapas dialog = new DialogShowFeeNapas();
        dialog.info = info;
        dialog.showSave = moneySource.isBtnAddNapas;
        dialog.saveChecked = true;
        dialog.listener = saveToken -> startNapasPayment(response, moneySource, saveToken);
        dialog.show(getFragmentManager(), "");
    }

    /**
     * Joins the VTT source codes with ";" and strips the leading separator. Example: VTT and MB
     * give ";VTT;MB", which becomes "VTT;MB". An empty list gives "".
     */
    public void requestCodeFee() {
        StringBuilder sb = new StringBuilder();
        for (MoneySource source : vttSources) {
            sb.append(";");
            sb.append(source.bankCode);
        }
        if (sb.toString().startsWith(";")) {
            sb = new StringBuilder(sb.substring(1, sb.length()));
        }

        fetchWithdrawalFee(amountInput, sb.toString());
    }

    public void setSelectedVoucher(ListCodexResponse.Data.Codex voucher) {
        selectedCodex = voucher;
    }

    /**
     * Starts with bankCode when service endpoint type 1, code 1 lists it, and otherwise with "".
     * Each non-ALL transfer record whose codes contain bankCode then adds ",code". Example: no
     * endpoint match and one matching record X gives ",X". contains is a substring test.
     */
    public String getTransferBankList() {
        ServiceEndpoint endpoint = (ServiceEndpoint) RealmManager.getServiceRealm().where(ServiceEndpoint.class)
                .equalTo("serviceType", "1").equalTo("serviceCode", "1").findFirst();
        String banks;
        if (endpoint != null && !Toolbox.isEmpty(endpoint.getBankCodes()) && endpoint.getBankCodes().contains(this.bankCode)) {
            banks = this.bankCode;
        } else {
            banks = "";
        }
        RealmResults records = RealmManager.getTransferRealm().where(TransferRecord.class).notEqualTo("bankCode", "ALL").findAll();
        if (records != null && records.size() > 0) {
            for (TransferRecord record : (RealmResults<TransferRecord>) records) {
                if (record.getBankCodes().contains(this.bankCode)) {
                    banks = banks + "," + record.getBankCode();
                }
            }
        }
        return banks;
    }

    /**
     * Same construction as getTransferBankList, limited to transfer records of type NAPAS.
     */
    public String getNapasTransferBankList() {
        ServiceEndpoint endpoint = (ServiceEndpoint) RealmManager.getServiceRealm().where(ServiceEndpoint.class)
                .equalTo("serviceType", "1").equalTo("serviceCode", "1").findFirst();
        String banks;
        if (endpoint != null && !Toolbox.isEmpty(endpoint.getBankCodes()) && endpoint.getBankCodes().contains(this.bankCode)) {
            banks = this.bankCode;
        } else {
            banks = "";
        }
        RealmResults records = RealmManager.getTransferRealm().where(TransferRecord.class).notEqualTo("bankCode", "ALL").equalTo("type", "NAPAS").findAll();
        if (records != null && records.size() > 0) {
            for (TransferRecord record : (RealmResults<TransferRecord>) records) {
                if (record.getBankCodes().contains(this.bankCode)) {
                    banks = banks + "," + record.getBankCode();
                }
            }
        }
        return banks;
    }

    /**
     * The order matters. The main source is chosen first, updateTransactionItems may adjust
     * amountInput before any fee request uses it, and the adapter exists before balances and
     * sources are redrawn. refreshFeeByType then asks for fees, and mobileLinked is computed from
     * the source's own code before refreshSourceView recomputes it with the money-source rule.
     */
    protected void setupView() {
        setHasOptionsMenu(true);
        selectedSource = Toolbox.getNewMainSource(isTransMobileMm());
        loadSourceLogo(selectedSource);
        updateTransactionItems(selectedSource);

        sourceAdapter = new InfoListAdapter(paymentItems);
        sourceRecyclerView.setAdapter(sourceAdapter);

        refreshBalances();
        reloadSources();
        refreshFeeByType();

        mobileLinked = isBankSupported(selectedSource.bankCode);
        refreshSourceView();
    }

    /**
     * Opens the source chooser with this screen's settings, the current voucher and the source
     * list. NAPAS token choices are only parked in pendingNapasSource, while other choices are
     * applied to the screen. onSourceSelected and onSourceSelectedWithVoucher also forward to the
     * outer listener, choosing the callback by sourceSelected. The bank info is passed only when
     * the NAPAS token preference is "1".
     */
    public void openSourceChooser() {
        ChooseListMoneySourceFragment fragment = new ConfirmPaymentBuilder().setRequestType(flowType)
                .setVoucherUsed(excludeMobileMoney).setOrderId(paymentMode).setReferenceNumber(bankCode)
                .setFeeText(productCode).setOwnerName(requestId).setExtraInfo(noteText).setSessionToken(channelCode)
                .setOtpCode(terminalCode).setSourceBank(amountInput).setDirectDebit(vttFeeLoaded)
                .setMerchantCode(transactionType).setPhoneNumber(serviceCode).setBankAccount(extraInfo)
                .setListener("1".equals(PrefsStore.getSupportNapasToken()) ? bankInfo : null).setCardNumber(defaultCode)
                .setPromoCode(supportedBanks).setCodex(selectedCodex).setMoneySources((ArrayList) allSources)
                .setSelectListener(new SourceSelectListener() {
                    @Override
                    public void onSourceSelected(MoneySource moneySource) {
                        if (moneySource.isNapasToken) {
                            pendingNapasSource = moneySource;
                        } else {
                            applySource(moneySource);
                        }
                        if (listener != null) {
                            if (sourceSelected) {
                                listener.onSourceSelectedWithVoucher(moneySource, selectedCodex);
                            } else {
                                listener.onSourceSelected(moneySource);
                            }
                        }
                    }

                    @Override
                    public void onSourceSelectedWithVoucher(MoneySource moneySource, ListCodexResponse.Data.Codex codex) {
                        if (moneySource.isNapasToken) {
                            pendingNapasSource = moneySource;
                        } else {
                            // Vouchers apply only to the main VTT money source, so the row is
                            // hidden for any other choice.
                            voucherRow.setVisibility(!isMainVttSource(moneySource) ? View.GONE : View.VISIBLE);
                            applySource(moneySource);
                        }
                        if (listener != null) {
                            if (sourceSelected) {
                                listener.onSourceSelectedWithVoucher(moneySource, selectedCodex);
                            } else {
                                listener.onSourceSelected(moneySource);
                            }
                        }
                    }

                    @Override
                    public void onSourceCleared(MoneySource moneySource) {
                        if (moneySource.isNapasToken) {
                            pendingNapasSource = moneySource;
                        } else {
                            // Clearing drops any pending voucher, re-reads the row amounts for the
                            // new source, redraws the no-voucher state (which also re-requests
                            // fees) and then applies the source.
                            pendingCodex = null;
                            updateTransactionItems(moneySource);
                            updateVoucherSummary(pendingCodex);
                            applySource(moneySource);
                        }
                    }
                }).buildChooseFragment(paymentItems);
        ((BaseActivity) getActivity()).addFragment(new ItemCatalog("", 2), fragment);
    }

    /**
     * Picks the message from the package flag, then from the package number. The dialog offers
     * only the update-info action, which navigates to the upgrade screen, and it cannot be
     * cancelled.
     */
    public void showPackageUpgradeDialog() {
        String message = "1".equals(UserSession.getInstance().vtpPackageFlag)
                ? "Tính năng chỉ hỗ trợ cho thuê bao DalriZa gói 3 hoặc các nguồn tiền Bankplus. Để có thể thực hiện tính năng này với nguồn DalriZa. Quý khách vui lòng mang CMND/thẻ căn cước/hộ chiếu ra quầy giao dịch Viettel để nâng cấp gói cước"
                : Toolbox.getNumberPackageVT() == 1
                ? "Quý khách đang sử dụng DalriZa gói 1. Quý khách vui lòng mang CMND/thẻ căn cước/hộ chiếu ra quầy giao dịch Viettel để nâng cấp gói cước hoặc có thể lựa chọn nguồn tiền liên kết khác."
                : "";
        Dialog dialog = new DialogFilterAccount(getActivity(), android.R.style.Theme_Translucent_NoTitleBar).setAccountInfo(message)
                .setShowChangeMoneySource(false).setShowUpdateInfo(true).setListener(new DialogFilterAccount.OnFilterActionListener() {
                    @Override
                    public void onUpdateInfo() {
                        ((MainFragmentActivity) getActivity()).setFragmentAnimations(StringIds2.upgradePackageTitle);
                    }

                    @Override
                    public void onChangeMoneySource() {
                    }
                });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Runs in reloadSources after allSources has been built and sorted, and before the selected
     * source is refreshed from it.
     */
    protected void onSourcesLoaded() {}

    /**
     * Runs only when the session lists a VTT source and VTT is available for this service. Each
     * VTT-list source is marked supported. MB and CBS entries are not added to the map but update
     * existing allSources entries with the same code and account number; all others go in the map
     * by code, replacing earlier entries.
     */
    public HashMap<String, MoneySource> addVttSources(HashMap<String, MoneySource> map) {
        if (hasVttSource("VTT") && isSourceAvailable("VTT")) {
            if (vttSources != null && vttSources.size() > 0) {
                for (MoneySource source : vttSources) {
                    source.isSupport = true;
                    if (!"MB".equals(source.bankCode) && !"CBS".equals(source.bankCode)) {
                        map.put(source.bankCode, source);
                        continue;
                    }
                    for (MoneySource other : allSources) {
                        if (source.bankCode.equals(other.bankCode) && source.accountNumber.equals(other.accountNumber)) {
                            other.setValue(source);
                        }
                    }
                }
            }
        }
        return map;
    }

    /**
     * Rebuilds allSources from scratch. Service sources go in first: CBS and MB directly, others
     * into a map by code. VTT and bank sources then overwrite map entries, the map is appended,
     * MM0000 filtering applies, and the list is sorted. Finally the selected source takes its fee
     * fields from the first entry with the same code and is redrawn.
     */
    public void reloadSources() {
        allSources.clear();
        HashMap<String, MoneySource> sourceMap = new HashMap<>();
        List<MoneySource> sources = new ArrayList<>();
        List<MoneySource> serviceSources = Toolbox.getListMoneySourceServiceSp(Toolbox.getListMoneySourceService(serviceCode));

        if (7 == flowType) {
            // VTT is not offered as a source for this flow
            for (MoneySource ms : serviceSources) {
                if (!"VTT".equals(ms.bankCode)) {
                    sources.add(ms);
                }
            }
        } else {
            sources.addAll(serviceSources);
        }

        // CBS and MB can have several accounts, so they are kept as a list; the other codes
        // collapse to one entry per code.
        for (MoneySource source : sources) {
            if (!"CBS".equals(source.bankCode) && !"MB".equals(source.bankCode)) {
                sourceMap.put(source.bankCode, source);
                continue;
            }
            allSources.add(source);
        }
        sourceMap = addVttSources(sourceMap);
        collectSources(sourceMap);
        if (sourceMap.size() > 0) {
            for (Map.Entry<String, MoneySource> entry : sourceMap.entrySet()) {
                allSources.add(entry.getValue());
            }
        }
        if ("MM0000".equals(serviceCode)) {
            // Removing shifts the next element into index i, so i is stepped back to test it too.
            // Example: excludeMobileMoney false keeps only VTT and MM.
            for (int i = 0; i < allSources.size(); i++) {
                if (excludeMobileMoney ? !allSources.get(i).bankCode.equals("VTT")
                        : !allSources.get(i).bankCode.equals("VTT") && !allSources.get(i).bankCode.equals("MM")) {
                    allSources.remove(i);
                    i--;
                }
            }
        }
        if (allSources.size() > 0) {
            // Higher priority first, e.g. priority 5 before 2. NAPAS sources are appended after
            // this sort, then the stable support sort moves unsupported entries last.
            Collections.sort(allSources, new Comparator<MoneySource>() {
                @Override
                public int compare(MoneySource one, MoneySource another) {
                    return another.priority - one.priority;
                }
            });

            if (napasSources != null && napasSources.size() > 0 && !"MM0000".equals(serviceCode)) {
                allSources.addAll(napasSources);
            }

            Collections.sort(allSources, (first, second) -> compareBySupport(first, second));
        }

        onSourcesLoaded();
        // Sources with a null code are skipped. Only the first code match is copied, which
        // refreshes fees on the same selectedSource object.
        for (MoneySource source : allSources) {
            if (source.bankCode == null) {
                continue;
            }
            if (selectedSource == null || !source.bankCode.equals(selectedSource.bankCode)) {
                continue;
            }
            selectedSource.fee = source.fee;
            selectedSource.discount = source.discount;
            selectedSource.discountDefault = source.discountDefault;
            selectedSource.discountAmount = source.discountAmount;
            selectedSource.finalAmount = source.finalAmount;
            selectedSource.isSupport = source.isSupport;
            selectedSource.campainDesc = source.campainDesc;
            selectedSource.feeErrorCode = source.feeErrorCode;
            selectedSource.feeErrorDesc = source.feeErrorDesc;
            applySelectedSource(selectedSource);
            break;
        }
    }

    /**
     * Copies the chosen source's fields into the existing selectedSource object instead of
     * replacing it, so holders of that reference see the new values. It does nothing if either
     * object is null. The mobile and PIN status are copied only for entries that are not money
     * sources.
     */
    protected void applySource(MoneySource moneySource) {
        if (moneySource == null) {
            return;
        }
        if (selectedSource == null) {
            return;
        }

        selectedSource.bankCode = Toolbox.isEmpty(moneySource.bankCode) ? "" : moneySource.bankCode;
        selectedSource.accountNumber = Toolbox.isEmpty(moneySource.accountNumber) ? "" : moneySource.accountNumber;
        selectedSource.cardNumber = moneySource.cardNumber;
        selectedSource.fee = moneySource.fee;
        selectedSource.campainDesc = moneySource.campainDesc;
        selectedSource.discount = moneySource.discount;
        selectedSource.discountAmount = moneySource.discountAmount;
        selectedSource.finalAmount = moneySource.finalAmount;
        selectedSource.isMoneySource = moneySource.isMoneySource;
        if (!moneySource.isMoneySource) {
            selectedSource.mobileStatus = moneySource.mobileStatus;
            selectedSource.pinStatus = moneySource.pinStatus;
        }
        selectedSource.isNapasToken = moneySource.isNapasToken;
        selectedSource.isBtnAddNapas = moneySource.isBtnAddNapas;
        selectedSource.feeErrorCode = moneySource.feeErrorCode;
        selectedSource.feeErrorDesc = moneySource.feeErrorDesc;
        selectedSource.discountDefault = moneySource.discountDefault;

        applySelectedSource(selectedSource);
    }

    public void setCurrentVoucher(ListCodexResponse.Data.Codex codex) {
        pendingCodex = codex;
    }

    /**
     * Requests the NAPAS fee for the stored bankInfo, with the pending e-voucher's code or "".
     * bankInfo must be set. Both callbacks stop when the fragment is gone. On error, the default
     * handling runs with its third argument replaced by "2".
     */
    public void fetchNapasFee(MoneySource moneySource) {
        String voucherCode = pendingEVoucher != null ? pendingEVoucher.getVoucherCode() : "";
        API.getFeeNapas(bankInfo.amount, bankInfo.serviceType, bankInfo.serviceCode, bankInfo.custCode, bankInfo.tidNumber, voucherCode,
                new RequestCallback<SixStringResponse>((BaseActivity) getActivity()) {
            @Override
            public void onSuccess(SixStringResponse response) {
                if (!PaymentConfirmFragment.this.isValid()) {
                    return;
                }
                showNapasFee(moneySource, response);
            }

            @Override
            public void onError(String requestId, String errorCode, String errorMessage, String errorDesc, Response response) {
                if (!PaymentConfirmFragment.this.isValid()) {
                    return;
                }
                super.onError(requestId, errorCode, "2", errorDesc, response);
            }
        });
    }

    public void setPromoVoucher(ListCodexResponse.Data.Codex codex) {
        selectedVoucher = codex;
    }

    protected void initControl() {
        if (chooseSourceButtonView != null) {
            chooseSourceButtonView.setOnClickListener(view -> onChooseSourceClick(view));
        }
        if (confirmButtonView != null) {
            confirmButtonView.setOnClickListener(view -> onConfirmClick(view));
        }
        if (voucherButton != null) {
            voucherButton.setOnClickListener(view -> onVoucherClick(view));
        }
        View.OnClickListener promoListener = promoImageView != null ? view -> onPromoClick(view) : null;
        promoImageView.setOnClickListener(promoListener);
        promoIconView.setOnClickListener(view -> onPromoInfoClick(view));
    }

    /**
     * Checked by the asynchronous callbacks so that no UI work runs after the fragment is
     * detached, hidden or its activity is no longer valid.
     */
    @Override
    public boolean isValid() {
        return this.isAdded() && !this.isDetached() && !this.isRemoving() && !this.isHidden() && this.getActivity() != null
                && ((BaseActivity) this.getActivity()).isValid();
    }

    /**
     * A numeric value is read as millions. Example: "20" gives formatMoney(20000000). Non-numeric
     * text, or digits too large for a long, are returned unchanged.
     */
    public String formatAmount(String amount) {
        String displayAmount = amount;
        try {
            if (!Toolbox.checkNumber(displayAmount)) {
                return displayAmount;
            }
            displayAmount = Toolbox.formatMoney(Long.parseLong(displayAmount) * 1000000L);
        } catch (NumberFormatException ignored) {
        }
        return displayAmount;
    }

    /**
     * Only a VTT money-source entry that is not a NAPAS token counts as the main source; vouchers
     * depend on this.
     */
    public boolean isMainVttSource(MoneySource source) {
        return source != null && "VTT".equals(source.bankCode) && source.isMoneySource && !source.isNapasToken;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ViewIds2.fragmentConfirmPayment, container, false);
        bindViews(rootView);
        setupView();
        initControl();
        // Registered once the views are ready and unregistered in onDestroyView, so events reach
        // only a fragment that has views.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // A newer instance may already own the static view, and clearing it only when it is still
        // ours leaves that instance's reference intact.
        if (sourceNameView == boundSourceNameView) {
            sourceNameView = null;
        }
        boundSourceNameView = null;
    }

    /**
     * Both ActionEvent subscribers receive every event. Any action other than RELOAD and the two
     * NAPAS payment actions closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinish(ActionEvent event) {
        if (isValid() && event != null && !"RELOAD".equals(event.action) && !"PAYMENT_NAPAS".equals(event.action)
                && !"PAYMENT_NAPAS_SAVE_TOKEN".equals(event.action)) {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * RELOAD rebuilds the sources, fees and vouchers. A non-empty PAYMENT_NAPAS_SAVE_TOKEN
     * schedules a token-list refresh in 3000 ms, then continues like PAYMENT_NAPAS. Both store the
     * event value as the order id on the pending NAPAS source, notify the listener and close the
     * screen. Any other event, or an empty value, returns early.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActionEvent event) {
        if (event != null && "RELOAD".equals(event.action)) {
            reloadSources();
            refreshFeeByType();
            fetchVouchers();
        } else {
            if (event != null && "PAYMENT_NAPAS_SAVE_TOKEN".equals(event.action) && !"".equals(event.value)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        API.getListNapasToken(new RequestCallback<PairResponse>() {
                            @Override
                            public void onSuccess(PairResponse response) {
                                if (!PaymentConfirmFragment.this.isValid()) {
                                    return;
                                }
                                // The token list is stored in the session, and a RefreshEvent
                                // announces the change to other subscribers.
                                UserSession.getInstance().napasToken = response.secondary;
                                EventBus.getDefault().post(new RefreshEvent());
                            }
                        });
                    }
                }, 3000L);
            } else if (event == null || !"PAYMENT_NAPAS".equals(event.action) || "".equals(event.value)) {
                return;
            }
            // pendingNapasSource must have been set by the chooser before a NAPAS payment event
            // arrives.
            pendingNapasSource.napas_order_id = event.value;
            if (listener != null) {
                if (!sourceSelected) {
                    listener.onSourceSelected(pendingNapasSource);
                } else {
                    listener.onSourceSelectedWithVoucher(pendingNapasSource, selectedCodex);
                }
            }
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Any DataEvent carrying data makes the VTT and MM balances reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DataEvent event) {
        if (event != null && event.data != null) {
            refreshBalances();
        }
    }

    /**
     * Shows this screen's title, hides the listed menu items and makes sure the action bar is
     * visible.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        setTitle(titleText);
        MenuItem item = menu.findItem(ViewIds.menuSearch);
        MenuItem items = menu.findItem(ViewIds.menuCart);
        MenuItem itemf = menu.findItem(ViewIds.menuShare);
        MenuItem itemc = menu.findItem(ViewIds.menuFilter);
        MenuItem itemm = menu.findItem(ViewIds.menuHelp);
        if (itemm != null) {
            itemm.setVisible(true);
        }
        MenuItem itemt = menu.findItem(ViewIds.menuMore);
        if (item != null) {
            item.setVisible(false);
        }
        if (items != null) {
            items.setVisible(false);
        }
        if (itemf != null) {
            itemf.setVisible(false);
        }
        if (itemm != null) {
            itemm.setVisible(false);
        }
        if (itemc != null) {
            itemc.setVisible(false);
        }
        if (itemt != null) {
            itemt.setVisible(false);
        }

        ((BaseActivity) getActivity()).getSupportActionBar().show();
    }

    /**
     * After the session-timeout message is acknowledged, this screen is popped from the back
     * stack.
     */
    @Override
    public void onSessionTimedOut() {
        new MaterialDialog.Builder(getContext()).content("Có lỗi xảy ra, vui lòng thử lại sau.").positiveText("OK")
                .positiveColor(Color.parseColor("#009688")).canceledOnTouchOutside(false).onPositive((dialog, action) -> onDialogOk(dialog, action)).show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void setPrimaryId(String id) {
        primaryId = id;
    }

    /**
     * Renders one source: balance, readiness, logo, name, total, discount, campaign state and fee.
     * updateBalanceVisibility and refreshSourceView run before the field is reassigned, and the
     * callers in this class pass selectedSource itself, so both see the same object.
     */
    public void applySelectedSource(MoneySource source) {
        updateBalanceVisibility(source);
        refreshSourceView();
        if (source.isNapasToken && ((BaseActivity) getActivity()).getSupportActionBar() != null) {
            ((BaseActivity) getActivity()).setActionBarTitle(actionBarTitle);
        }
        this.selectedSource = source;
        loadSourceLogo(source);
        String accountSuffix = Toolbox.isEmpty(source.accountNumber) ? "" : " (" + Toolbox.formatCardShort(source.accountNumber) + ")";
        Toolbox.isEmpty(source.cardType);
        String sourceName = Toolbox.isEmpty(source.cardName) ? "" : source.cardName;
        String bankKey = Toolbox.isEmpty(source.bankCode) ? "" : source.bankCode;
        Bank bank = Bank.fromCode(bankKey);
        String bankName = Toolbox.isEmpty(bank.getName()) ? "" : bank.getName();
        // VTT and MM show only the bank name. Otherwise: CBS uses the card name plus the account
        // suffix; the NAPAS add button shows the NAPAS bank name; a stored token gives "Thẻ ATM "
        // plus branch and short card number. A money source uses the bank name (fixed text for MB)
        // plus the suffix. Other banks get the bank name plus " (code)", e.g. "… (BMC)".
        if (!Toolbox.isEmpty(source.bankCode) && (source.bankCode.equals("VTT") || source.bankCode.equals("MM"))) {
            if (boundSourceNameView != null) {
                boundSourceNameView.setText(bankName);
            }
        } else {
            if ("CBS".equals(bankKey)) {
                sourceName = sourceName + accountSuffix;
            } else if (source.isNapasToken) {
                if (source.isBtnAddNapas) {
                    sourceName = Toolbox.isEmpty(Bank.fromCode("NAPAS").getName()) ? "" : Bank.fromCode("NAPAS").getName();
                } else {
                    sourceName = "Thẻ ATM " + source.branch + "(" + Toolbox.formatCardShort(source.cardNumber) + ")";
                }
            } else {
                sourceName = Toolbox.isEmpty(Bank.fromCode(bankKey).getName()) ? "" : Bank.fromCode(bankKey).getName();
                if (source.isMoneySource) {
                    if ("MB".equals(bankKey)) {
                        sourceName = "Thẻ MB Active Plus";
                    }
                    sourceName = sourceName + accountSuffix;
                } else if (!"VTT".equals(bankKey)) {
                    sourceName = sourceName + " (" + bankKey + ")";
                }
            }
            if (boundSourceNameView != null) {
                boundSourceNameView.setText(sourceName);
            }
        }

        // A non-empty final amount shows the total row and highlights the "Tổng tiền thanh toán"
        // item; without one, both are cleared.
        if (!Toolbox.isEmpty(source.finalAmount)) {
            for (PaymentSourceItem info : paymentItems) {
                if (info.getLabel().equals("Tổng tiền thanh toán")) {
                    info.setHighlighted(true);
                }
            }
            totalAmountLayout.setVisibility(View.VISIBLE);
            totalAmountView.setText(Toolbox.formatMoney(source.finalAmount) + " VND");
        } else {
            for (PaymentSourceItem info : paymentItems) {
                if (info.getLabel().equals("Tổng tiền thanh toán")) {
                    info.setHighlighted(false);
                }
            }
            totalAmountLayout.setVisibility(View.GONE);
        }
        if (sourceAdapter != null) {
            sourceAdapter.setItems(paymentItems);
            sourceAdapter.notifyDataSetChanged();
        }

        // An applied voucher shows only the default discount and hides the promo icon. Without a
        // campaign, a money discount amount is preferred over the default. With a campaign, the
        // campaign percentage is shown with the icon. DATAVT follows the campaign branch only
        // while no voucher is applied. Example: campaign with discount "5" gives "5%" plus the
        // icon.
        if (discountValueView != null) {
            String defaultDiscountText = Toolbox.isEmpty(source.discountDefault) ? "" : source.discountDefault + "%";
            if ("DATAVT".equals(serviceCode)) {
                if (selectedCodex != null || Toolbox.isEmpty(source.campainDesc)) {
                    discountValueView.setText(defaultDiscountText);
                    promoIconView.setVisibility(View.GONE);
                } else {
                    if (!Toolbox.isEmpty(source.discountAmount)) {
                        discountValueView.setText(Toolbox.formatMoney(source.discountAmount) + " VND");
                    } else {
                        discountValueView.setText(!Toolbox.isEmpty(source.discount) ? source.discount + "%" : "");
                    }
                    promoIconView.setVisibility(View.VISIBLE);
                }
            } else if (selectedCodex != null) {
                discountValueView.setText(defaultDiscountText);
                promoIconView.setVisibility(View.GONE);
            } else if (Toolbox.isEmpty(source.campainDesc)) {
                if (!Toolbox.isEmpty(source.discountAmount)) {
                    discountValueView.setText(Toolbox.formatMoney(source.discountAmount) + " VND");
                } else {
                    discountValueView.setText(defaultDiscountText);
                }
                promoIconView.setVisibility(View.GONE);
            } else {
                discountValueView.setText(!Toolbox.isEmpty(source.discount) ? source.discount + "%" : "");
                promoIconView.setVisibility(View.VISIBLE);
            }
        }

        // The campaign state is taken from the source just drawn and read later by the voucher
        // methods.
        if (!Toolbox.isEmpty(source.campainDesc)) {
            hasCampaign = true;
            campaignText = source.campainDesc;
        } else {
            hasCampaign = false;
            campaignText = "";
        }

        if (discountContainer != null) {
            if (Toolbox.isEmpty(source.discount) && Toolbox.isEmpty(source.discountDefault)
                    && Toolbox.isEmpty(source.discountAmount)) {
                discountContainer.setVisibility(View.GONE);
            } else {
                discountContainer.setVisibility(View.VISIBLE);
            }
            // The second visibility call decides the result. With no discount, the row is hidden
            // when the default and the amount are both empty or a voucher is pending. With a
            // discount, it is hidden only when a voucher is pending and there is no default.
            // Example: discount "5", voucher pending and default empty gives hidden.
            boolean hideDiscount = Toolbox.isEmpty(source.discount)
                    ? Toolbox.isEmpty(source.discountDefault) && Toolbox.isEmpty(source.discountAmount) || pendingCodex != null
                    : pendingCodex != null && Toolbox.isEmpty(source.discountDefault);
            discountContainer.setVisibility(hideDiscount ? View.GONE : View.VISIBLE);
        }

        // A fee of "0" shows "Miễn phí", any other fee its formatted amount. Flow 4 relabels the
        // fee line, and an empty fee hides the whole fee block.
        if (!Toolbox.isEmpty(source.fee) && feeValueView != null) {
            feeValueView.setText(!"0".equals(source.fee) ? Toolbox.formatMoney(source.fee) + " VND" : "Miễn phí");
            if (4 == flowType && feeLabelView != null) {
                feeLabelView.setText("Phí giao dịch");
            }
        }
        feeContainer.setVisibility(!Toolbox.isEmpty(source.fee) ? View.VISIBLE : View.GONE);
    }

    /**
     * Every error dialog shown through this override closes the screen when acknowledged.
     */
    @Override
    public MaterialDialog showError(String title, String message) {
        return new MaterialDialog.Builder(getContext()).content(message).positiveText("OK").positiveColor(Color.parseColor("#009688")).canceledOnTouchOutside(false)
                .onPositive((dialog, action) -> onErrorDialogOk(dialog, action)).show();
    }

    @Override
    public MaterialDialog showProgressDialog() {
        return showProgressDialog(StringIds2.loadingMessage);
    }

    @Override
    public MaterialDialog showProgressDialog(int messageId) {
        return showProgressDialog(getString(messageId));
    }

    public void setBillCode(String code) {
        billCode = code;
    }

    /**
     * Chooses the fee builder for the flow. Each builder sends through sendBankPlusRequest, except
     * requestCodeFee, which uses the withdrawal fee call. Flows without a case, including the
     * unconfigured -100, use buildServiceFeeRequest.
     */
    public void refreshFeeByType() {
        switch (flowType) {
            case 1:
                requestPaymentFee();
                break;
            case 2:
            case 14:
            case 17:
                requestTransferFee();
                break;
            case 6:
                requestCodeFee();
                break;
            case 7:
                requestPlusFee();
                break;
            case 19:
                requestListFee();
                break;
            case 25:
            case 26:
                sendBankPlusFeeRequest();
                break;
            case 12:
            case 15:
                requestBankFee();
                break;
            case 13:
                requestReceiveFee();
                break;
            case 16:
                requestMobileFee();
                break;
            default:
                buildServiceFeeRequest();
                break;
        }
    }

    public void setServiceCodeOverride(String code) {
        serviceCodeOverride = code;
    }

    /**
     * Fee builder for flow 19. Every entry uses paymentMode and productCode with amountInput
     * unchanged. The bank list is not filtered for VTT here, and each VTT-list entry carries its
     * source code.
     */
    public void requestListFee() {
        List<FeeRequest> requestList = new ArrayList<>();

        for (MoneySource source : vttSources) {
            FeeRequest feeRequest = new FeeRequest();
            feeRequest.bankCode = "VTT";
            feeRequest.transType = paymentMode;
            feeRequest.serviceCode = productCode;
            feeRequest.amount = amountInput;
            feeRequest.bankPlusPackage = PrefsStore.getPackageVtt();
            feeRequest.sourceBankCode = source.bankCode;
            requestList.add(feeRequest);
        }
        for (MoneySource source : bankSources) {
            FeeRequest fr = new FeeRequest();
            fr.bankCode = source.bankCode;
            fr.transType = paymentMode;
            fr.serviceCode = productCode;
            fr.amount = amountInput;
            fr.bankPlusPackage = source.bankPlusPackage;
            requestList.add(fr);
        }

        String json = new Gson().toJson(requestList);
        sendBankPlusRequest(json, amountInput, requestId, displayAmount, "");
    }

    public void setServiceType(String type) {
        serviceType = type;
    }
}
