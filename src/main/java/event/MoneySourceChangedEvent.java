package event;

import vn.dalriza.sdk.model.MoneySource;

/** The money source after a recharge, transfer or withdrawal changed it. */
public class MoneySourceChangedEvent {
    public MoneySource moneySource;
}
