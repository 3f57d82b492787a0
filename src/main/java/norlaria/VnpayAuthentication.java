package norlaria;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.vnpay.authentication.VNP_AuthenticationActivity;
import com.vnpay.authentication.VNP_SdkCompletedCallback;

import java.util.HashMap;

import io.flutter.plugin.common.MethodChannel;

/**
 * Opens the authentication activity and answers the result with a string code once the activity
 * reports an action.
 */
public class VnpayAuthentication {


    /**
     * "paymentUrl", "tmnCode" and "isSandbox" must be in args, or a NullPointerException is thrown
     * before anything starts. Sandbox mode is on only when the text is "true", ignoring case.
     */
    public void startAuthentication(Activity activity, MethodChannel.Result result, HashMap<String, Object> args){

        Intent intent = new Intent(activity, VNP_AuthenticationActivity.class);
        //Khai báo URL thanh toán
        String paymentUrl = args.get("paymentUrl").toString();
        intent.putExtra("url", paymentUrl);

        //Khai báo TmnCode
        String tmnCode = args.get("tmnCode").toString();
        intent.putExtra("tmn_code", tmnCode);

        //Khai báo scheme
        intent.putExtra("scheme", "vnpflutterapp");

        //Khai báo môi trường Sandbox
        boolean isSandbox = Boolean.parseBoolean(args.get("isSandbox").toString());
        intent.putExtra("is_sandbox", isSandbox);
        VNP_AuthenticationActivity.setSdkCompletedCallback(new VNP_SdkCompletedCallback() {
            @Override
            public void sdkAction(String action) {
                Log.e("HCLog", "action: " + action);
                // "SuccessBackAction" answers "00", "WebBackAction" answers "24",
                // "FaildBackAction" answers "-1" and "AppBackAction" answers "-2". Any other action
                // sends no reply, so the result stays unanswered. A null action throws
                // NullPointerException in the switch.
                switch (action) {
                    case "SuccessBackAction":
                    {
                        result.success("00");
                        break;
                    }
                    case "WebBackAction":
                    {
                        result.success("24");
                        break;
                    }
                    case "FaildBackAction":
                    {
                        result.success("-1");
                        break;
                    }
                    case "AppBackAction":
                    {
                        result.success("-2");
                        break;
                    }
                }
            }

        });
        activity.startActivity(intent);

    }

    /**
     * Same as startAuthentication; "AppBackAction" is answered with "-2" here too.
     */
    public void startAuthenticationWithAppBack(Activity activity, MethodChannel.Result result, HashMap<String, Object> args){

        Intent intent = new Intent(activity, VNP_AuthenticationActivity.class);
        //Khai báo URL thanh toán
        String paymentUrl = args.get("paymentUrl").toString();
        intent.putExtra("url", paymentUrl);

        //Khai báo TmnCode
        String tmnCode = args.get("tmnCode").toString();
        intent.putExtra("tmn_code", tmnCode);

        //Khai báo scheme
        intent.putExtra("scheme", "vnpflutterapp");

        //Khai báo môi trường Sandbox
        boolean isSandbox = Boolean.parseBoolean(args.get("isSandbox").toString());
        intent.putExtra("is_sandbox", isSandbox);
        VNP_AuthenticationActivity.setSdkCompletedCallback(new VNP_SdkCompletedCallback() {
            @Override
            public void sdkAction(String action) {
                Log.e("HCLog", "action: " + action);
                // This switch answers the same codes as the one above.
                switch (action) {
                    case "SuccessBackAction":
                    {
                        result.success("00");
                        break;
                    }
                    case "WebBackAction":
                    {
                        result.success("24");
                        break;
                    }
                    case "FaildBackAction":
                    {
                        result.success("-1");
                        break;
                    }
                    case "AppBackAction":
                    {
                        result.success("-2");
                        break;
                    }
                }
            }

        });
        activity.startActivity(intent);

    }

}
