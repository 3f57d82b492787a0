/*
 * Receives the response to a card transfer request. On success it builds a history entry from the
 * response and the fragment's fields, saves it to the server and the card store if the box is
 * ticked, always stores it in the history store, refreshes the saved-card lists and shows a
 * success screen whose button opens the receipt. An "OTP" error opens the code dialog, whose
 * listener reruns executeTransfer with the fields kept here. Any other error shows a status
 * screen.
 */
package vn.dalriza.sdk.fragments.transfermoney;

import app.peltarix.model.Bank;
import app.peltarix.model.Beneficiary;
import app.peltarix.model.ItemCatalog;

import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.fragments.ImageSuccessFragment;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.FourStringResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.RequestCallback;

import cymevan.RealmManager;

/**
 * Handles the result of the card transfer request: saves the history and shows the result screen,
 * or asks for an OTP.
 */
class TransferCallback extends RequestCallback<FourStringResponse> {
    /**
     * OtpListener passes the fields back in the same positions as these arguments, so the order
     * must not change.
     */
    TransferCallback(TransferCardFragment outer, BaseView baseView, String card, String bankCode, MoneySource selectedSrc, boolean isSms, String pin, String cardPin, String sourceAccount, String sourceBankCode) {
        super(baseView);
        this.outer = outer;
        this.cardNumber = card;
        this.bankCode = bankCode;
        this.source = selectedSrc;
        this.isOtp = isSms;
        this.pin = pin;
        this.cardPin = cardPin;
        this.accountNumber = sourceAccount;
        this.sourceBankCode = sourceBankCode;
    }

    final TransferCardFragment outer;
    final String cardNumber;
    final String bankCode;
    final MoneySource source;
    final boolean isOtp;
    final String pin;
    final String cardPin;
    final String accountNumber;
    final String sourceBankCode;

    @Override
    public void onSuccess(FourStringResponse res) {
        String amountF = Toolbox.isEmpty(outer.amountText) ? "" : Toolbox.formatMoney(outer.amountText);
        String feeAmountF = Toolbox.isEmpty(res.second) ? "" : Toolbox.formatMoneyWithD(res.second);
        // An empty res.first gives an empty total rather than a bare " VND".
        String moneyTotalF = Toolbox.isEmpty(res.first) ? "" : (Toolbox.formatMoney(res.first) + " " + "VND");
        Bank bank = Bank.fromCardNumber(cardNumber);

        final Beneficiary itemHis = new Beneficiary();
        // res.third becomes the history id. res.fourth becomes the recipient name, and when it is
        // empty the name from the fragment's account lookup is used instead.
        itemHis.idHistory = res.third;
        itemHis.accountNo = UserSession.getInstance().accountNo;

        itemHis.paymentType = "CARD";
        itemHis.billingPeriod = bankCode;
        // The raw card number goes into displayName, the key that isSavedCard and findSavedCard
        // match on. The bank code is stored in billingPeriod.
        itemHis.displayName = cardNumber;

        itemHis.subType = outer.amountText; // số tiền, không format
        itemHis.locationCode = outer.content;
        itemHis.amountText = Toolbox.getOrderId(); // tạm để orderId
        itemHis.payerName = Toolbox.isEmpty(res.fourth) ? outer.accountName : res.fourth;
        // Ghi nhớ được chọn: nickname mặc định = tên chủ tài khoản trả về; lưu lịch sử + My Build theo đó.
        if (outer.cbSave.isChecked()) {
            // The saved name falls back to the card number when neither the response nor the
            // lookup gave a name. The local insert is skipped when a saved card with the same
            // number already exists, but the server save still runs.
            String builderName = Toolbox.isEmpty(itemHis.payerName) ? cardNumber : itemHis.payerName;
            outer.saveToMyBuilds(itemHis, builderName);
            if (!outer.isSavedCard(itemHis)) {
                RealmManager.insertMyBuild(outer.rlmCardAndPhone, itemHis);
            }
        }
        // The history store gets the entry whether or not the box was ticked. refreshSavedCards
        // then reloads both lists from the card store.
        RealmManager.saveMyBuild(outer.rlmHis, itemHis);
        outer.refreshSavedCards();

        // Status "0" is paired with SuccessAction, whose button leaves this screen and opens the
        // detailed receipt.
        ImageSuccessFragment dlg = ImageSuccessFragment.newInstance(
                new SuccessAction(this, itemHis, moneyTotalF, res, bank), "0", "");
        outer.getMainActivity().addFragment(new ItemCatalog(), dlg);
    }

    @Override
    public void onError(String errorCode, String message, String formatMessage, String title, Response response) {
        // The dialog gets pendingOrderId, which executeTransfer set for the request that produced
        // this OTP error. Confirming with a code sends that id back as the request being
        // confirmed.
        if ("OTP".equals(errorCode)) {
            String msgConfirm = response.msgConfirm;

            DialogInputOTP dialogInputOTP = new DialogInputOTP();
            dialogInputOTP.otpOderId = outer.pendingOrderId;
            dialogInputOTP.bankCode = bankCode;
            dialogInputOTP.msgConfirm = msgConfirm;
            dialogInputOTP.mDialogResult = new OtpListener(this);
            dialogInputOTP.show(outer.getFragmentManager(), "");
        } else {
            // Codes in this list get a status "2" screen showing the message, with no button
            // listener. Any other code gets status "1" with CloseAction, whose button pops the
            // back stack.
            if (errorCode.equals("932")
                    || errorCode.equals("605")
                    || errorCode.equals("32")
                    || errorCode.equals("650")
                    || errorCode.equals("810")
                    || errorCode.equals("813")
                    || errorCode.equals("93")
                    || errorCode.equals("306")
                    || errorCode.equals("800")
                    || errorCode.equals("906")
                    || errorCode.equals("W04")) {
                ImageSuccessFragment dlg = new ImageSuccessFragment();
                dlg.setStatus("2");
                dlg.setDetailMessage(message);
                outer.getMainActivity().addFragment(new ItemCatalog(), dlg);
            } else {
                final ImageSuccessFragment dlg = ImageSuccessFragment.newInstance(
                        new CloseAction(this),
                        "1", message);
                outer.getMainActivity().addFragment(new ItemCatalog(), dlg);
            }
        }
    }

    @Override
    public void onSpecialError(String errorCode, String message) {
        // Special errors are shown the same way as the listed codes: status "2" with the message.
        ImageSuccessFragment dlg = new ImageSuccessFragment();
        dlg.setStatus("2");
        dlg.setDetailMessage(message);
        outer.getMainActivity().addFragment(new ItemCatalog(), dlg);
    }
}
