/*
 * Stand-in for vn.momo.momo_partner.AppMoMoLib, the MoMo partner SDK (not on Maven Central). It
 * keeps the action, action type and environment, and requestMoMoCallBack hands the request to the
 * MoMo app by an Intent for result (the app's package depends on the environment); the app answers
 * the caller's onActivityResult with REQUEST_CODE_MOMO.
 */
package vn.momo.momo_partner;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

import org.json.JSONObject;

public class AppMoMoLib {

    public enum ACTION { PAYMENT, LINK, MAP }

    public enum ACTION_TYPE { GET_TOKEN, LINK }

    public enum ENVIRONMENT { DEVELOPMENT, PRODUCTION }

    public static final String MOMO_PACKAGE_PRODUCTION = "com.mservice.momotransfer";
    public static final String MOMO_PACKAGE_DEVELOPMENT = "com.mservice";
    public static final String ACTION_PAYMENT = "com.android.momo.PAYMENT";

    public int REQUEST_CODE_MOMO = 1000;

    private static AppMoMoLib instance;

    private ACTION action = ACTION.PAYMENT;
    private ACTION_TYPE actionType = ACTION_TYPE.GET_TOKEN;
    private ENVIRONMENT environment = ENVIRONMENT.DEVELOPMENT;

    public static synchronized AppMoMoLib getInstance() {
        if (instance == null) {
            instance = new AppMoMoLib();
        }
        return instance;
    }

    public void setAction(ACTION action) {
        this.action = action;
    }

    public void setActionType(ACTION_TYPE actionType) {
        this.actionType = actionType;
    }

    public void setEnvironment(ENVIRONMENT environment) {
        this.environment = environment;
    }

    public void requestMoMoCallBack(Activity activity, Map<String, Object> data) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, Object> e : data.entrySet()) {
                json.put(e.getKey(), e.getValue());
            }
            json.put("action", action.name().toLowerCase());
            json.put("actionType", actionType.name().toLowerCase());
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
        Intent intent = new Intent(ACTION_PAYMENT);
        intent.setPackage(environment == ENVIRONMENT.PRODUCTION ? MOMO_PACKAGE_PRODUCTION : MOMO_PACKAGE_DEVELOPMENT);
        intent.putExtra("JSON_PARAM", json.toString());
        activity.startActivityForResult(intent, REQUEST_CODE_MOMO);
    }
}
