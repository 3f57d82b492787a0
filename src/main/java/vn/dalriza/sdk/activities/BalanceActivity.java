/*
 * Shows one money source's bank, account and the user's phone number, then lets the user fetch the
 * balance or the transaction history after entering a PIN. The source arrives as the "moneySource"
 * intent extra and decides the request path. If isMoneySource is set, API.changeMoneySource runs
 * first, and only its success triggers the balance or history call, with source code "VTT".
 * Otherwise the request goes out directly, with the bank code as source code. Balance results
 * become InfoItem rows in rvBalance. History records are parsed by TransactionParser into
 * ItemBalanceHistory items shown through a FlexibleAdapter.
 */
package vn.dalriza.sdk.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import app.peltarix.model.Bank;
import app.peltarix.model.InfoItem;
import app.peltarix.model.TransactionParser;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.R2;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.account.ItemBalanceHistory;
import vn.dalriza.sdk.adapter.InfoSuccessAdapter;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.BalanceResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.payment.InputPinFragment;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class BalanceActivity extends BaseActivity {
    @BindView(R2.id.tvBankNameSub)
    TextView tvBankNameSub;
    @BindView(R2.id.tvBankName)
    TextView tvBankName;
    @BindView(R2.id.tvCusMobile)
    TextView tvCusMobile;
    @BindView(R2.id.btnGetHistory)
    View btnGetHistory;
    @BindView(R2.id.btnGetBalance)
    View btnGetBalance;
    @BindView(R2.id.tvNoteBalance)
    View tvNoteBalance;
    @BindView(R2.id.tvNoteHistory)
    View tvNoteHistory;
    @BindView(R2.id.historyContainer)
    View historyContainer;
    @BindView(R2.id.tvHistoryFee)
    TextView tvHistoryFee;
    @BindView(R2.id.rvBalance)
    RecyclerView rvBalance;
    @BindView(R2.id.rcvBalanceHistory)
    RecyclerView rcvBalanceHistory;

    /**
     * Read from the intent in setupViews and dereferenced right away, so the activity must be
     * started with a "moneySource" extra.
     */
    MoneySource moneySource;
    /**
     * Set once in setupViews and passed as the source-code argument of both getBalance and
     * getHistory.
     */
    String sourceCode;
    UserSession userSession;

    /**
     * Replaced by the parser's result on each showHistory call.
     */
    private List<TransactionParser.StatementRecord> transactions = new ArrayList<>();
    /**
     * Backing list of historyAdapter; showHistory appends one item per parsed record.
     */
    private List<ItemBalanceHistory> historyList = new ArrayList<>();

    // Adapter of the balance history list
    private FlexibleAdapter historyAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ViewIds2.activity_balance);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because it writes text into the bound views and
        // attaches the adapter.
        setupViews();
    }

    private void setupViews() {
        userSession = UserSession.getInstance();
        moneySource = (MoneySource) getIntent().getSerializableExtra("moneySource");

        String bankName = Bank.fromCode(moneySource.bankCode).getName();

        if (moneySource.isMoneySource) {
            // Money source account
            if ("MB".equals(moneySource.bankCode)) {
                // Only MB money-source accounts get this fixed card label in place of the bank
                // name from Bank.fromCode.
                bankName = "Thẻ MB ActivePlus";
            }
            tvBankNameSub.setText("Tài khoản");
            // Money sources show the "Tài khoản" label with the short-formatted account number;
            // plain bank accounts show "Ngân hàng" with the bank code in brackets.
            tvBankName.setText(bankName + " (" + Toolbox.formatCardShort(moneySource.accountNumber) + ")");
        } else {
            // Normal bank account
            tvBankNameSub.setText("Ngân hàng");
            tvBankName.setText(bankName + " (" + moneySource.bankCode + ")");
        }

        if (moneySource.isMoneySource) {
            // Money source account
            sourceCode = "VTT";
        } else {
            // Normal bank account
            sourceCode = moneySource.bankCode;
        }

        // The number is first passed through formatMobileHead0, then through formatPhoneNumber for
        // display.
        tvCusMobile.setText(Toolbox.formatPhoneNumber(Toolbox.formatMobileHead0(userSession.phoneNumber)));

        // The adapter wraps the same list instance that showHistory fills later.
        historyAdapter = new FlexibleAdapter<>(historyList);
        rcvBalanceHistory.setAdapter(historyAdapter);

    }

    /**
     * Both buttons share this handler. The PIN dialog opens first, and the button's id is checked
     * only inside the PIN callback to decide whether balance or history is fetched with that PIN.
     */
    @OnClick({R2.id.btnGetHistory, R2.id.btnGetBalance})
    void onButtonClick(View view) {
        InputPinFragment.newInstanceWithTitleRes(StringIds2.balance_pin_title, pin -> {
            final int id = view.getId();
            if (id == ViewIds.btnGetBalance) {
                fetchBalance(pin);
            } else if (id == ViewIds.btnGetHistory) {
                fetchHistory(pin);
            }
        }).show(getSupportFragmentManager(), "");
    }

    /**
     * For money sources the history request is nested in changeMoneySource's onSuccess, so if
     * switching the source fails no history is requested.
     */
    private void fetchHistory(String pin) {
        if (moneySource.isMoneySource) {
            // Money source account
            API.changeMoneySource(moneySource.accountNumber, moneySource.bankCode, pin, new RequestCallback<Response>(this) {
                @Override
                public void onSuccess(Response data) {
                    API.getHistory(pin, moneySource.accountNumber, moneySource.bankCode, sourceCode, new RequestCallback<BalanceResponse>(BalanceActivity.this) {
                        @Override
                        public void onSuccess(BalanceResponse data) {
                            showHistory(data, moneySource.bankCode);
                        }
                    });
                }
            });
        } else {
            // Normal bank account
            API.getHistory(pin, moneySource.accountNumber, moneySource.bankCode, sourceCode, new RequestCallback<BalanceResponse>(BalanceActivity.this) {
                @Override
                public void onSuccess(BalanceResponse data) {
                    showHistory(data, moneySource.bankCode);
                }
            });
        }
    }

    /**
     * Same two-step chain as fetchHistory; both branches build the result rows the same way.
     */
    private void fetchBalance(String pin) {
        if (moneySource.isMoneySource) {
            // Money source account
            API.changeMoneySource(moneySource.accountNumber, moneySource.bankCode, pin, new RequestCallback<Response>(this) {
                @Override
                public void onSuccess(Response data) {
                    API.getBalance(pin, moneySource.accountNumber, moneySource.bankCode, sourceCode, new RequestCallback<BalanceResponse>(BalanceActivity.this) {
                        @Override
                        public void onSuccess(BalanceResponse data) {
                            List<InfoItem> lst = new ArrayList<>();
                            lst.add(new InfoItem("Số dư", Toolbox.formatMoneyWithD(data.balance) + ' ' + "VND"));
                            // The fee row is added only when transFee is non-empty and not "0";
                            // for example, transFee "0" gives only the balance row, while "1100"
                            // gives two rows.
                            if(!Toolbox.isEmpty(data.transFee) && !"0".equals(data.transFee))
                            lst.add(new InfoItem("Phí giao dịch", Toolbox.formatMoney(data.transFee) + ' ' + "VND"));
                            InfoSuccessAdapter adapterList = new InfoSuccessAdapter(lst);
                            rvBalance.setAdapter(adapterList);
                            // After a successful balance fetch the button and its note are hidden,
                            // so the balance is requested at most once per screen.
                            btnGetBalance.setVisibility(View.GONE);
                            tvNoteBalance.setVisibility(View.GONE);
                        }
                    });
                }
            });

        } else {
            // Normal bank account
            API.getBalance(pin, moneySource.accountNumber, moneySource.bankCode, sourceCode, new RequestCallback<BalanceResponse>(BalanceActivity.this) {
                @Override
                public void onSuccess(BalanceResponse data) {
                    List<InfoItem> lst = new ArrayList<>();
                    lst.add(new InfoItem("Số dư", Toolbox.formatMoneyWithD(data.balance) + ' ' + "VND"));
                    if(!Toolbox.isEmpty(data.transFee) && !"0".equals(data.transFee))
                        lst.add(new InfoItem("Phí giao dịch", Toolbox.formatMoney(data.transFee) + ' ' + "VND"));
                    InfoSuccessAdapter adapterList = new InfoSuccessAdapter(lst);
                    rvBalance.setAdapter(adapterList);
                    btnGetBalance.setVisibility(View.GONE);
                    tvNoteBalance.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Records are parsed with the currency flag on only when sp_transaction_with_currency equals
     * "1"; each item's id is its position as a string, "0", "1" and so on.
     */
    public void showHistory(BalanceResponse data, String bankCode) {
        transactions.clear();
        transactions = TransactionParser.parseRecords(data.listTransaction, bankCode, "1".equals(data.sp_transaction_with_currency));
        for (int i = 0; i < transactions.size(); i++) {
            ItemBalanceHistory itemBalanceHistory = new ItemBalanceHistory(String.valueOf(i));
            itemBalanceHistory.setBalanceInfo(transactions.get(i));
            historyList.add(itemBalanceHistory);
        }
        // The adapter is refreshed first, and then the fetch button and note are hidden and the
        // history container is shown.
        historyAdapter.updateDataSet(historyList);
        btnGetHistory.setVisibility(View.GONE);
        tvNoteHistory.setVisibility(View.GONE);
        historyContainer.setVisibility(View.VISIBLE);

        String transFee = data.transFee;
        // The fee text and its visibility follow the same emptiness test, so an empty fee hides
        // the label rather than showing stale text.
        if(!Toolbox.isEmpty(transFee)) tvHistoryFee.setText("Phí giao dịch: " + Toolbox.formatMoney(transFee) + ' ' + "VND");
        tvHistoryFee.setVisibility(Toolbox.isEmpty(transFee) ? View.GONE : View.VISIBLE);
    }
}
