/*
 * Opens the VNPay authentication activity for a payment URL and reports how it ended to Flutter
 * through a MethodChannel result. Each method puts the payment data on an intent and registers a
 * completion callback on the activity class. The callback turns the action name it receives into a
 * short code string. Only then does it start the activity. The two methods answer the same codes.
 */
package io.flutter.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.vnpay.authentication.VNP_AuthenticationActivity;
import com.vnpay.authentication.VNP_SdkCompletedCallback;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public class VnPayUtils {
    private Context context;

    public void openSdk(Activity activity, MethodChannel.Result myResult, HashMap<String, Object> data) {
        Intent intent = new Intent(activity, VNP_AuthenticationActivity.class);
        // The paymentUrl, tmnCode and isSandbox keys must be present, or toString throws before
        // the activity starts.
        intent.putExtra("url", data.get("paymentUrl").toString());
        intent.putExtra("tmn_code", data.get("tmnCode").toString());
        intent.putExtra("scheme", "vnpflutterapp");
        // Boolean.parseBoolean gives true only for "true" in any letter case, so "1" or "yes"
        // selects the non-sandbox mode.
        intent.putExtra("is_sandbox", Boolean.parseBoolean(data.get("isSandbox").toString()));
        // The callback is set through a static method on the activity class, not on the intent,
        // and this happens before startActivity so that it is ready when the activity finishes.
        VNP_AuthenticationActivity.setSdkCompletedCallback(new VNP_SdkCompletedCallback() {
            @Override
            public void sdkAction(String action) {
                Log.e("HCLog", "action: " + action);
                // Action names map to codes: SuccessBackAction gives "00", FaildBackAction gives
                // "-1", AppBackAction gives "-2" and WebBackAction gives "24". Any other name sends
                // nothing to myResult.
                switch (action) {
                    case "SuccessBackAction": {
                        myResult.success("00");
                        break;
                    }
                    case "FaildBackAction": {
                        myResult.success("-1");
                        break;
                    }
                    case "AppBackAction": {
                        myResult.success("-2");
                        break;
                    }
                    case "WebBackAction": {
                        myResult.success("24");
                    }
                }
            }
        });
        activity.startActivity(intent);
    }

    public void openSdkMobileData(Activity activity, MethodChannel.Result myResult, HashMap<String, Object> data) {
        Intent intent = new Intent(activity, VNP_AuthenticationActivity.class);
        intent.putExtra("url", data.get("paymentUrl").toString());
        intent.putExtra("tmn_code", data.get("tmnCode").toString());
        intent.putExtra("scheme", "vnpflutterapp");
        intent.putExtra("is_sandbox", Boolean.parseBoolean(data.get("isSandbox").toString()));

        VNP_AuthenticationActivity.setSdkCompletedCallback(new VNP_SdkCompletedCallback() {
            @Override
            public void sdkAction(String action) {
                Log.e("HCLog", "action: " + action);
                switch (action) {
                    case "SuccessBackAction": {
                        myResult.success("00");
                        break;
                    }
                    case "FaildBackAction": {
                        myResult.success("-1");
                        break;
                    }
                    case "AppBackAction": {
                        myResult.success("-2");
                        break;
                    }
                    case "WebBackAction": {
                        myResult.success("24");
                        break;
                    }
                }
            }
        });
        activity.startActivity(intent);
    }
}
