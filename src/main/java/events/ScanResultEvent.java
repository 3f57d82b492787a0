package events;

import android.content.Intent;

/** The result of a scan: a result code (-1111 when nothing was read) and the data it carried. */
public class ScanResultEvent {
    private final int code;
    private final Intent data;

    public ScanResultEvent(int code) {
        this(code, null);
    }

    public ScanResultEvent(int code, Intent data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Intent getData() {
        return data;
    }
}
