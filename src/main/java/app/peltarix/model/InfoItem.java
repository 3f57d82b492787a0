package app.peltarix.model;

import java.io.Serializable;

/**
 * One named value: a request field (name=value in RequestBuilder), a reply key kept as extra data
 * (Response.getExtraValue) or a row of a receipt (name as the row label, bold rows highlighted).
 */
public class InfoItem implements Serializable {
    public String name;
    public String value;
    public boolean bold;

    public InfoItem(String name, String value) {
        this(name, value, false);
    }

    public InfoItem(String name, String value, boolean bold) {
        this.name = name;
        this.value = value;
        this.bold = bold;
    }
}
