/*
 * Sends a top-up payment request through the AppMoMoLib singleton. It sets the action, action type
 * and production environment on that shared instance before calling requestMoMoCallBack with
 * values copied from the argument map.
 */
package norlaria;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import vn.momo.momo_partner.AppMoMoLib;

public class TopUpPayment {

    public void pay(Activity activity, HashMap<String ,Object> args){
        AppMoMoLib.getInstance().setAction(AppMoMoLib.ACTION.PAYMENT);
        AppMoMoLib.getInstance().setActionType(AppMoMoLib.ACTION_TYPE.GET_TOKEN);
        AppMoMoLib.getInstance().setEnvironment(AppMoMoLib.ENVIRONMENT.PRODUCTION);
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("merchantname",args.get("merchantname").toString());
        requestData.put("merchantcode",args.get("merchantcode").toString());
        // amount must parse as an int, so "50000.5" throws NumberFormatException and no request is
        // sent.
        requestData.put("amount",Integer.parseInt(args.get("amount").toString()));
        requestData.put("orderId",args.get("orderid").toString());
        requestData.put("orderLabel","Nap tien vao tai khoan ETC");
        requestData.put("description",args.get("description").toString());

        AppMoMoLib.getInstance().requestMoMoCallBack(activity, requestData);
    }

}
