/*
 * Shows the user's linked cards and the options to link a new one, and runs the unlink flows for
 * those cards. initViews builds the card list from loadMoneySources. Tapping a card's unlink
 * control stores its position in selectedIndex and asks for confirmation, and then showPinDialog
 * picks a removal path from the source's flags and bank code. Each path sends its own API request;
 * the success handlers update the stored UserSession, show a closing dialog and refresh sources,
 * and three of them end by removing the card at selectedIndex. The package's OTP callbacks and
 * listeners call back into showPinDialog, removeMoneySource and removeSelectedCardItem.
 */
package vn.dalriza.sdk.recharge;

import com.afollestad.materialdialogs.MaterialDialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import params.BankLinkParams;

import app.peltarix.model.ItemCatalog;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.DimenIds;
import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.activities.AddMasterCardActivity;
import vn.dalriza.sdk.dialog.DialogBase;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.PairResponse;
import vn.dalriza.sdk.model.response.QuadFieldResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.payment.InputPinFragment;
import vn.dalriza.sdk.recharge.flexibleadapter.LinkCardItem;
import vn.dalriza.sdk.utils.InfraSourceManager;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.GridSpacingDecoration;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

import cymevan.ClickBinder;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.SelectableAdapter;

public class LinkBankFragment extends BaseFragment2 implements FlexibleAdapter.OnItemClickListener {

    @BindView(3845)
    TextView listCardTitle;
    @BindView(3362)
    TextView addCardTitle;
    @BindView(3844)
    RecyclerView listCard;
    @BindView(3745)
    View internationalBank;
    @BindView(3954)
    View localBank;
    /**
     * Filled only by loadMoneySources; its order becomes the order of the cards.
     */
    private List<MoneySource> moneySources = new ArrayList<>();
    /**
     * Adapter data. Entry i wraps moneySources entry i until a card is removed, because removal
     * shrinks only this list.
     */
    private List<LinkCardItem> cardItems = new ArrayList<>();
    private Unbinder unbinder;
    private FlexibleAdapter adapter;
    /**
     * Position of the card being removed, or -1 before any unlink tap. A later unlink tap
     * overwrites it.
     */
    private int selectedIndex = -1;

    /**
     * A card tap does nothing here; removal starts from the item's unlink listener set in
     * initViews.
     */
    @Override
    public boolean onItemClick(View view, int position) {
        return true;
    }

    @OnClick(3745)
    void linkInternationalBank() {
        // Returns early when the fragment has no activity or when checkClick() refuses the click.
        if (getActivity() == null || !checkClick()) {
            return;
        }
        startActivity(new Intent(getActivity(), AddMasterCardActivity.class));
    }

    @OnClick(3954)
    void linkLocalBank() {
        if (getActivity() == null || !checkClick()) {
            return;
        }
        // Pushes the new fragment on whichever host this fragment runs in. Outside the main
        // activity, the host must be a VttChargeContainer or the cast throws.
        if (Toolbox.isInMainFrmActivity()) {
            ((MainFragmentActivity) getActivity()).addFragment(new ItemCatalog(), new LinkLocalBankFragment());

        } else {
            ((VttChargeContainer) getActivity()).addFragment("", new LinkLocalBankFragment());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ViewIds2.FRAGMENT_LINK_BANK, container, false);
        // Binding must happen here, before onViewCreated runs initViews, which uses the bound
        // views; onDestroyView releases them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Runs each time the menu is prepared, which needs the setHasOptionsMenu(true) call made
        // in initViews.
        setTitle("Liên kết thẻ");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        setHasOptionsMenu(true);
        internationalBank.setVisibility(PrefsStore.isFlagCbs() ? View.VISIBLE : View.GONE);
        // Must run before the size check below, which chooses between the card list and the
        // empty-state title.
        loadMoneySources();

        if (moneySources.size() > 0) {
            listCard.setVisibility(View.VISIBLE);
            listCardTitle.setVisibility(View.VISIBLE);
            addCardTitle.setText("THÊM THẺ");
            // The adapter starts on cardItems, which is cleared, refilled and then pushed with
            // updateDataSet a few lines down.
            adapter = new FlexibleAdapter<>(cardItems, this);
            adapter.setMode(SelectableAdapter.Mode.SINGLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listCard.setLayoutManager(linearLayoutManager);
            listCard.setAdapter(adapter);
            listCard.addItemDecoration(new GridSpacingDecoration(0, 0, (int) getResources().getDimension(DimenIds.ITEM_SPACING), 0));
            cardItems.clear();
            for (int i = 0, size = moneySources.size(); i < size; i++) {
                // Ids come from the index in moneySources, e.g. "Card_0" and "Card_1" for two
                // sources.
                LinkCardItem item = new LinkCardItem("Card_" + i);
                item.setMoneySource(moneySources.get(i));
                // The position handed over here becomes selectedIndex in confirmRemoveCard.
                item.setUnlinkListener((source, position) -> {
                    confirmRemoveCard(source, position);
                });
                cardItems.add(item);
            }
            adapter.updateDataSet(cardItems);
        } else {
            // Empty case: only the heading changes, and the list views keep their layout
            // visibility.
            addCardTitle.setText("CHỌN HÌNH THỨC LIÊN KẾT");
        }
        // Both link options also dispatch through onLinkOptionClick, which reaches the same
        // methods as the @OnClick handlers.
        ClickBinder.bind(internationalBank, localBank).onClick(v -> {
            onLinkOptionClick(v);
        });
    }

    private void confirmRemoveCard(MoneySource moneySource, int position) {
        if (!checkClick()) {
            return;
        }
        // Stored before the dialog so that whichever success handler runs later removes this card.
        selectedIndex = position;
        String mTitle;
        String mMessage;
        // The two codes checked here get account wording, and every other source is worded as a
        // card; unlinkBankAccount checks the same pair.
        if ("ABB".equals(moneySource.bankCode) || "ABBANK".equals(moneySource.bankCode)) {
            mMessage = "Bạn có chắc chắn muốn xoá tài khoản này không?";
            mTitle = "Xoá liên kết tài khoản";
        } else {
            mMessage = "Bạn có chắc chắn muốn xoá thẻ này không?";
            mTitle = "Xoá liên kết thẻ";
        }
        DialogBase dialogBase = new DialogBase(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogBase.setTitle(mTitle);
        dialogBase.setContent(mMessage);
        dialogBase.setTextConfirm("XÁC NHẬN");
        dialogBase.setTextCancel("HUỶ");
        dialogBase.setOnResult(new DialogBase.OnResultListener() {
            @Override
            public void confirm() {
                // Only confirm moves on. Cancel sends nothing but leaves selectedIndex set.
                LinkBankFragment.this.showPinDialog(moneySource);
            }

            @Override
            public void onCancel() {

            }
        });
        dialogBase.show();


    }

    /**
     * Chooses how a source is unlinked. Napas tokens, the PIN-based money-source codes and codes
     * accepted by isSpLinkBankNewBase get a PIN listener and open InputPinFragment. The e-banking
     * cases that call unlinkBidv or cancelBvbCard send at once with no PIN, and every other source
     * only gets a toast asking the user to visit a bank branch. It is package-private so
     * CancelBvbCardOtpListener can rerun it on resend.
     */
    final void showPinDialog(MoneySource moneySource) {
        if (!checkClick()) {
            return;
        }
        if (moneySource == null) {
            return;
        }

        int resourId = StringIds2.INPUT_PIN_TITLE;
        InputPinFragment.OnPinEnteredListener listener;
        // Napas tokens are checked first, so a token source takes this path whatever its other
        // flags are.
        if (moneySource.isNapasToken) {
            listener = (pin) -> removeNapasCard(moneySource, pin);
        } else if (moneySource.isMoneySource || moneySource.isEBanking) {
            // bankCode must be non-null here, because a switch on a null String throws.
            switch (moneySource.bankCode) {
                case "MB":
                case "CBS":
                case "BMC":
                    // These codes share removeMoneySource, and RemoveMoneySourceCallback runs its
                    // OTP loop.
                    listener = (pin) -> removeMoneySourceWithPin(moneySource, pin);
                    break;
                case "BIDV":
                    if (moneySource.isEBanking) {
                        unlinkBidv();
                    } else {
                        showToastMsg("Quý khách vui lòng đến điểm giao dịch ngân hàng gần nhất để hủy dịch vụ BankPlus " + moneySource.bankCode);
                    }
                    // Returns without the PIN dialog, both after a direct request and after the
                    // toast.
                    return;
                case "BVB":
                    if (moneySource.isEBanking) {
                        cancelBvbCard(moneySource);
                    } else {
                        showToastMsg("Quý khách vui lòng đến điểm giao dịch ngân hàng gần nhất để hủy dịch vụ BankPlus " + moneySource.bankCode);
                    }
                    return;
                default:
                    // Other codes use the unlinkBankAccount path only when
                    // Toolbox.isSpLinkBankNewBase accepts them.
                    if (Toolbox.isSpLinkBankNewBase(moneySource.bankCode)) {
                        listener = (pin) -> unlinkBankAccount(moneySource, pin);
                    } else {
                        showToastMsg("Quý khách vui lòng đến điểm giao dịch ngân hàng gần nhất để hủy dịch vụ BankPlus " + moneySource.bankCode);
                        return;
                    }
                    break;

            }
        } else {
            showToastMsg("Quý khách vui lòng đến điểm giao dịch ngân hàng gần nhất để hủy dịch vụ BankPlus " + moneySource.bankCode);
            return;
        }

        // Reached only with listener assigned, because each branch above that leaves it unset
        // returns.
        InputPinFragment
                .newInstanceWithTitleRes(resourId, listener)
                .show(getFragmentManager(), "");
    }


    private void removeNapasCard(MoneySource moneySource, String pin) {
        removeNapasToken(moneySource.tokenId, pin);
    }

    private void removeNapasToken(String tokenID, String pin) {
        API.removeNapasToken(tokenID, pin, new RequestCallback<PairResponse>(this) {
            @Override
            public void onSuccess(PairResponse responseObject) {
                // The reply's secondary field becomes the session's Napas token and is saved
                // before the dialog opens. Closing the dialog removes the card at selectedIndex.
                String mainToken = responseObject.secondary;
                UserSession userSession = UserSession.getInstance();
                userSession.napasToken = mainToken;
                PrefsStore.saveUserInfo(userSession);
                new MaterialDialog.Builder(LinkBankFragment.this.getContext())
                        .positiveText("ĐÓNG")
                        .content("Hủy liên kết thẻ ATM nội địa thành công")
                        .onPositive((x, which) -> removeSelectedCardItem())
                        .cancelable(false)
                        .show();
                // Cập nhật lại thông tin nguồn tiền
                InfraSourceManager.INSTANCE.fetchSourcesInfo(LinkBankFragment.this.getContext());
            }
        });
    }

    private void cancelBvbCard(MoneySource moneySource) {
        // No PIN is sent. An "OTP" error reply leads through CancelBvbCardCallback to the OTP
        // dialog, and the card is removed only when VerifyOtpCallback succeeds. The activity must
        // be a BaseActivity.
        API.cancelCardBVB(new CancelBvbCardCallback(this, (BaseActivity) getActivity(), moneySource));
    }

    private void unlinkBankAccount(MoneySource moneySource, String pin) {
        // tokenId is what sendUnlinkBank later uses to drop the entry from the stored e-banking
        // JSON.
        BankLinkParams params = new BankLinkParams("DALRIZA", "VTT", moneySource.bankCode, moneySource.typeEbanking, moneySource.accountNumber,
                Toolbox.getShortBankNameWithBankCode(moneySource.bankCode), moneySource.tokenId);
        // Only the two account-worded codes set transferType; other sources leave it as
        // BankLinkParams built it.
        if ("ABB".equals(moneySource.bankCode) || "ABBANK".equals(moneySource.bankCode)) {
            params.transferType = "ACCOUNT";
        }
        sendUnlinkBank(params, pin);
    }

    @SuppressWarnings("unchecked")
    final void removeSelectedCardItem() {
        if (selectedIndex >= 0 && selectedIndex < cardItems.size()) {
            cardItems.remove(selectedIndex);
            adapter.updateDataSet(cardItems, true);
        }
    }

    private void removeMoneySourceWithPin(MoneySource moneySource, String pin) {
        // The OTP channel is read once from BaseActivity.otpType, and the callback keeps it for
        // every resend.
        boolean isSms = "SMS".equals(BaseActivity.otpType);
        removeMoneySource(isSms, false, moneySource, pin, "");
    }

    /**
     * Each call sends a fresh order id. With isResendOTP false (first send or resend), that id is
     * stored in pendingOrderId and the verify id is empty. With true (submitting an OTP), the
     * stored id goes out as the verify id and pendingOrderId is cleared. Example: a first call
     * with id A sets pending to A; confirming OTP X sends new id B, verify id A and code X, and
     * leaves pending empty.
     */
    final void removeMoneySource(boolean isSms, boolean isResendOTP, MoneySource moneySource, String pin, String otp) {
        String oderId = Toolbox.getOrderId();
        String oderIdVerify = "";
        if (!isResendOTP) {
            pendingOrderId = oderId;
        } else {
            oderIdVerify = pendingOrderId;
            pendingOrderId = "";
        }
        API.removeMoneySource(isSms, moneySource.accountNumber, moneySource.bankCode, moneySource.cardName,
                oderId, oderIdVerify, otp, pin, new RemoveMoneySourceCallback(this, this, moneySource, isSms, pin));
    }

    /**
     * Rebuilds moneySources from the session JSON, the e-banking list and Toolbox's Napas list. A
     * map keyed by bank code keeps one source per code, with a later put replacing an earlier one.
     * CBS and MB sources from the second pass go to cbsList so several can be kept.
     */
    private void loadMoneySources() {
        moneySources.clear();
        List<MoneySource> cbsList = new ArrayList<>();
        Map<String, MoneySource> moneySourceList = new HashMap<>();

        // A first-pass source is kept only when its bankCode occurs anywhere in this string, since
        // contains is a substring test.
        String bankSources = PrefsStore.getLstBankSupportTransferCard();

        String ebankingJson = UserSession.getInstance().moneySources;
        if (!Toolbox.isEmpty(ebankingJson)) {
            List<MoneySource> ebankingSources = Arrays.asList(new Gson().fromJson(ebankingJson, MoneySource[].class));
            if (ebankingSources.size() > 0) {
                for (MoneySource source : ebankingSources) {
                    // This pass drops nulls, empty codes, CBS and VTT.
                    if (source == null || "".equals(source.bankCode) || "CBS".equals(source.bankCode) || "VTT".equals(source.bankCode)) {
                        continue;
                    }
                    if (bankSources.contains(source.bankCode)) {
                        moneySourceList.put(source.bankCode, source);
                    }
                }
            }
        }

        String moneySourcesJson = UserSession.getInstance().moneySources;
        if (!Toolbox.isEmpty(moneySourcesJson)) {
            List<MoneySource> allSources = Arrays.asList(new Gson().fromJson(moneySourcesJson, MoneySource[].class));
            if (allSources.size() > 0) {
                for (MoneySource source : allSources) {
                    if (source.bankCode.equals("VTT")) {
                        continue;
                    }
                    // The flag set here lets the filter below and showPinDialog treat the entry as
                    // a money source; a source with the same code replaces the first-pass entry in
                    // the map.
                    source.isMoneySource = true;
                    if ("CBS".equals(source.bankCode) || "MB".equals(source.bankCode)) {
                        cbsList.add(source);
                    } else {
                        moneySourceList.put(source.bankCode, source);
                    }
                }
            }
        }

        String ebankingSources = UserSession.getInstance().ebankingJson;
        if (!Toolbox.isEmpty(ebankingSources)) {
            List<MoneySource> listEbanking = Toolbox.getListEbanking(ebankingSources);
            // E-banking entries go straight into moneySources, ahead of everything that comes from
            // cbsList.
            moneySources.addAll(listEbanking);
        }

        if (moneySourceList.size() > 0) {
            for (Map.Entry<String, MoneySource> entry : moneySourceList.entrySet()) {
                cbsList.add(entry.getValue());
            }
            // Sorting happens only when the map has entries; otherwise the CBS and MB entries keep
            // their JSON order.
            Collections.sort(cbsList, (o1, o2) ->
                    compareByPriority(o1, o2)
            );
        }
        // Cập nhật Thêm danh sách thẻ NAPAS. Thẻ ATM Nội địa
        List<MoneySource> listMoneyNapas = Toolbox.getListNapasManager();
        // Napas tokens are appended after the sort, so they keep the order Toolbox returns.
        if (listMoneyNapas != null && listMoneyNapas.size() > 0) {
            cbsList.addAll(listMoneyNapas);
        }

        // CBS entries always pass. Napas tokens pass unless flagged isBtnAddNapas, MB passes only
        // when marked as a money source, and every other entry is dropped.
        for (MoneySource moneySource : cbsList) {
            String code;
            if (Toolbox.isEmpty(moneySource.bankCode)) {
                code = "";
            } else {
                code = moneySource.bankCode;
            }
            if ("CBS".equals(code)) {
                moneySources.add(moneySource);
                continue;
            }
            if (moneySource.isNapasToken) {
                if (moneySource.isBtnAddNapas) {
                    continue;
                }
                moneySources.add(moneySource);
            } else if (moneySource.isMoneySource && "MB".equals(code)) {
                moneySources.add(moneySource);
            }
        }

        // Xét lại danh sách nguồn tiền chỉ hỗ trợ liên kết ngân hàng Vietinbank
        List<MoneySource> lstVietinbank = new ArrayList<>();
        // Keeps, in their current order, only the entries whose bankCode equals the single code
        // checked here, so initViews shows the empty state when none match. Every entry, including
        // e-banking ones, must have a non-null bankCode.
        for (MoneySource bankItem: moneySources) {
            if (bankItem.bankCode.equals("VIETINBANK")) {
                lstVietinbank.add(bankItem);
            }
        }
        moneySources.clear();
        moneySources.addAll(lstVietinbank);
    }

    /**
     * Written by removeMoneySource and read by RemoveMoneySourceCallback when it builds the OTP
     * dialog, so it must be set before that error reply arrives.
     */
    String pendingOrderId;

    /**
     * Sorts by descending priority. For o1 = 5 and o2 = 3 it returns 3 - 5 = -2, so the entry with
     * priority 5 sorts first.
     */
    private static int compareByPriority(MoneySource o1, MoneySource o2) {
        int p1 = o1.priority;
        int p2 = o2.priority;
        return p2 - p1;
    }

    private void onLinkOptionClick(View v) {
        // Dispatches by view id; any other view is ignored.
        int resId = v.getId();
        if (resId == ViewIds.LINK_INTERNATIONAL) {
            linkInternationalBank();
            return;
        }
        if (resId == ViewIds.LINK_LOCAL) {
            linkLocalBank();
        }
    }

    private void unlinkBidv() {
        if (!checkClick()) {
            return;
        }
        // The account number comes from the source stored under "VTT", not from the tapped card.
        // Without that source, nothing is sent.
        MoneySource bidvSource = Toolbox.getMoneySrc("VTT");
        if (bidvSource == null) {
            return;
        }
        API.unLinkBIDV(bidvSource.accountNumber, new RequestCallback<QuadFieldResponse>(this) {
            @Override
            public void onSuccess(QuadFieldResponse responseObject) {
                UserSession userSession = UserSession.getInstance();
                // The entry removed by Toolbox.removeBIDVEbanking leaves the stored e-banking JSON
                // before the dialog opens.
                userSession.ebankingJson = Toolbox.removeBIDVEbanking(userSession.ebankingJson);
                PrefsStore.saveUserInfo(userSession);
                // Closing runs onConfirmed, whose body is empty, so cardItems and selectedIndex
                // stay as they are.
                new MaterialDialog.Builder(LinkBankFragment.this.getContext())
                        .positiveText("ĐÓNG")
                        .content(LinkBankFragment.this.getActivity().getString(StringIds2.UNLINK_SUCCESS_MESSAGE))
                        .onPositive((x, which) -> LinkBankFragment.this.onConfirmed(x))
                        .cancelable(false)
                        .show();
                // Cập nhật lại thông tin nguồn tiền
                InfraSourceManager.INSTANCE.fetchSourcesInfo(LinkBankFragment.this.getContext());
            }

            @Override
            public void onError(String errorCode, String errorTitle, String errorMessage, String type, Response response) {
                super.onError(errorCode, errorTitle, errorMessage, type, response);
            }
        });
    }

    private void onConfirmed(DialogInterface dialog) {
    }

    private void sendUnlinkBank(BankLinkParams params, String pin) {
        if (!checkClick()) {
            return;
        }
        API.unLinkBank(params, pin, new RequestCallback<Response>(this) {
            @Override
            public void onSuccess(Response response) {
                // Without a tokenId, nothing is updated, shown or refreshed.
                if (Toolbox.isEmpty(params.tokenId)) {
                    return;
                }
                UserSession userSession = UserSession.getInstance();
                userSession.ebankingJson = Toolbox.unLinkBanking(userSession.ebankingJson, params.tokenId);
                PrefsStore.saveUserInfo(userSession);

                // Closing this dialog leaves the screen through back() instead of removing a card.
                new MaterialDialog.Builder(LinkBankFragment.this.getContext())
                        .positiveText("ĐÓNG")
                        .content(LinkBankFragment.this.getActivity().getString(StringIds2.UNLINK_SUCCESS_MESSAGE))
                        .onPositive((x, which) -> LinkBankFragment.this.back())
                        .cancelable(false)
                        .show();
                // Cập nhật lại thông tin nguồn tiền
                InfraSourceManager.INSTANCE.fetchSourcesInfo(LinkBankFragment.this.getContext());
            }
        });
    }

}
