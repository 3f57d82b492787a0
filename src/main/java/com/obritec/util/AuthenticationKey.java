package com.obritec.util;

import android.content.Context;

/**
 * The app secret that keys the pass_word HMAC of the signed payment requests. The web service
 * holds the same secret for the app it knows; here it is the setting dalriza.app.key (system
 * property). No application or no secret gives null, and the requests then carry no pass_word.
 */
public class AuthenticationKey {

    public static String checkAPP(Context app) {
        if (app == null) {
            return null;
        }
        return System.getProperty("dalriza.app.key");
    }
}
