/*
 * One analytics parameter; ofEventType builds the event_type entry, and encrypted asks
 * TrackingEvent.track to encrypt paramValue before sending it.
 */
package cymevan;

public class EventParam {
    /**
     * Key and value default to empty strings, so a parameter that is never filled still sends as
     * an empty pair rather than null.
     */
    public String key = "";
    public String paramValue = "";
    public boolean encrypted = false;

    public static EventParam ofEventType(String value){
        EventParam param = new EventParam();
        param.key = "event_type";
        param.paramValue = value;
        return param;
    }
}
