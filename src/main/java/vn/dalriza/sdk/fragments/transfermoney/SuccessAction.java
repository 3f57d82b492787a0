/*
 * Handles the button on the success screen. It pops the back stack, then asks the transfer
 * fragment to show a receipt built from the response, the bank found from the card number, the
 * card, the message and the current time.
 */
package vn.dalriza.sdk.fragments.transfermoney;

import app.peltarix.model.Bank;
import app.peltarix.model.Beneficiary;
import app.peltarix.model.InfoItem;

import vn.dalriza.sdk.fragments.ImageSuccessFragment;
import vn.dalriza.sdk.model.response.FourStringResponse;
import vn.dalriza.sdk.utils.Toolbox;

/**
 * Leaves the current screen and shows the details of the successful transfer.
 */
class SuccessAction implements ImageSuccessFragment.ResultListener {

    SuccessAction(TransferCallback outer, Beneficiary itemHis, String moneyTotalF, FourStringResponse res, Bank bank) {
        this.outer = outer;
        this.itemHis = itemHis;
        this.moneyTotalF = moneyTotalF;
        this.res = res;
        this.bank = bank;
    }

    final TransferCallback outer;
    final Beneficiary itemHis;
    final String moneyTotalF;
    final FourStringResponse res;
    final Bank bank;

    @Override
    public void onAction() {
        // Popping is requested before showSuccessfulNew is called. The order id and recipient name
        // come from the response, and the time is taken when the button is tapped, formatted as
        // HH:mm dd/MM/yyyy.
        outer.outer.getFragmentManager().popBackStack();
        outer.outer.showSuccessfulNew(itemHis, outer.source, outer.bankCode, moneyTotalF, "", null,
                new InfoItem("Mã giao dịch", res.orderId),
                new InfoItem("Tên người nhận", res.fourth),
                new InfoItem("Ngân hàng thụ hưởng", bank.getName()),
                new InfoItem("Số thẻ", outer.cardNumber),
                new InfoItem("Nội dung giao dịch", outer.outer.content),
                new InfoItem("Thời gian", Toolbox.getTimeNow("HH:mm dd/MM/yyyy")));
    }
}
