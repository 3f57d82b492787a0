package analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import payment.sdk.Logger;

/**
 * The payment SDK's event tracking. Events are kept in this process and logged; each session has
 * a click id (STZClickID) that goes with the links to the payment app.
 */
public final class Analytics {

    private static final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private static String clickId = "";

    private Analytics() {
    }

    public static void initialize() {
        startSession();
    }

    public static void startSession() {
        clickId = UUID.randomUUID().toString();
    }

    public static String getClickId() {
        return clickId;
    }

    public static void track(String eventId, String label, Map<String, Object> value) {
        events.add(eventId + " " + label + " " + value);
        Logger.logInfo("event %s %s %s", eventId, label, value);
    }
}
