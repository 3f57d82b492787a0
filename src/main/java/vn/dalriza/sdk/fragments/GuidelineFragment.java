/*
 * Builds the guide screen for one service. onCreateView binds the views and sets the action-bar
 * title when one was given, then loadGuideItems picks the step list from serviceType and, for some
 * types, also shows a bank grid or a map image. Bank codes come from TransferRecord rows in the
 * transfer Realm; when a preference flag asks for a refresh, they are first fetched from the API
 * and saved, and the grid is drawn when the response arrives. The confirm button opens the
 * matching payment screen for a few types, re-enables the up arrow and counts the visit per
 * service code in preferences.
 */
package vn.dalriza.sdk.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import com.bumptech.glide.request.RequestOptions;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import app.peltarix.model.FormValues;
import app.peltarix.model.GuideItem;
import app.peltarix.model.ItemCatalog;
import app.peltarix.model.ServiceBill;
import app.peltarix.model.TransactionDetail2;
import app.peltarix.model.TransferData;

import vn.dalriza.sdk.AttrIds;
import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.adapter.BankListGuideAdapter;
import vn.dalriza.sdk.adapter.GuideAdapter;
import vn.dalriza.sdk.fragments.telcoservice.TelcoServicePaymentFragment;
import vn.dalriza.sdk.fragments.transfermoney.TransferCardFragment;
import vn.dalriza.sdk.fragments.transfermoney.TransferMobileFragment;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.SingleStringResponse;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.recharge.RechargeFragment;
import vn.dalriza.sdk.telcopayment.buydata.TelcoDataPaymentFragment;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.ServiceGuideProvider;
import vn.dalriza.sdk.utils.ServiceType;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

import cymevan.RealmManager;
import cymevan.TransferRecord;

/**
 * Shows the guide steps for one ServiceType, plus a bank grid or a map for some types. Its title
 * and type come through the constructor and its service through setServiceInfo, rather than a
 * Bundle, and the lint check against that is suppressed.
 */
@SuppressLint("ValidFragment") public class GuidelineFragment extends Fragment {

    /**
     * Bound from the layout in onCreateView and used by loadGuideItems, which runs in that same
     * call, so they are set before any of the show methods run.
     */
    @BindView(3964) RecyclerView mGuideStepLv;
    @BindView(3963) RecyclerView mBanksLv;
    @BindView(3736) ImageView mVietNamMapImv;
    @BindView(3859) LinearLayout mLoadingLl;
    private GuideAdapter guideAdapter;
    private BankListGuideAdapter bankListAdapter;
    /**
     * Starts empty, so the showBankList call at the end of loadGuideItems draws nothing until a
     * code list has been built.
     */
    private List<String> bankNames;
    private String actionTitle = "";
    private List<GuideItem> guideItems;
    /**
     * Filled by the pre-draw listener in showVietnamMap with the map view's measured size.
     */
    int mapHeight = 0, mapWidth = 0;
    /**
     * Opened in loadBankList and read by buildBankCodes and saveBanks, so those two run only after
     * loadBankList.
     */
    private Realm realm;
    /**
     * Read from the arguments in onViewCreated and passed on to the card transfer screen.
     */
    private ArrayList<TransferData> transferMoneyResponses;
    private TransactionDetail2 serviceInfo;
    /**
     * Handed to the landline screen when it is non-null.
     */
    private ServiceBill paymentInfo;
    private ServiceType serviceType;
    private int flag;

    /**
     * Stores the title and type that onCreateView and loadGuideItems read; the two lists start
     * empty so they are non-null before loading.
     */
    public GuidelineFragment(String actionTitle, ServiceType pServiceType) {
        bankNames = new ArrayList<>();
        guideItems = new ArrayList<>();
        this.actionTitle = actionTitle;
        serviceType = pServiceType;
    }

    /**
     * The service handed on to the data and landline screens; call this before the view is
     * created, as onViewCreated reads it.
     */
    public void setServiceInfo(TransactionDetail2 serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    private void loadBankList() {
        // Opens the transfer Realm before either branch, since both branches end in
        // buildBankCodes.
        realm = RealmManager.getTransferRealm();
        // The preference marks the cached bank records as stale. The remote list is fetched only
        // then; otherwise the stored records are used directly.
        if (PrefsStore.isListMoneyTransferEvo()) {
            // Shows the loading panel while the request runs; onSuccess hides it.
            mLoadingLl.setVisibility(View.VISIBLE);
            API.getlistBankTransfer(new RequestCallback<SingleStringResponse>() {
                @Override
                public void onSuccess(SingleStringResponse pResponse) {
                    mLoadingLl.setVisibility(View.GONE);
                    String responseString = pResponse.value;
                    // The flag is cleared before parsing and set again in the catch, so a response
                    // that fails to parse or save is fetched again next time.
                    PrefsStore.setListMoneyTransferEvo(false);
                    try {
                        List<FormValues> arrResponse =
                                Arrays.asList((new Gson()).fromJson(responseString, FormValues[].class));
                        // For a non-empty list, saving replaces the stored TransferRecord rows, so
                        // buildBankCodes reads the fresh ones. showBankList is needed here because
                        // the earlier call in loadGuideItems ran before the response, with an
                        // empty list.
                        saveBanks(arrResponse);
                        bankNames = buildBankCodes();
                        showBankList();
                    } catch (Exception e) {
                        e.printStackTrace();
                        PrefsStore.setListMoneyTransferEvo(true);
                    }
                }
            });
        } else {
            // With fresh records already cached, the codes are built synchronously, so the
            // showBankList call that follows in loadGuideItems draws them.
            bankNames = buildBankCodes();
        }
    }

    private void showBankList() {
        // This method never hides the grid; an empty list just leaves it as it was.
        if (bankNames.size() > 0) {
            mBanksLv.setVisibility(View.VISIBLE);
            // Three columns per row.
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);
            mBanksLv.setLayoutManager(mLayoutManager);
            bankListAdapter = new BankListGuideAdapter(getContext(), bankNames);
            mBanksLv.setAdapter(bankListAdapter);
        }
    }

    private void loadGuideItems() {
        ServiceGuideProvider serviceGuideProvider = new ServiceGuideProvider();
        // Each case picks the provider's step list. The two transfer-to-bank cases also load the
        // bank list, and the electricity and water cases also show the map. GO_VIET keeps the
        // empty list from the constructor.
        switch (serviceType) {
            case FUNDIN: //NẠP TIỀN TỪ THẺ NGÂN HÀNG
                guideItems = serviceGuideProvider.getCardTopUpGuide();
                break;
            case FUNDOUT: //RÚT TIỀN TỪ ATM
                guideItems = serviceGuideProvider.getCashWithdrawGuide();
                break;
            case GO_VIET: //ĐẶT XE GO-VIET
                break;
            case TRANSFER_TO_BANK_ACCOUNT:
                guideItems = serviceGuideProvider.getBankTransferGuide();
                loadBankList();
                break;
            case VINMEC: //ĐẶT LỊCH KHÁM TỔNG QUÁT TẠI VINMEC
                guideItems = serviceGuideProvider.getHealthCheckGuide();
                break;
            case PRUDENTIAL: //THANH TOÁN BỆNH NHÂN PRUDENTIAL
                guideItems = serviceGuideProvider.getInsurancePaymentGuide();
                break;
            case JUPVIEC: //HỖ TRỢ CÔNG VIỆC NHÀ
                guideItems = serviceGuideProvider.getHousekeeperGuide();
                break;
            case FOODIZI: //THANH TOÁN ĐỒ ĂN
                guideItems = serviceGuideProvider.getFoodDeliveryGuide();
                break;
            case TOYOTA: //THANH TOÁN TOYOTA
                guideItems = serviceGuideProvider.getToyotaFinanceGuide();
                break;
            case BUY_DATA: //MUA DATA
                guideItems = serviceGuideProvider.getDataPackageGuide();
                break;
            case TRANSFER_MONEY: //CHUYỂN TIỀN VỀ NHÀ
                guideItems = serviceGuideProvider.getHomeTransferGuide();
                break;
            case CINEMA: //PHIM TẠI RẠP
                guideItems = serviceGuideProvider.getMovieTicketGuide();
                break;
            case CAR_TICKET: //VÉ XE KHÁCH NHÀ XE
                guideItems = serviceGuideProvider.getBusTicketGuide();
                break;
            case SCHOOL_FEE: //THANH TOÁN HỌC PHÍ
                guideItems = serviceGuideProvider.getTuitionFeeGuide();
                break;
            case TRANSFER_TO_BANK_NUMBER: //CHUYỂN TIỀN ĐẾN THẺ NGÂN HÀNG
                guideItems = serviceGuideProvider.getAtmTransferGuide();
                loadBankList();
                break;
            case PAY_CREDIT: //THANH TOÁN THẺ TÍN DỤNG
                guideItems = serviceGuideProvider.getVisaPaymentGuide();
                break;
            case TOP_UP_PHONE: //NẠP TIỀN ĐIỆN THOẠI
                guideItems = serviceGuideProvider.getMobileTopUpGuide();
                break;
            case PAY_VIETTEL_PHONE: //THANH TOÁN CƯỚC THUÊ BAO VIETTEL
                guideItems = serviceGuideProvider.getWirelessLandlineGuide();
                break;
            case PAY_VIETTEL_PHONE_LANDLINE:
                guideItems = serviceGuideProvider.getWiredLandlineGuide();
                break;
            case PAY_PHONE:
                guideItems = serviceGuideProvider.getTvDiscountGuide();
                break;
            case VIETTEL_TV: //THANH TOÁN VIETTEL TV
                guideItems = serviceGuideProvider.getTvBillGuide();
                break;
            case VIETTEL_INTERNET: //THANH TOÁN INTERNET VIETTEL
                guideItems = serviceGuideProvider.getInternetBillGuide();
                break;
            case PAY_ELECTRICITY: //THANH TOÁN TRẢ SAU ĐIỆN
                showVietnamMap();
                guideItems = serviceGuideProvider.getElectricityBillGuide();
                break;
            case PAY_WATER: //THANH TOÁN TRẢ SAU NƯỚC
                showVietnamMap();
                guideItems = serviceGuideProvider.getWaterBillGuide();
                break;
            case TRANSFER_TO_PHONE: //CHUYỂN CHO SỐ ĐIỆN THOẠI BẤT KỲ
                guideItems = serviceGuideProvider.getPhoneTransferGuide();
                break;
            case BILL_SHARING: //CHIA TIỀN HÓA ĐƠN
                guideItems = serviceGuideProvider.getBillSplitGuide();
                break;
            // Any other type keeps the empty step list and hides the loading panel and the map.
            default:
                mLoadingLl.setVisibility(View.GONE);
                mVietNamMapImv.setVisibility(View.GONE);
                break;
        }

        // Both calls run for every type; showBankList draws nothing while bankNames is empty, as
        // it is for types that never call loadBankList.
        showGuideSteps();
        showBankList();
    }

    private void showGuideSteps() {
        // Lays the steps out as a single vertical column.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mGuideStepLv.setLayoutManager(mLayoutManager);
        guideAdapter = new GuideAdapter(getContext(), guideItems);
        mGuideStepLv.setAdapter(guideAdapter);
    }

    private void showVietnamMap() {
        // Made visible first so the image view takes part in layout and has a measured size when
        // the pre-draw listener runs.
        mVietNamMapImv.setVisibility(View.VISIBLE);
        ViewTreeObserver vto = mVietNamMapImv.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself so it records the size on the first draw only;
                // returning true lets that draw go ahead.
                mVietNamMapImv.getViewTreeObserver().removeOnPreDrawListener(this);
                mapHeight = mVietNamMapImv.getMeasuredHeight();
                mapWidth = mVietNamMapImv.getMeasuredWidth();
                return true;
            }
        });
        // Loads the image that Toolbox.getImageId resolves by name into the map view, with its
        // size overridden by mapWidth and mapHeight as they stand at this call.
        RequestOptions options = new RequestOptions().override(mapWidth, mapHeight);
        Glide.with(mVietNamMapImv).applyDefaultRequestOptions(options)
                .load(Toolbox.getImageId(getContext(), "map"))
                .into(mVietNamMapImv);
    }

    private List<String> buildBankCodes() {
        // Builds strBanks so that every piece is preceded by a comma, from each bank's two typed
        // records plus a fixed extra code for banks in the preference list. For example, records
        // holding "A,B" and "C" give ",A,B,C".
        List<MoneySource> list = Toolbox.getListBanks("ALL");
        StringBuilder strBanks = new StringBuilder();
        for (MoneySource gd : list) {
            TransferRecord recordNapas = realm.where(TransferRecord.class)
                    .equalTo("bankCode", gd.bankCode)
                    .equalTo("type", "NAPAS")
                    .findFirst();

            TransferRecord recordCitad = realm.where(TransferRecord.class)
                    .equalTo("bankCode", gd.bankCode)
                    .equalTo("type", "CITAD")
                    .findFirst();

            // Either record may be missing; a bank with neither adds nothing.
            if (recordNapas != null) {
                strBanks.append(",").append(recordNapas.getBankCodes());
            }
            if (recordCitad != null) {
                strBanks.append(",").append(recordCitad.getBankCodes());
            }
            //Nếu tồn tại trong danh sách ngân hàng hỗ trợ chuyển tiền MBS thì thêm MBS
            if (PrefsStore.getLstBankSupportTransferMbs().contains(gd.bankCode)) {
                strBanks.append(",").append("MBS");
            }
        }

        // The row whose bankCode is "ALL" lists the candidate codes to display; without that row
        // the grid stays empty.
        TransferRecord record = realm.where(TransferRecord.class)
                .equalTo("bankCode", "ALL")
                .findFirst();

        if (record != null) {
            // The fixed extra code is appended to the candidates. Example: candidates "A,B",
            // strBanks ",A" and a session present, so A is kept by the string match and B only if
            // checkBankHas accepts it.
            return filterBanks(record.getBankCodes() + "," + "MBS", strBanks.toString());
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Splits on commas and drops empty tokens, such as those from ",,". With no session every code
     * is kept. With a session a code is kept only if checkBankHas accepts it or it occurs in
     * strBanks as a whole code, so "ABC" does not match inside ",ABCD".
     */
    private List<String> filterBanks(String str, String strBanks) {
        List<String> mListBanks = new LinkedList<>();
        if (Toolbox.isEmpty(str)) {
            return mListBanks;
        }

        String banksArr[] = str.split(",");
        if (banksArr.length > 0) {
            for (String bank : banksArr) {
                if (!"".equals(bank)) {
                    if (Toolbox.isEmpty(UserSession.getInstance().sessionId)) {
                        mListBanks.add(bank);
                    } else {
                        // Appending a comma lets the last code match too: with strBanks ",A,B" the
                        // test string ",A,B," contains ",B,".
                        if (Toolbox.checkBankHas(bank) || (strBanks + ",").contains("," + bank + ",")) {
                            mListBanks.add(bank);
                        }
                    }
                }
            }
        }

        return mListBanks;
    }

    /**
     * Deletes every row in results; it must run inside a Realm write transaction, which saveBanks
     * provides.
     */
    private static void clearRealmResults(final RealmResults<TransferRecord> results,
                                          Realm realm) {
        results.deleteAllFromRealm();
    }

    private void saveBanks(List<FormValues> pBanksList) {
        // A null or empty response leaves the stored records as they are, so an empty list never
        // wipes the cache.
        if (pBanksList == null || pBanksList.size() == 0) {
            return;
        }
        // Old rows are deleted and new rows are written in two separate transactions; the deletion
        // is committed before the copying starts.
        final RealmResults<TransferRecord> results = realm.where(TransferRecord.class).findAll();
        realm.executeTransaction(transactionRealm -> clearRealmResults(results, transactionRealm));
        realm.executeTransaction(transactionRealm -> {
            for (FormValues bank : pBanksList) {
                // Each FormValues becomes one TransferRecord copied into the Realm.
                TransferRecord transferRecord = new TransferRecord(bank);
                transactionRealm.copyToRealm(transferRecord);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater localLayoutInflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without attaching; the container attaches the returned view.
        View rootView = localLayoutInflater.inflate(ViewIds2.FRAGMENT_GUIDELINE, container, false);
        ButterKnife.bind(this, rootView);
        // An empty title leaves the action bar unchanged. Otherwise the up arrow is hidden until
        // understand_click turns it back on.
        if (!actionTitle.isEmpty()) {
            ((BaseActivity) this.getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            ((BaseActivity) this.getActivity()).setActionBarTitle(actionTitle);
        }
        // Runs after binding because it touches the bound views.
        loadGuideItems();

        return rootView;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle;
        // The transfer list is read from the arguments only once, and only for a service whose
        // agent code is "TRANSACC" or "TRANSCARD". For any other service it stays null, and
        // TRANSFER_TO_BANK_NUMBER passes that null on.
        if (((null != serviceInfo)) &&
                (transferMoneyResponses == null) &&
                ("TRANSACC".equals(serviceInfo.agentCodeCustomer)
                        || "TRANSCARD".equals(serviceInfo.agentCodeCustomer))) {
            bundle = getArguments();
            if (null != bundle) {
                transferMoneyResponses =
                        (ArrayList<TransferData>) bundle.getSerializable("arrResponseTransferMoney");
            }
        }
    }

    /**
     * Handles the confirm button. It opens the next screen for FUNDIN, BUY_DATA,
     * TRANSFER_TO_PHONE, the bank-card transfer and the landline payment, and does nothing more
     * for the rest. For every type it then re-enables the up arrow and counts the click.
     */
    @OnClick(3475) void understand_click() {
        ItemCatalog determineItem = new ItemCatalog();
        determineItem.type = flag;
        BaseFragment2 fragment = null;
        switch (serviceType) {
            case FUNDIN: //NẠP TIỀN TỪ THẺ NGÂN HÀNG
                RechargeFragment rechargeFragment = new RechargeFragment().withOptionsMenu(true);
                // FUNDIN swaps the recharge screen straight into the activity's container with
                // custom enter and exit animations; the other cases go through
                // MainFragmentActivity.replaceFragment.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(AttrIds.ENTER, AttrIds.EXIT, AttrIds.POP_ENTER, AttrIds.POP_EXIT);
                if (rechargeFragment != null) {
                    transaction.replace(ViewIds.FRAGMENT_CONTAINER, rechargeFragment).commit();
                }
                break;
            case FUNDOUT: //RÚT TIỀN TỪ ATM
                break;
            case GO_VIET: //ĐẶT XE GO-VIET
                break;
            case TRANSFER_TO_BANK_ACCOUNT:
                break;
            case VINMEC: //ĐẶT LỊCH KHÁM TỔNG QUÁT TẠI VINMEC
                break;
            case PRUDENTIAL: //THANH TOÁN BỆNH NHÂN PRUDENTIAL
                break;
            case JUPVIEC: //HỖ TRỢ CÔNG VIỆC NHÀ
                break;
            case FOODIZI: //THANH TOÁN ĐỒ ĂN
                break;
            case TOYOTA: //THANH TOÁN TOYOTA
                break;
            case BUY_DATA: //MUA DATA
                // serviceInfo comes from setServiceInfo; without that call the data screen
                // receives null.
                fragment = TelcoDataPaymentFragment.newInstance(serviceInfo);
                if (getActivity() != null) {
                    ((MainFragmentActivity) getActivity()).replaceFragment(
                            new ItemCatalog(StringIds2.TITLE_BUY_DATA, 2),
                            fragment);
                }
                break;
            case TRANSFER_MONEY: //CHUYỂN TIỀN VỀ NHÀ
                break;
            case CINEMA: //PHIM TẠI RẠP
                break;
            case CAR_TICKET: //VÉ XE KHÁCH NHÀ XE
                break;
            case SCHOOL_FEE: //THANH TOÁN HỌC PHÍ
                break;
            case TRANSFER_TO_BANK_NUMBER: //CHUYỂN TIỀN ĐẾN THẺ NGÂN HÀNG
                //Java serialization way
                Bundle bundle = new Bundle();
                // Passes on the list read in onViewCreated, under the same key it was read from.
                bundle.putSerializable("arrResponseTransferMoney", transferMoneyResponses);
                Fragment transferCardFragment = new TransferCardFragment();
                transferCardFragment.setArguments(bundle);
                if (getActivity() != null) {
                    ((MainFragmentActivity) getActivity()).replaceFragment(
                            new ItemCatalog(StringIds2.TITLE_TRANSFER_CARD, 2), transferCardFragment);
                }
                break;
            case PAY_CREDIT: //THANH TOÁN THẺ TÍN DỤNG
                break;
            case TOP_UP_PHONE: //NẠP TIỀN ĐIỆN THOẠI
                break;
            case PAY_VIETTEL_PHONE: //THANH TOÁN CƯỚC THUÊ BAO VIETTEL
                break;
            case PAY_VIETTEL_PHONE_LANDLINE:
                TelcoServicePaymentFragment telcoFragment = new TelcoServicePaymentFragment();
                // The landline screen gets the service and, if set, the earlier bill.
                telcoFragment.setService(serviceInfo);

                if (paymentInfo != null) {
                    telcoFragment.setHistoryItem(paymentInfo);
                }

                if (getActivity() != null) {
                    ((MainFragmentActivity) getActivity()).replaceFragment(new ItemCatalog(),
                            telcoFragment);
                }
                break;
            case PAY_PHONE:
                break;
            case VIETTEL_TV: //THANH TOÁN VIETTEL TV
                break;
            case VIETTEL_INTERNET: //THANH TOÁN INTERNET VIETTEL
                break;
            case PAY_ELECTRICITY: //THANH TOÁN TRẢ SAU ĐIỆN
                break;
            case PAY_WATER: //THANH TOÁN TRẢ SAU NƯỚC
                break;
            case TRANSFER_TO_PHONE: //CHUYỂN CHO SỐ ĐIỆN THOẠI BẤT KỲ
                fragment = new TransferMobileFragment();
                if (getActivity() != null) {
                    ((MainFragmentActivity) getActivity()).replaceFragment(
                            new ItemCatalog(StringIds2.TITLE_TRANSFER_MOBILE, 2), fragment);
                }
                break;
            case BILL_SHARING: //CHIA TIỀN HÓA ĐƠN
                break;
            default:
                break;
        }
        //Cho phep go back
        ((BaseActivity) this.getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Cong so lan dang ky dich vu
        int count = PrefsStore.getIntPref(serviceType.getCode());
        // The count for each service code is read, incremented and stored back, so a stored 4
        // becomes 5. The up arrow above is enabled no matter which case ran.
        count++;
        PrefsStore.setIntPref(serviceType.getCode(), count);
    }
}
