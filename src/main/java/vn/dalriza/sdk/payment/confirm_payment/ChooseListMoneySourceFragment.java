/*
 * Lets the user pick the money source for a payment from a list and decides what each tap does.
 * onCreateView binds the layout, sets the title and calls setupView, which fills moneySources
 * through listSources and builds MoneySourceAdapter2 over it. onSourcesLoaded refills the same
 * list and notifies that adapter, so setupView must run first. A tap runs ordered checks that may
 * show a dialog, start a Napas fee fetch, or notify the listener and pop this screen off the back
 * stack.
 */
package vn.dalriza.sdk.payment.confirm_payment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.peltarix.model.PaymentSourceItem;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.R2;
import vn.dalriza.sdk.dialog.DialogBase;
import vn.dalriza.sdk.dialog.DialogMobileMoneyError;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.ServiceMessages;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.recharge.VttChargeContainer;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.InfraSourceManager;

import app.adapter.MoneySourceAdapter2;

@SuppressLint("ValidFragment")
public class ChooseListMoneySourceFragment extends PaymentConfirmFragment {

    private MoneySourceAdapter2 adapter;
    /**
     * One list object for the fragment's life; listSources clears and refills it in place rather
     * than assigning a new list.
     */
    private List<MoneySource> moneySources = new ArrayList<>();
    @BindView(R2.id.rcvListMoneySource)
    RecyclerView rcvListMoneySource;
    @BindView(R2.id.tvGuide)
    TextView tvGuide;
    @BindView(R2.id.vTop)
    RelativeLayout vTop;
    @BindView(4521)
    RelativeLayout vGuide;
    @BindView(R2.id.rlUser)
    RelativeLayout rlUser;

    public ChooseListMoneySourceFragment(ArrayList<PaymentSourceItem> extraSources) {
        super(extraSources);
    }

    // Initialize views
    @Override
    protected void setupView() {
        setHasOptionsMenu(true);
        // Runs before the adapter is built, so the adapter starts with the filtered sources.
        listSources();

        adapter = new MoneySourceAdapter2(getActivity(), moneySources, bankCode, serviceCode, isTransferFlow, new MoneySourceAdapter2.SourceClickListener() {
            @Override
            public void onSourceSelected(MoneySource item) {
                // Rows whose isSupport is false do nothing; for supported rows, the first matching
                // branch below wins.
                if (item.isSupport) {
                    if (Toolbox.isFeeError(item.feeErrorCode)) {
                        showMobileMoneyError(item.feeErrorDesc);

                    } else if (("1".equals(UserSession.getInstance().vtpPackageFlag) || Toolbox.getNumberPackageVT() == 1) && Toolbox.isContainBankPlus() && "VTT".equals(item.bankCode) && !napasSources.isEmpty()) {
                        // Reached for a VTT source only when napasSources is non-empty,
                        // Toolbox.isContainBankPlus() is true, and either the session's
                        // vtpPackageFlag is "1" or Toolbox.getNumberPackageVT() returns 1.
                        showPackageUpgradeDialog();
                    } else if (item.isNapasToken && bankInfo != null) {
                        // This branch is taken only when bankInfo is non-null, and the item is
                        // stored in pendingNapasSource before fetchNapasFee is called.
                        pendingNapasSource = item;
                        fetchNapasFee(item);
                    } else {
                        // Within the limit, the listener is told first and the stored messages are
                        // checked afterwards, so onSourceCleared runs even when a message dialog
                        // keeps this screen open.
                        if (Toolbox.checkTransferLimit(amountInput, item.limitPerRequest)) {
                            if (ChooseListMoneySourceFragment.this.listener != null)
                                ChooseListMoneySourceFragment.this.listener.onSourceCleared(item);
                            Gson gson = new Gson();
                            ServiceMessages[] listMessage;
                            String response = UserSession.getInstance().paymentMessagesJson;
                            // Applies only to a VCB bank source with a non-empty stored JSON,
                            // which is parsed as an array of ServiceMessages; only the first
                            // element is read. A non-empty payment message is shown and return
                            // skips popBackStack, while an empty array or empty message falls
                            // through.
                            if ("VCB".equals(item.bankCode) && !Toolbox.isEmpty(response) && item.isBank) {
                                listMessage = gson.fromJson(response, ServiceMessages[].class);
                                if (listMessage.length > 0) {
                                    if (!Toolbox.isEmpty(listMessage[0].getMessagePayment())) {
                                        showErrorDialog(listMessage[0].getMessagePayment());
                                        return;
                                    }
                                }
                            }

                            getFragmentManager().popBackStack();
                        } else {
                            // Over the limit, the formatted limitPerRequest is shown; the second
                            // argument is true only for a VTT source.
                            if ("VTT".equals(item.bankCode)) {
                                showLimitDialog(formatAmount(item.limitPerRequest), true);
                            } else {
                                showLimitDialog(formatAmount(item.limitPerRequest), false);
                            }
                        }
                    }
                }
            }

            @Override
            public void onBankSelected(String bankCode) {
                // VTT opens the activity's recharge flow, which is skipped when the fragment has
                // no activity.
                if ("VTT".equals(bankCode)) {
                    if (getActivity() != null)
                        ((BaseActivity) getActivity()).recharge();
                } else {
                    DialogMobileMoneyError errorDialog;
                    // Other codes check the secondary source in order: missing, then status 2, 4
                    // or 5, then status 1 with getPinInitialized() of 0, each with its own
                    // message. Any other state, such as status 3, or status 1 with a non-zero PIN
                    // flag, shows no dialog and returns early.
                    if (InfraSourceManager.INSTANCE.getSecondarySource() == null) {
                        errorDialog = new DialogMobileMoneyError(getMainActivity(),
                                android.R.style.Theme_Translucent_NoTitleBar,
                                getMainActivity().getString(StringIds2.mmSourceMissing),
                                getMainActivity().getString(StringIds2.mmErrorDetail));
                        errorDialog.setListener(() -> { });
                    } else if (InfraSourceManager.INSTANCE.getSecondarySource().getStatus() == 2 ||
                            InfraSourceManager.INSTANCE.getSecondarySource().getStatus() == 4 || InfraSourceManager.INSTANCE.getSecondarySource().getStatus() == 5) {
                        errorDialog = new DialogMobileMoneyError(getMainActivity(),
                                android.R.style.Theme_Translucent_NoTitleBar,
                                getMainActivity().getString(StringIds2.mmSourceStatusInvalid),
                                getMainActivity().getString(StringIds2.mmErrorDetail));
                        errorDialog.setListener(() -> { });
                    } else if (InfraSourceManager.INSTANCE.getSecondarySource().getStatus() == 1 &&
                            InfraSourceManager.INSTANCE.getSecondarySource().getPinInitialized() == 0) {
                        errorDialog = new DialogMobileMoneyError(getMainActivity(),
                                android.R.style.Theme_Translucent_NoTitleBar,
                                getMainActivity().getString(StringIds2.mmPinNotInitialized),
                                getMainActivity().getString(StringIds2.mmErrorDetail));
                        errorDialog.setListener(() -> { });
                    } else {
                        if (Toolbox.getNumberPackageVT() == -1) {
                            MainFragmentActivity activity = ((MainFragmentActivity) ChooseListMoneySourceFragment.this.getActivity());
                            activity.isNavigationLocked();
                        }
                        return;
                    }

                    // Reached only from the three error branches, and each of them assigns
                    // errorDialog.
                    errorDialog.show();
                }
            }
        });
        // Passes whether napasSources is non-empty.
        adapter.setSourceFlag(!napasSources.isEmpty());
        rcvListMoneySource.setAdapter(adapter);
    }

    /** Fills moneySources from the loaded sources. */
    private void listSources() {
        // Clearing first keeps repeated calls from setupView and onSourcesLoaded from stacking
        // duplicates.
        moneySources.clear();
        // With a selected e-voucher, only vttSources entries that pass isMainVttSource are used;
        // otherwise every entry of allSources is used. In both paths, serviceCode MM0000 keeps
        // only bank codes MM and VTT, so allSources with codes VCB, VTT, MM gives VTT, MM.
        if (selectedEVoucher != null) {
            for (int i = 0; i < vttSources.size(); i++) {
                if (isMainVttSource(vttSources.get(i))) {
                    if (serviceCode.equals("MM0000")
                            && (!vttSources.get(i).bankCode.equals("MM") && !vttSources.get(i).bankCode.equals("VTT"))) {
                        continue;
                    }
                    moneySources.add(vttSources.get(i));
                }
            }
        } else {
            for (int i = 0; i < allSources.size(); i++) {
                if (serviceCode.equals("MM0000") && (!allSources.get(i).bankCode.equals("MM") && !allSources.get(i).bankCode.equals("VTT"))) {
                    continue;
                }
                moneySources.add(allSources.get(i));
            }
        }

        boolean isMm = false;

        for (MoneySource source : moneySources) {
            if (source.bankCode.equals("MM")) {
                isMm = true;
                break;
            }
        }

        // When no MM entry came through, and the primary infra source exists and is white-listed,
        // a new MoneySource("MM") is appended at the end of the list.
        if (!isMm) {
            InfraSourceManager instance = InfraSourceManager.INSTANCE;
            if (instance.getPrimarySource() != null) {
                if (instance.isPrimaryWhiteListed()) {
                    MoneySource moneySource = new MoneySource("MM");
                    moneySources.add(moneySource);
                }
            }
        }
    }

    @Override
    protected void initControl() {
    }

    @Override
    public void onSourcesLoaded() {
        // Rebuilt from the loaded sources as setupView builds them.
        listSources();
        // notifyDataSetChanged redraws every row, since the refill may change any of them.
        adapter.notifyDataSetChanged();

        // The guide shows once, because fetchMmBalance clears this preference after showing it.
        if (PrefsStore.isShowGuideSelectBank()) {
            fetchMmBalance();
        }
    }

    // Inflate the layout and bind views
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ViewIds2.LAYOUT_CHOOSE_LIST_MONEY_SOURCE, container, false);
        // Views are bound before setupView, because it sets the adapter on rcvListMoneySource.
        ButterKnife.bind(this, view);
        titleText = "Chọn tài khoản";
        setupView();
        initControl();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    private void fetchMmBalance() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gives vTop a bottom margin equal to the list's height and a height of 48 dp (converted
        // with Toolbox.dpToPxByYdpi) plus rlUser's height. Heights read here are 0 for views that
        // are not yet laid out.
        params.bottomMargin = rcvListMoneySource.getHeight();
        params.height = Toolbox.dpToPxByYdpi(48) + rlUser.getHeight();
        vTop.setLayoutParams(params);
        vGuide.setVisibility(View.VISIBLE);
        rlUser.setVisibility(View.VISIBLE);

        PrefsStore.setShowGuideSelectBank(false);
    }

    private void showErrorDialog(String content) {
        hideProgressDialog();
        DialogBase dialog = new DialogBase(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setTitle(StringIds2.errorDialogTitle);
        dialog.setContent(content);
        dialog.setTextConfirm("ĐÓNG");
        dialog.setTextCancel("LIÊN KẾT THẺ");
        dialog.setOnResult(new DialogBase.OnResultListener() {
            // Confirm leaves this screen. Cancel opens VttChargeContainer with LinkBank set, but
            // only when the session's accountInfo is non-empty; otherwise it does nothing here.
            @Override
            public void confirm() {
                getFragmentManager().popBackStack();
            }

            @Override
            public void onCancel() {
                if (!Toolbox.isEmpty(UserSession.getInstance().accountInfo)) {
                    Intent intent = new Intent(getActivity(), VttChargeContainer.class);
                    intent.putExtra("LinkBank", true);
                    startActivity(intent);
                }
            }
        });

        dialog.show();
    }

    @OnClick(R2.id.vGuide)
    public void onViewClicked(View view) {
        // Hides both the guide and the user overlay that fetchMmBalance made visible.
        if (view.getId() == ViewIds.vGuide) {
            vGuide.setVisibility(View.GONE);
            rlUser.setVisibility(View.GONE);
        }
    }
}
