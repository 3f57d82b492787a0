/*
 * Sets up the shared MoMo library to fetch a payment token in production, then builds a new map
 * from the caller's order data and sends it with the activity. Every key read below must be
 * present, because toString on a missing one throws before any request is made.
 */
package io.flutter.plugins;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import vn.momo.momo_partner.AppMoMoLib;

public class MomoUtils {
    public void rechargeByMomo(Activity activity, HashMap<String, Object> data) {
        AppMoMoLib.getInstance().setAction(AppMoMoLib.ACTION.PAYMENT);
        AppMoMoLib.getInstance().setActionType(AppMoMoLib.ACTION_TYPE.GET_TOKEN);
        AppMoMoLib.getInstance().setEnvironment(AppMoMoLib.ENVIRONMENT.PRODUCTION);

        Map<String, Object> eventValue = new HashMap<>();

        eventValue.put("merchantname", data.get("merchantname").toString());
        eventValue.put("merchantcode", data.get("merchantcode").toString());
        // The amount is parsed to an Integer, so "50000" becomes 50000, while "50000.5" or an
        // empty value throws NumberFormatException.
        eventValue.put("amount", Integer.parseInt(data.get("amount").toString()));
        // The input key is all lower case but the key sent is "orderId".
        eventValue.put("orderId", data.get("orderid").toString());
        eventValue.put("orderLabel", "Nap tien vao tai khoan ETC");

        eventValue.put("description", data.get("description").toString());

        AppMoMoLib.getInstance().requestMoMoCallBack(activity, eventValue);
    }
}
