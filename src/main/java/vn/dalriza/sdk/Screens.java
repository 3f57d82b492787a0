/*
 * Screen name constants. Each value equals its own field name, for example `QR_PAY` is "QR_PAY".
 */
package vn.dalriza.sdk;

import androidx.annotation.Keep;

@Keep
public class Screens {

    public final static String HOME = "HOME";
    public final static String RECHARGE = "RECHARGE";
    public final static String HISTORY = "HISTORY";
    public final static String LOGIN = "LOGIN";
    public final static String QR_PAY = "QR_PAY";
}
