package events;

import vn.dalriza.sdk.model.MoneySource;

/** The money source the wallet now uses. */
public class MoneySourceEvent {
    public MoneySource source;
}
