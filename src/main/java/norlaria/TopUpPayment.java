package norlaria;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import ro.a_2;

public class TopUpPayment {

    /**
     * Every key read here must be present, or toString throws NullPointerException. A non-numeric
     * "amount" throws NumberFormatException.
     */
    public void pay(Activity activity, HashMap<String ,Object> args){
        a_2.b().e(a_2.a_3.PAYMENT);
        a_2.b().f(a_2.b_2.GET_TOKEN);
        a_2.b().g(a_2.c_2.PRODUCTION);
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("merchantname",args.get("merchantname").toString());
        requestData.put("merchantcode",args.get("merchantcode").toString());
        requestData.put("amount",Integer.parseInt(args.get("amount").toString()));
        // The input key is lowercase "orderid", while the request key is "orderId".
        requestData.put("orderId",args.get("orderid").toString());
        requestData.put("orderLabel","Nap tien vao tai khoan ETC");
        requestData.put("description",args.get("description").toString());

        a_2.b().d(activity, requestData);
    }

}
