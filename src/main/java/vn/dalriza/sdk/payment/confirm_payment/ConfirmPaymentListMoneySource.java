/*
 * Shows the signed-in user's name and phone above a list of payment sources, and decides what
 * happens when a source is tapped. setupView fills a local list from the inherited allSources and
 * hands it to MoneySourceAdapter. The adapter's callback opens an upgrade or limit dialog, starts
 * a fee lookup for token sources, or reports the source to the listener and pops the back stack.
 * onSourcesLoaded refills the list and may open the guide overlay, which the options-menu item
 * also opens and a tap on the overlay hides.
 */
package vn.dalriza.sdk.payment.confirm_payment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.LayoutIds;
import vn.dalriza.sdk.recharge.VttChargeContainer;
import vn.dalriza.sdk.SdkStrings;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.utils.PrefsStore;

import app.adapter.MoneySourceAdapter;

@SuppressLint("ValidFragment")
public class ConfirmPaymentListMoneySource extends PaymentConfirmFragment {

    @BindView(4477)
    TextView tvUser;
    @BindView(3379)
    ImageView arrowUser;
    @BindView(4103)
    RecyclerView rcvListMoneySource;
    @BindView(3419)
    RelativeLayout btnAddBank;
    @BindView(3377)
    ImageView arrowGuide;
    @BindView(4378)
    TextView tvGuide;
    @BindView(4527)
    RelativeLayout vTop;
    @BindView(4521)
    RelativeLayout vGuide;
    @BindView(4468)
    TextView tvTitleTrans;

    private MoneySourceAdapter adapter;
    private List<MoneySource> moneySources = new ArrayList<>();

    // Shows the guide overlay above the money source list
    private void fetchVttBalance() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sizes vTop from current measured heights: the bottom margin equals the list's height,
        // and the height is Toolbox.dpToPxByYdpi(48) plus tvUser's height; before layout getHeight
        // returns 0, leaving only the 48dp part.
        params.bottomMargin = rcvListMoneySource.getHeight();
        params.height = Toolbox.dpToPxByYdpi(48) + tvUser.getHeight();
        vTop.setLayoutParams(params);
        vGuide.setVisibility(View.VISIBLE);
        // Clearing the preference stops onSourcesLoaded from opening the guide again, while the
        // menu item can still open it.
        PrefsStore.setShowGuideSelectBank(false);
    }

    @Override
    protected void setupView() {
        // Required for onPrepareOptionsMenu and onOptionsItemSelected below to be called for this
        // fragment.
        setHasOptionsMenu(true);
        tvUser.setText(Html.fromHtml(getString(SdkStrings.confirm_payment_user_info, UserSession.getInstance().fullName, Toolbox
                .formatMobileHead0(UserSession.getInstance().phoneNumber))));

        // The adapter gets this fragment-owned list, and later refreshes clear and refill the same
        // instance rather than replacing it.
        moneySources.clear();
        moneySources.addAll(allSources);
        this.adapter = new MoneySourceAdapter(getActivity(), moneySources, new MoneySourceAdapter.MoneySourceListener() {
            @Override
            public void onSourceSelected(MoneySource source) {
                if (!source.isSupport) {
                    return;
                }
                // The upgrade dialog takes priority when the package flag is "1" or the package
                // count is 1, Toolbox reports a bank, the source's bankCode is "VTT" and
                // napasSources is not empty.
                if (("1".equals( UserSession.getInstance().vtpPackageFlag ) || 1 == Toolbox.getNumberPackageVT()) && Toolbox.isContainBankPlus() && "VTT".equals(source.bankCode) && !napasSources.isEmpty()) {
                    showPackageUpgradeDialog();
                } else {
                    // Token sources defer the decision: the source is held in pendingNapasSource
                    // while fetchNapasFee runs, so nothing is popped here; with bankInfo null the
                    // limit check below runs instead.
                    if (source.isNapasToken && bankInfo != null) {
                        pendingNapasSource = source;
                        fetchNapasFee(source);
                        return;
                    }
                    // Within the limit the listener is told and the screen closes; over it, a
                    // dialog shows the formatted per-request limit, with the flag true only for
                    // "VTT" sources.
                    if (Toolbox.checkTransferLimit(amountInput, source.limitPerRequest)) {
                        if (listener != null) {
                            listener.onSourceCleared(source);
                        }
                        getFragmentManager().popBackStack();
                    } else {
                        if ( "VTT".equals( source.bankCode )) {
                            showLimitDialog(formatAmount(source.limitPerRequest), true);
                        } else {
                            showLimitDialog(formatAmount(source.limitPerRequest), false);
                        }
                    }
                }

            }

            @Override
            public void onDismiss() {
                // Guarded because the callback can arrive when the fragment is no longer attached
                // and getActivity returns null.
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).recharge();
                }
            }
        });

        rcvListMoneySource.setAdapter(adapter);
        // Fees are refreshed unless some source already has a fee and flowType is -100; for
        // example flowType -100 with one fee present skips the refresh, while flowType 0 always
        // refreshes.
        if (!hasFeeEntry() || (flowType) != (-100)) {
            refreshFeeByType();
        }
    }

    @Override
    public void onSourcesLoaded() {
        moneySources.clear();
        moneySources.addAll(allSources);
        adapter.notifyDataSetChanged();
        if (PrefsStore.isShowGuideSelectBank()) {
            fetchVttBalance();
        }
    }

    /**
     * Returns true at the first source whose fee is not empty by Toolbox.isEmpty; an empty list
     * gives false.
     */
    public boolean hasFeeEntry() {
        for (int i = 0; i < allSources.size(); i++) {
            if (!Toolbox.isEmpty(allSources.get(i).fee)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void initControl() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_confirm_payment_list_money_source, container, false);
        // Binding has to come before setupView, which reads tvUser and rcvListMoneySource.
        ButterKnife.bind(this, view);
        setupView();
        initControl();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == ViewIds.action_guide) {
            fetchVttBalance();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(ViewIds.action_guide);
        if (item != null) {
            item.setVisible(true);
        }
    }


    @OnClick({3419, 4521})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == ViewIds.btn_add_bank) {
            Intent intent = new Intent(getActivity(), VttChargeContainer.class);
            intent.putExtra("LinkBank", true);
            startActivity(intent);
        } else if (id == ViewIds.v_guide) {
            vGuide.setVisibility(View.GONE);
        }
    }

    protected ConfirmPaymentListMoneySource() {
        super(null);
    }

}
